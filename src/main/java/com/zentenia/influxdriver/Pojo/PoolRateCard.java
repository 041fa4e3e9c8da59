/*
 * Plain holder of two string fields, seat and select, each read and written through its own getter
 * and setter.
 */
package com.zentenia.influxdriver.Pojo;

public class PoolRateCard {
    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    private String seat;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    private String select;

}
