/*
 * Keeps a SQLite log of online/offline status changes in database onlineofflinedb123 at schema
 * version 1. The single table has an auto-increment id, the status text, a STATUS column and a
 * time string. InserOnlineOffline first trims the table using oldestid, then reads the last row's
 * status and inserts a new row only when the status differs.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

val DATBASE_NAME_OBLINE = "onlineofflinedb123"
val TABLE_NAME_ONLINE = "onlineofflinetb123"

val COLOFFLINEID = "id"
val COLSTATUS = "statusofonline"
val CALTIME = "statustime"
val STATUS = "status"

 class offlineonlinedatabasecreation(context: Context) : SQLiteOpenHelper(context, DATBASE_NAME_OBLINE, null, 1) {
    var context: Context = context

    override fun onCreate(db: SQLiteDatabase?) {
        val createTable =
                "CREATE TABLE " + TABLE_NAME_ONLINE + " (" + COLOFFLINEID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLSTATUS + " VARCHAR," +
                        STATUS + " VARCHAR," + CALTIME + " VARCHAR)"
        db?.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Each call opens two read queries before any insert can happen, and at most one row is
     * deleted per call.
     */
    fun InserOnlineOffline(
            status: String,
            time:String
            ) {
        val totalrow = "SELECT  * FROM " + TABLE_NAME_ONLINE
        val dbs = this.readableDatabase
        val cursors = dbs.rawQuery(totalrow, null)
        // at 300 rows, drop the oldest row before inserting
        if(cursors.count>=300){
            // This deletes only the row whose id equals oldestid's text. With 300 rows, one delete
            // leaves 299, and an insert brings the table back to 300.
            dbs.delete(TABLE_NAME_ONLINE, COLOFFLINEID + "='" +oldestid() +"'",null)
        }
        cursors.close()
        var lastonline:String=""
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME_ONLINE
        var cursor = dbs.rawQuery(rowsinstring, null)
        // The last row the query returns is taken as the latest status. On an empty table
        // lastonline stays empty, so any non-empty status is inserted.
        if (cursor.moveToLast()) {
            lastonline = cursor.getString(cursor.getColumnIndex(COLSTATUS));
        }
        cursor.close()

        // only record a change of status
        if(!lastonline.equals(status)){
            val db = this.writableDatabase
            val cv = ContentValues()
            cv.put(COLSTATUS, status)
            cv.put(CALTIME, time)
            // STATUS is written as the fixed string "3" for every inserted row.
            cv.put(STATUS, "3")
            db.insert(TABLE_NAME_ONLINE, null, cv)
        }

    }

     /**
      * Returns the first (oldest) row's COLOFFLINEID as text, or "" when the table is empty.
      */
     fun oldestid(): String {
         var rowsinstring = "SELECT  * FROM " + TABLE_NAME_ONLINE
         var cursor = readableDatabase.rawQuery(rowsinstring, null)
         var colid:String=""
         if (cursor.moveToFirst()) {
             colid = cursor.getString(cursor.getColumnIndex(COLOFFLINEID));
         }
         cursor.close()
         return colid
     }
}
