/*
 * Reads and writes the driver's session in the private SharedPreferences file
 * "InfluxDriverSession". Each instance only wraps that file, so separate instances see the same
 * values. Missing keys give false for login, "" for the driver id and the online state, and null
 * inside the user-details and XMPP maps. The two setters write with apply.
 */
package com.zentenia.influxdriver.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The driver's session, kept in SharedPreferences. The login screen that fills it is not part of
 * these sources.
 */
public class SessionManager {

    /**
     * The test helpers open this same file by name, so renaming it cuts them off, and the app
     * would lose stored sessions.
     */
    private static final String PREF_NAME = "InfluxDriverSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * These key strings double as the keys of the maps returned below, and the tests write them
     * directly, for example "driverid".
     */
    private static final String KEY_DRIVERID = "driverid";
    private static final String KEY_SEC_KEY = "seckey";
    private static final String KEY_HOST_NAME = "xmpphostName";
    private static final String KEY_HOST_URL = "xmpphostUrl";
    private static final String KEY_ONLINE = "online";
    private static final String KEY_DRIVER_NAME = "driver_name";
    private static final String KEY_VEHICLE_NUMBER = "vehicle_number";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getDriverId() {
        // Returns "" when no driver is stored, whereas getUserDetails puts null under the same
        // key.
        return pref.getString(KEY_DRIVERID, "");
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_DRIVERID, pref.getString(KEY_DRIVERID, null));
        user.put(KEY_SEC_KEY, pref.getString(KEY_SEC_KEY, null));
        return user;
    }

    /**
     * The map holds the XMPP service name under "xmpphostName" and the host address under
     * "xmpphostUrl"; either is null if never saved.
     */
    public HashMap<String, String> getXmpp() {
        HashMap<String, String> domain = new HashMap<String, String>();
        domain.put(KEY_HOST_NAME, pref.getString(KEY_HOST_NAME, null));
        domain.put(KEY_HOST_URL, pref.getString(KEY_HOST_URL, null));
        return domain;
    }

    public HashMap<String, String> getOnlineDetails() {
        HashMap<String, String> online = new HashMap<String, String>();
        online.put(KEY_ONLINE, pref.getString(KEY_ONLINE, ""));
        return online;
    }

    public void setdriverNameUpdate(String name) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after this call already sees the new name.
        pref.edit().putString(KEY_DRIVER_NAME, name).apply();
    }

    public void setVechileNumberUpdate(String number) {
        pref.edit().putString(KEY_VEHICLE_NUMBER, number).apply();
    }
}
