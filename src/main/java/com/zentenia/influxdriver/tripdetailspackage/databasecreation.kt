/*
 * Keeps a local SQLite table of trip records, one row per ride id, with every column but the id
 * stored as text. InserData adds a row only for a ride id not yet present, and when the table
 * already holds 300 or more rows it first deletes the row whose id oldestid returns.
 * UpdateDataforcancelride and UpdateDataforcompleteride change only a row that already exists for
 * the given ride id, setting the status to "cancel" or "1". The count methods read back the whole
 * table size, the rows for one ride id, or the cancelled rows.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The schema version is fixed at 1, so onCreate runs only when the database file is first created.
 */
class databasecreation(context: Context) : SQLiteOpenHelper(context, DATBASE_NAME, null, 1) {
    var context: Context = context

    override fun onCreate(db: SQLiteDatabase?) {
        // COLID is an AUTOINCREMENT integer key, so each inserted row gets a higher id than any
        // before it; all other columns are VARCHAR.
        val createTable = (
                "CREATE TABLE " + TABLE_NAME + " (" + COLID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLRIDEID + " VARCHAR," + COLPICKUP_ADDRESS + " VARCHAR," +
                        COLDROP_ADDRESS + " VARCHAR," + COLTIMESTAMP + " VARCHAR," + COLESTIMATEKM + " VARCHAR,"
                        + COLESTIMATETIME + " VARCHAR," + COLETSIMATEFARE + " VARCHAR," + COLRIDEDATE + " VARCHAR,"
                        + COLFARESUMMARY + " VARCHAR," + COLPICKUPTIME + " VARCHAR,"
                        + COLDROPTIME + " VARCHAR," + COLMAPIMAGE + " VARCHAR," + COLAUTOTYPE + " VARCHAR,"
                        + COLDISTANCE + " VARCHAR," + COLTIMETAKEN + " VARCHAR," + COLRIDETYPE + " VARCHAR,"
                        + COLWAITINGTIME + " VARCHAR," + COLUSERID + " VARCHAR," + COLUSERNAME + " VARCHAR,"
                        + COLUSEREMAIL + " VARCHAR," + COLUSERPHNO + " VARCHAR,"
                        + COLUSERIMAGE+" VARCHAR,"+COLUSERREVIEW+ " VARCHAR,"+COLSTATUSOFRIDE+ " VARCHAR,"+COLCANCELLATIONREASON+ " VARCHAR)")
        // When db is null, no table is created.
        db?.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Each parameter goes into the column of the same name; ride type and status are not
     * parameters and start as empty strings.
     */
    fun InserData(
            USERID: String,
            USERNAME: String,
            USEREMAIL: String,
            USERPHNO: String,
            USERIMAGE: String,
            USERREVIEW:String,
            RIDEID: String,
            PICKUP_ADDRESS: String,
            DROP_ADDRESS: String,
            TIMESTAMP: String,
            ESTIMATEKM: String,
            ESTIMATETIME: String,
            ETSIMATEFARE: String,
            RIDEDATE: String,
            FARESUMMARY: String,
            PICKUPTIME: String,
            DROPTIME: String,
            MAPIMAGE: String,
            AUTOTYPE:String,
            DISTANCE: String,
            TIMETAKEN: String,
            WAITINGTIME: String,
            CANCELLATIONREASON: String

    ){

        // This total row count is only used for the 300-row cap below.
        val totalrow = "SELECT  * FROM " + TABLE_NAME
        val dbs = this.readableDatabase
        val cursors = dbs.rawQuery(totalrow, null)
        // The duplicate check runs before trimming, so a repeated RIDEID removes no row.
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME+" WHERE "+ COLRIDEID+"=?"
        // The ride id is bound as a query argument; a count of 0 means the ride has no row yet.
        var cursor = dbs.rawQuery(rowsinstring, arrayOf(RIDEID))
        var rowcount=cursor.count
        cursor.close()
        // at 300 rows, drop the oldest row before inserting; one row is removed per call
        if(cursors.count>=300 && rowcount==0){
            // Example: with 300 rows and a new ride id, one row is deleted here and one inserted
            // below, leaving 300.
            dbs.delete(TABLE_NAME, COLID + "='" +oldestid() +"'",null)
        }
        cursors.close()

        // For a ride id already stored, the whole call changes nothing.
        if(rowcount==0) {
            val db = this.writableDatabase
            val cv = ContentValues()
            cv.put(COLUSERID, USERID)
            cv.put(COLUSERNAME, USERNAME)
            cv.put(COLUSEREMAIL, USEREMAIL)
            cv.put(COLUSERPHNO, USERPHNO)
            cv.put(COLUSERIMAGE, USERIMAGE)
            cv.put(COLUSERREVIEW, USERREVIEW)
            cv.put(COLRIDEID, RIDEID)
            cv.put(COLRIDETYPE, "")
            cv.put(COLPICKUP_ADDRESS, PICKUP_ADDRESS)
            cv.put(COLDROP_ADDRESS, DROP_ADDRESS)
            cv.put(COLTIMESTAMP, TIMESTAMP)
            cv.put(COLESTIMATEKM, ESTIMATEKM)
            cv.put(COLESTIMATETIME, ESTIMATETIME)
            cv.put(COLETSIMATEFARE, ETSIMATEFARE)
            cv.put(COLRIDEDATE, RIDEDATE)
            cv.put(COLFARESUMMARY, FARESUMMARY)
            cv.put(COLPICKUPTIME, PICKUPTIME)
            cv.put(COLDROPTIME, DROPTIME)
            cv.put(COLMAPIMAGE, MAPIMAGE)
            cv.put(COLAUTOTYPE, AUTOTYPE)
            cv.put(COLDISTANCE, DISTANCE)
            cv.put(COLTIMETAKEN, TIMETAKEN)
            cv.put(COLWAITINGTIME, WAITINGTIME)
            cv.put(COLCANCELLATIONREASON, CANCELLATIONREASON)
            // An empty status is neither "cancel" nor "1", so a new row is not counted by
            // returncancelridecount.
            cv.put(COLSTATUSOFRIDE, "")
            db.insert(TABLE_NAME, null, cv)
        }

    }


    /**
     * Returns how many rows carry this ride id; since InserData never adds a second row for the
     * same id, rows written by it give 0 or 1.
     */
    fun returncount(RIDEIDD: String): Int {
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME+" WHERE "+ COLRIDEID+"=?"
        var cursor = readableDatabase.rawQuery(rowsinstring, arrayOf(RIDEIDD))
        var rowcount=cursor.count
        cursor.close()
        return rowcount
    }
    /**
     * Counts only rows whose status is exactly 'cancel', as written by UpdateDataforcancelride;
     * completed ("1") and new ("") rows are left out.
     */
    fun returncancelridecount(): Int {
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME+" WHERE "+ COLSTATUSOFRIDE+"="+"'"+ "cancel" +"'"
        var cursor = readableDatabase.rawQuery(rowsinstring, null)
        var rowcount=cursor.count
        cursor.close()
        return rowcount
    }

    /**
     * Writes the cancellation reason and status "cancel"; if no row has this ride id, nothing is
     * written.
     */
    fun UpdateDataforcancelride(
            RIDEID:String,
            CANCELLATIONREASON: String


    ) {
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME+" WHERE "+ COLRIDEID+"=?"
        var dbs = this.readableDatabase
        var cursor = dbs.rawQuery(rowsinstring, arrayOf(RIDEID))
        var rowcount=cursor.count
        cursor.close()
        if(rowcount!=0) {
            val db = this.writableDatabase
            val cv = ContentValues()
            cv.put(COLCANCELLATIONREASON, CANCELLATIONREASON)
            cv.put(COLSTATUSOFRIDE, "cancel")
            db.update(TABLE_NAME, cv, COLRIDEID + "=?", arrayOf(RIDEID))
        }
    }

    /**
     * Marks a stored ride as completed with status "1", replacing its fare summary, fare, drop
     * address and ride type; an unknown ride id changes nothing.
     */
    fun UpdateDataforcompleteride(
            RIDEID:String,
            RIDETYPE:String,
            successrep:String,
            paidamount:String,
            dropaddress:String

    ){
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME+" WHERE "+ COLRIDEID+"=?"
        var dbs = this.readableDatabase
        var cursor = dbs.rawQuery(rowsinstring, arrayOf(RIDEID))
        var rowcount=cursor.count
        cursor.close()
        if(rowcount!=0) {
            val db = this.writableDatabase
            val cv = ContentValues()
            cv.put(COLFARESUMMARY, successrep)
            // The paid amount overwrites the estimated-fare column, so the estimate is no longer
            // kept once a ride completes.
            cv.put(COLETSIMATEFARE, paidamount)
            cv.put(COLDROP_ADDRESS, dropaddress)
            cv.put(COLRIDETYPE, RIDETYPE)
            cv.put(COLSTATUSOFRIDE, "1")
            // The update applies to every row with this ride id.
            db.update(TABLE_NAME, cv, COLRIDEID + "=?", arrayOf(RIDEID))
        }
    }

    /**
     * Returns the first (oldest) row's COLID as text, or "" when the table is empty.
     */
    fun oldestid(): String {
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME
        var cursor = readableDatabase.rawQuery(rowsinstring, null)
        var colid:String=""
        if (cursor.moveToFirst()) {
            colid = cursor.getString(cursor.getColumnIndex(COLID));
        }
        cursor.close()
        return colid
    }
    /**
     * Returns the same total row count that InserData compares with 300.
     */
    fun comparesqlitecount():Int{
        var rowsinstring = "SELECT  * FROM " + TABLE_NAME
        var cursor = readableDatabase.rawQuery(rowsinstring, null)
        var rowcount=cursor.count
        cursor.close()
        return rowcount
    }

}
