/*
 * Checks the earnings breakup screen, which turns the net_breakup, trip_breakup and ratting_stats
 * arrays of one answer into one list row each. The open helper registers the answer for offset 0,
 * builds the activity with that offset and waits for the list adapter. row flattens a row's
 * section title and its nested item list into one string. The last test pages forward to an offset
 * with no answer. It checks that the screen keeps offset 0 and hides both paging buttons.
 */
package com.zentenia.influxdriver.tripdetailspackage;

import static com.zentenia.influxdriver.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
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
public class SummaryDetailsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private summarydetails open(String json) throws Exception {
        // The key's "-0" suffix matches the offset "0" put in the intent.
        standIn.answer("driver_ride_summary-0", json);
        summarydetails activity = Robolectric.buildActivity(summarydetails.class,
                new Intent().putExtra("offset", "0")).setup().get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
        return activity;
    }

    /** The section title and its "title value" items, as the row shows them. */
    private static String row(summarydetails activity, int position) {
        ListView list = activity.findViewById(R.id.recyclerView);
        // Built without a convertView so the row's nested list adapter can be read directly.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder shown = new StringBuilder(((TextView) row.findViewById(R.id.trip_summary_list_address)).getText());
        ListAdapter items = ((ListView) row.findViewById(R.id.summaryfareexp)).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            View item = items.getView(i, null, list);
            shown.append(" | ").append(((TextView) item.findViewById(R.id.faretile)).getText())
                    .append(" ").append(((TextView) item.findViewById(R.id.farevalue)).getText());
        }
        return shown.toString();
    }

    @Test
    public void listsEachBreakupWithItsItemsAndTheAmount() throws Exception {
        // Values are shown as sent with the symbol in front, so "1,000.00" keeps its grouping
        // comma as "$1,000.00". The Rides count and Average rating show no symbol.
        summarydetails activity = open("{'status':'1','response':{'currency':'USD','billing_period':'Dec 07 - Dec 13',"
                + "'net_fare':'90.00','net_breakup':[{'title':'Base','value':'12.50'},{'title':'Tips','value':'3.00'},"
                + "{'title':'Bonus','value':'1,000.00'}],'trip_breakup':[{'title':'Rides','value':'7'}],"
                + "'ratting_stats':[{'title':'Average','value':'4.8'}]}}");

        assertEquals("Dec 07 - Dec 13", ((TextView) activity.findViewById(R.id.fromto)).getText().toString());
        assertEquals("$90.00", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        assertEquals(3, ((ListView) activity.findViewById(R.id.recyclerView)).getAdapter().getCount());
        // Section titles come from the screen, not the answer: net_breakup shows as "Net fare",
        // trip_breakup as "Trips", ratting_stats as "Ratings".
        assertEquals("Net fare | Base $12.50 | Tips $3.00 | Bonus $1,000.00", row(activity, 0));
        assertEquals("Trips | Rides 7", row(activity, 1));
        assertEquals("Ratings | Average 4.8", row(activity, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.date_empty).getVisibility());
    }

    @Test
    public void anEmptyBreakupGetsNoRowAndTheNextKeepsItsItems() throws Exception {
        // Two empty arrays leave only the ratings row, now at position 0. The no-data text is
        // expected visible even though one row remains.
        summarydetails activity = open("{'status':'1','response':{'net_fare':'0','net_breakup':[],"
                + "'trip_breakup':[],'ratting_stats':[{'title':'Average','value':'4.8'}]}}");

        assertEquals(1, ((ListView) activity.findViewById(R.id.recyclerView)).getAdapter().getCount());
        assertEquals("Ratings | Average 4.8", row(activity, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_empty).getVisibility());
    }

    @Test
    public void aPeriodWithNoDataHidesNextAndPreviousAndKeepsTheOffset() throws Exception {
        // Nothing is registered for offset 1, so the forward tap gets no matching answer.
        summarydetails activity = open("{'status':'1','response':{'net_breakup':[{'title':'Base','value':'1'}]}}");

        activity.findViewById(R.id.addoffset).performClick();
        // The button hides only once the empty reply is handled, so waiting on it puts the asserts
        // after the second request.
        waitUntil(() -> activity.findViewById(R.id.addoffset).getVisibility() == View.INVISIBLE);
        // Request 0 is the initial load; request 1 is the forward tap.
        assertTrue(standIn.backend.received.get(1).contains("offset=1"));
        // The offset stays 0, so a period with no data never becomes the current one.
        assertEquals(0, activity.getOffset());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.minusoffset).getVisibility());
    }
}
