/*
 * Plain holder for the strings of one list row, filled through setters and read through getters.
 * No value is checked or converted, so any field is null until it is set.
 */
package com.zentenia.influxdriver.Pojo;

/**
 * One row of DriverListAdapter: a vehicle when from_class is "Vehical_List", else a driver.
 */
public class DriverListPojo {
    public String getFrom_class() {
        return from_class;
    }

    public void setFrom_class(String from_class) {
        this.from_class = from_class;
    }

    /**
     * Compared with "Vehical_List", spelled as it stands; any other value, including null, gives a
     * driver row.
     */
    private String from_class;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String model;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String image;

    public String getAssign() {
        return assign;
    }

    public void setAssign(String assign) {
        this.assign = assign;
    }

    /**
     * In the adapter tests this is "Yes" or "No" for vehicles, and "N/A" or a vehicle number for
     * drivers. A driver row hides its driver-name field for "N/A" and shows the value otherwise.
     */
    private String assign;

    public String getAssign_text() {
        return assign_text;
    }

    public void setAssign_text(String assign_text) {
        this.assign_text = assign_text;
    }

    /**
     * Text shown in the stamp-style status view of vehicle rows, such as "Assigned".
     */
    private String assign_text;

    public String getVerfication_status() {
        return verfication_status;
    }

    public void setVerfication_status(String verfication_status) {
        this.verfication_status = verfication_status;
    }

    /**
     * The misspelled name is part of the getter and setter names, which callers use as they are.
     */
    private String verfication_status;

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    private String driver_name;

}
