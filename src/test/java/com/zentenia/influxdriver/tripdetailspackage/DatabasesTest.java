/*
 * Exercises the ride table of databasecreation and the status log of
 * offlineonlinedatabasecreation. A ride id is stored once, and cancelling or completing changes
 * only a matching ride. Both tables keep at most 300 rows, dropping the oldest. The status log
 * adds a row only when the status differs from the last one.
 */
package com.zentenia.influxdriver.tripdetailspackage;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    private final databasecreation rides = new databasecreation(RuntimeEnvironment.getApplication());
    private final offlineonlinedatabasecreation statuses = new offlineonlinedatabasecreation(RuntimeEnvironment.getApplication());

    private void insert(String rideId) {
        // Twenty-three positional values; the ride id is the seventh, and every other value is the
        // same for each ride.
        rides.InserData("u1", "Asha", "asha@example.com", "555", "", "4.5", rideId, "1 Main St", "9 Elm St",
                "1700000000", "12", "30", "140", "2026-12-08", "", "09:15", "09:45", "", "Sedan", "12.4", "30", "0", "");
    }

    private String column(String rideId, String column) {
        // The table and column names come from Kotlin top-level values, reached through their
        // static getters.
        try (Cursor cursor = rides.getReadableDatabase().query(TripdatabasecreationKt.getTABLE_NAME(),
                new String[]{column}, TripdatabasecreationKt.getCOLRIDEID() + "=?", new String[]{rideId}, null, null, null)) {
            // The ride must exist: with no row, moveToFirst is false and getString throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void aRideIsStoredOnceAndItsCancelOrCompletionIsRecorded() {
        insert("R1");
        // The second insert of R1 is a duplicate and is ignored, so R1 has one row and the table
        // has two.
        insert("R1");
        insert("R2");
        assertEquals(1, rides.returncount("R1"));
        assertEquals(2, rides.comparesqlitecount());

        rides.UpdateDataforcancelride("R1", "Rider asked");
        // An unknown ride id updates nothing, so only one cancelled ride is counted.
        rides.UpdateDataforcancelride("R9", "No such ride");
        assertEquals(1, rides.returncancelridecount());
        assertEquals("Rider asked", column("R1", TripdatabasecreationKt.getCOLCANCELLATIONREASON()));

        rides.UpdateDataforcompleteride("R2", "Mini", "{}", "150.25", "10 Oak St");
        // Completion marks the ride's status "1" and overwrites its fare and its drop address.
        assertEquals("1", column("R2", TripdatabasecreationKt.getCOLSTATUSOFRIDE()));
        assertEquals("150.25", column("R2", TripdatabasecreationKt.getCOLETSIMATEFARE()));
        assertEquals("10 Oak St", column("R2", TripdatabasecreationKt.getCOLDROP_ADDRESS()));
    }

    @Test
    public void bothTablesStopAtThreeHundredRows() {
        // 301 rides and 301 statuses; alternating the status makes every insert a change, so each
        // one adds a row.
        for (int i = 0; i < 301; i++) {
            insert("R" + i);
            statuses.InserOnlineOffline(i % 2 == 0 ? "online" : "offline", "t" + i);
        }
        assertEquals(300, rides.comparesqlitecount());
        // The 301st insert removed the oldest ride, R0, leaving R1 to R300.
        assertEquals(0, rides.returncount("R0"));
        assertEquals(1, rides.returncount("R299"));
        assertEquals(1, rides.returncount("R300"));
        // R300 already exists, so this insert is ignored and evicts nothing; R1 is still there.
        insert("R300");
        assertEquals(300, rides.comparesqlitecount());
        assertEquals(1, rides.returncount("R1"));
        try (Cursor cursor = statuses.getReadableDatabase().rawQuery("SELECT * FROM " + OfflineonlinedatabasecreationKt.getTABLE_NAME_ONLINE(), null)) {
            assertEquals(300, cursor.getCount());
        }
    }

    @Test
    public void theStatusLogRecordsOnlyAChangeOfStatus() {
        statuses.InserOnlineOffline("online", "09:00");
        // Same status as the last row, so no row is added; only the 09:00 and 10:00 entries
        // remain.
        statuses.InserOnlineOffline("online", "09:05");
        statuses.InserOnlineOffline("offline", "10:00");
        try (Cursor cursor = statuses.getReadableDatabase().rawQuery("SELECT * FROM " + OfflineonlinedatabasecreationKt.getTABLE_NAME_ONLINE(), null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToLast();
            assertEquals("offline", cursor.getString(cursor.getColumnIndex(OfflineonlinedatabasecreationKt.getCOLSTATUS())));
            assertEquals("10:00", cursor.getString(cursor.getColumnIndex(OfflineonlinedatabasecreationKt.getCALTIME())));
        }
    }
}
