package com.zentenia.influxdriver.Utils;

public class NetworkChangeReceiver {

    /**
     * Set by VolleyErrorResponse when a request fails for want of a connection.
     */
    public static boolean firstTime;
}
