/*
 * Shared constants: the local database file name, the names of its tables, and a refresh interval
 * in milliseconds.
 */
package com.zentenia.influxdriver.Helper;

public interface GEOCommonValues {

    String DATABASE_NAME = "geo.db";

    String TABLE_USER                   = "user_detail";

    String LATLONG_INFO_TABLE_NAME = "geolatlong_info";

    String LATLONG_INFO_TABLE_NAME_DUMMY = "geolatlong_info_dummy";

    String RIDE_STATUS_TABLE = "ride_status";

    String LATLONG_TABLE_DISTANCE = "geolatlong_distance";

    int REFERSH_TIME = 60000; //60 Seconds
}
