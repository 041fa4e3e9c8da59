/*
 * Declares only top-level string constants: the rides database name, its table name and its column
 * names.
 */
package com.zentenia.influxdriver.tripdetailspackage

val DATBASE_NAME = "ridesdb1234"
val TABLE_NAME = "ridestable1234"

val COLID = "id"
val COLUSERID = "userid"
val COLUSERNAME = "username"
val COLUSEREMAIL = "useremail"
val COLUSERPHNO = "userphno"
val COLUSERIMAGE = "userimage"
val COLUSERREVIEW = "userreview"
val COLRIDETYPE = "ridetype"
val COLRIDEID = "rideid"
val COLPICKUP_ADDRESS = "pickupaddress"
val COLDROP_ADDRESS = "dropaddress"
val COLTIMESTAMP = "timestamp"
val COLESTIMATEKM = "estimatekm"
val COLESTIMATETIME = "estimatetime"
/**
 * The constant's name is spelled COLETSIMATEFARE, while its value is "estimatefare".
 */
val COLETSIMATEFARE = "estimatefare"
val COLRIDEDATE = "ridedate"
val COLFARESUMMARY = "faresummary"
val COLPICKUPTIME = "pickuptime"
val COLDROPTIME = "droptime"
/**
 * The stored column name is "mapiamge", so SQL must use this constant rather than a retyped name.
 */
val COLMAPIMAGE = "mapiamge"
val COLAUTOTYPE = "autotype"
val COLDISTANCE = "distance"
val COLTIMETAKEN = "timetaken"
val COLWAITINGTIME = "waitingtime"
val COLCANCELLATIONREASON = "cancellationreason"
val COLSTATUSOFRIDE = "statusofride"
