package com.zentenia.influxdriver.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The driver's session, kept in SharedPreferences. The login screen that fills it is not part of
 * these sources.
 */
public class SessionManager {

    public static final String PREF_NAME = "InfluxDriverSession";
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_DRIVERID = "driverid";
    public static final String KEY_SEC_KEY = "seckey";
    public static final String KEY_HOST_NAME = "xmpphostName";
    public static final String KEY_HOST_URL = "xmpphostUrl";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_DRIVER_NAME = "driver_name";
    public static final String KEY_VEHICLE_NUMBER = "vehicle_number";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getDriverId() {
        return pref.getString(KEY_DRIVERID, "");
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_DRIVERID, pref.getString(KEY_DRIVERID, null));
        user.put(KEY_SEC_KEY, pref.getString(KEY_SEC_KEY, null));
        return user;
    }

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
        pref.edit().putString(KEY_DRIVER_NAME, name).apply();
    }

    public void setVechileNumberUpdate(String number) {
        pref.edit().putString(KEY_VEHICLE_NUMBER, number).apply();
    }
}
