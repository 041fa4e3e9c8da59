/*
 * Exercises the day's activity list, where one answer holds a ride, an online entry and an offline
 * entry. The test checks how each kind is drawn, and that only the ride row opens the ride
 * summary. The activity gets a date and a preformatted amount in its intent. The test then waits
 * for the list adapter, which is set once the answer is handled. Rows are built straight from the
 * adapter and compared by text, text color and the card view's background drawable resource.
 */
package com.zentenia.influxdriver.tripdetailspackage;

import static com.zentenia.influxdriver.StandIn.text;
import static com.zentenia.influxdriver.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentenia.influxdriver.R;
import com.zentenia.influxdriver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RidesListActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void showsRideOnlineAndOfflineRowsAndOpensTheTappedRide() throws Exception {
        // Keyed by the same date put in the intent, so the screen must send that date for this
        // answer to be used.
        standIn.answer("driver_activity-2026-12-08", "{'status':'1','response':{'currency':'USD','activity_list':["
                + "{'activity':'ride','ride_id':'RX100','ride_type':'Mini','driver_earning':'25.00','payment_type':'Cash',"
                + "'ratting':'5','category':'Sedan','activity_time':'09:15 AM'},"
                + "{'activity':'online','activity_time':'08:00 AM'},{'activity':'offline','activity_time':'06:00 PM'}]}}");
        rideslistActivity activity = Robolectric.buildActivity(rideslistActivity.class,
                new Intent().putExtra("date", "2026-12-08").putExtra("amount", "$62.50")).setup().get();
        ListView list = activity.findViewById(R.id.recyclerView);
        // A null adapter means the answer has not been applied yet.
        waitUntil(() -> list.getAdapter() != null);

        // The ISO date from the intent is reformatted for display: "2026-12-08" becomes "Dec 08,
        // 2026".
        assertEquals("Dec 08, 2026", text(activity.getWindow().getDecorView(), R.id.date));
        assertEquals("$62.50", text(activity.getWindow().getDecorView(), R.id.amount));
        assertEquals(View.GONE, activity.findViewById(R.id.date_empty).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        int red = activity.getResources().getColor(R.color.red);
        int green = activity.getResources().getColor(R.color.green);

        View ride = list.getAdapter().getView(0, null, list);
        assertEquals("Mini", text(ride, R.id.trip_summary_list_address));
        assertEquals("09:15 AM", text(ride, R.id.trip_summary_list_date_and_time));
        // For a ride row, driver_earning "25.00" shows as "$25.00" in red in cancelreason, and the
        // ride id gets a "Ride ID: " prefix in dropaddress.
        assertEquals("$25.00", text(ride, R.id.cancelreason));
        assertEquals(red, color(ride, R.id.cancelreason));
        assertEquals("Ride ID: RX100", text(ride, R.id.dropaddress));
        assertEquals("Cash", text(ride, R.id.dropadd));
        assertEquals("Sedan", text(ride, R.id.vehicletypee));
        // Each entry kind has its own card background: tripcard for a ride, lightgreenforonline
        // for online, offlinered for offline.
        assertEquals(R.drawable.tripcard, shadowOf(ride.findViewById(R.id.cardviw).getBackground()).getCreatedFromResId());

        View online = list.getAdapter().getView(1, null, list);
        // An online row shows the word "online" in green in the title view, puts its time in
        // cancelreason and hides offlineclass.
        assertEquals("online", text(online, R.id.trip_summary_list_address));
        assertEquals(green, color(online, R.id.trip_summary_list_address));
        assertEquals("08:00 AM", text(online, R.id.cancelreason));
        assertEquals(View.GONE, online.findViewById(R.id.offlineclass).getVisibility());
        assertEquals(R.drawable.lightgreenforonline, shadowOf(online.findViewById(R.id.cardviw).getBackground()).getCreatedFromResId());

        View offline = list.getAdapter().getView(2, null, list);
        assertEquals(red, color(offline, R.id.trip_summary_list_address));
        assertEquals(R.drawable.offlinered, shadowOf(offline.findViewById(R.id.cardviw).getBackground()).getCreatedFromResId());

        // Tapping a non-ride row must start nothing.
        list.performItemClick(online, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(ride, 0, 0);
        // The tapped ride opens ridesummarydetail with its ride id and its shown earnings as the
        // price, which that screen displays unchanged.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ridesummarydetail.class.getName(), next.getComponent().getClassName());
        assertEquals("RX100", next.getStringExtra("rideid"));
        assertEquals("$25.00", next.getStringExtra("price"));
        // The regex keeps only the date field of the first recorded request, so the check holds
        // whatever other fields are sent.
        assertEquals("date=2026-12-08", standIn.backend.received.get(0).replaceAll(".*(date=[^&]*).*", "$1"));
    }
}
