package com.zentenia.influxdriver.tripdetailspackage

/**
 * Names for the online/offline status database, table and columns.
 */
val DATBASE_NAME_OBLINE = "onlineofflinedb123"
val TABLE_NAME_ONLINE = "onlineofflinetb123"

val COLOFFLINEID = "id"
val COLSTATUS = "statusofonline"
val CALTIME = "statustime"
val STATUS = "status"
