/*
 * Tests the weekly billing screen: its totals, and a column chart with one column per day_earning
 * entry. It also covers the tap from a column to that day's ride list, paging to an empty period,
 * and the toast shown when no backend answers. The open helper registers an answer for offset 0
 * and waits until the period text fills. The last test stops the backend and clears
 * NetworkChangeReceiver.firstTime before building the activity. It then expects the failure path
 * to set that flag back to true.
 */
package com.zentenia.influxdriver.tripdetailspackage;

import static com.zentenia.influxdriver.StandIn.text;
import static com.zentenia.influxdriver.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zentenia.influxdriver.R;
import com.zentenia.influxdriver.StandIn;
import com.zentenia.influxdriver.Utils.NetworkChangeReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryDetailsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Two days give two columns; the second day's "62.50" is what the tap test reads back.
     */
    private static final String WEEK = "{'status':'1','response':{'currency':'USD','billing_period':'Dec 07 - Dec 13',"
            + "'amount':'102.50','total_rides':'5','total_onlinehours':'12:30','day_earning':["
            + "{'date':'2026-12-07','chart_date':'Mon 07 Dec','amount':'40.00'},"
            + "{'date':'2026-12-08','chart_date':'Tue 08 Dec','amount':'62.50'}]}}";

    private tripsummarydetails open(String json) throws Exception {
        standIn.answer("driver_billing-0", json);
        tripsummarydetails activity = Robolectric.buildActivity(tripsummarydetails.class).setup().get();
        // fromto is filled from billing_period, so non-empty text means the answer has been
        // applied.
        waitUntil(() -> !text(activity.getWindow().getDecorView(), R.id.fromto).isEmpty());
        return activity;
    }

    @Test
    public void showsTheWeekAndOpensTheRidesOfATappedDay() throws Exception {
        tripsummarydetails activity = open(WEEK);
        View screen = activity.getWindow().getDecorView();

        assertEquals("Dec 07 - Dec 13", text(screen, R.id.fromto));
        assertEquals("$102.50", text(screen, R.id.amount));
        assertEquals("5", text(screen, R.id.trips));
        assertEquals("12:30", text(screen, R.id.tripsonline));
        ColumnChartView chart = activity.findViewById(R.id.chart1);
        assertEquals(View.VISIBLE, chart.getVisibility());
        java.util.List<Column> columns = chart.getColumnChartData().getColumns();
        assertEquals(2, columns.size());
        assertEquals(62.5f, columns.get(1).getValues().get(0).getValue(), 0.001f);
        // Axis labels come from chart_date, upper-cased with the month dropped: "Tue 08 Dec"
        // becomes "TUE 08".
        assertEquals("TUE 08", new String(chart.getColumnChartData().getAxisXBottom().getValues().get(1).getLabelAsChars()));

        // Selecting column 1, value 0 stands in for a tap on the second day's column.
        chart.selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.COLUMN));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(rideslistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-12-08", next.getStringExtra("date"));
        // The amount passed on is the chart's float value with the symbol, "$62.5", not the sent
        // string "62.50".
        assertEquals("$62.5", next.getStringExtra("amount"));
    }

    @Test
    public void aWeekWithoutDaysShowsTheNoDataText() throws Exception {
        // An empty day_earning array makes the chart invisible rather than gone, and shows the
        // no-data text.
        tripsummarydetails activity = open("{'status':'1','response':{'billing_period':'Dec 14 - Dec 20','day_earning':[]}}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_empty).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.chart1).getVisibility());
    }

    @Test
    public void aPeriodWithNoDataHidesNextAndPreviousAndKeepsTheOffset() throws Exception {
        tripsummarydetails activity = open(WEEK);

        activity.findViewById(R.id.addoffset).performClick();
        waitUntil(() -> activity.findViewById(R.id.addoffset).getVisibility() == View.INVISIBLE);
        // Request 1 is the forward tap; request 0 was the initial load.
        assertTrue(standIn.backend.received.get(1).contains("offset=1"));
        assertEquals(0, activity.getOffset());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.minusoffset).getVisibility());
        // The latest dialog must not be left showing after the empty reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoBackendTheSlowNetworkToastShowsAndTheDialogCloses() throws Exception {
        standIn.backend.stop();
        // Cleared so the assertion below can see the failed request set it back to true.
        NetworkChangeReceiver.firstTime = false;
        Robolectric.buildActivity(tripsummarydetails.class).setup();
        // The dialog closing marks the failed request as handled, so the toast check waits for it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your network is slow. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(NetworkChangeReceiver.firstTime);
    }
}
