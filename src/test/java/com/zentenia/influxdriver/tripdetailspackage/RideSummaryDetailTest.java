/*
 * Drives the ride summary screen under Robolectric against a canned answer and checks where each
 * field of that answer ends up. The test registers the JSON for ride RX100, then builds the
 * activity with that ride id and a price in its intent. It then polls until the cabname text is
 * set, which marks the load as finished. The fares helper flattens a fare list into one string, so
 * a whole list, including which values are drawn red, is compared in one assertion.
 */
package com.zentenia.influxdriver.tripdetailspackage;

import static com.zentenia.influxdriver.StandIn.text;
import static com.zentenia.influxdriver.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.service.ServiceManager;
import com.zentenia.influxdriver.R;
import com.zentenia.influxdriver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RideSummaryDetailTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Each fare row as "title value", with "(red)" where its value shows in red. */
    private static String fares(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        // The red is resolved once and compared as an int; a value in any other color, the default
        // included, adds no marker.
        int red = list.getResources().getColor(R.color.red);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a new row, so the check does not depend on
            // the list having laid out its children.
            View row = adapter.getView(i, null, list);
            TextView value = row.findViewById(R.id.farevalue);
            // Title and value are joined with nothing between them, so the space in "Ride fare
            // $140.00" and the minus in "Commission-$14.50" come from the views' own text.
            shown.append(text(row, R.id.faretile)).append(value.getText())
                    .append(value.getCurrentTextColor() == red ? "(red)" : "").append(";");
        }
        return shown.toString();
    }

    @Test
    public void showsTheRideTheDriverTapped() throws Exception {
        // The invoice_src points at the backend property, and with it set the route image is
        // expected visible and the map layout gone. Positive flags '1' and '2' are the ones
        // expected to show as red with a leading minus.
        standIn.answer("driver_trip_view-RX100", "{'status':'1','response':{'payment_method':'Cash','details':{"
                + "'currency':'USD','driver_earnings':'125.50','invoice_src':'INVOICE','booking_type':'Ride now',"
                + "'pickup':{'location':'1 Main St'},'drop':{'location':'9 Elm St'},"
                + "'summary':{'ride_fare':'140.00','ride_distance':'12.4'},'distance_unit':'km'},"
                + "'user_profile':{'user_name':'Asha','user_review':'4.5','pickup_lat':'12.97','pickup_lon':'77.59',"
                + "'drop_lat':'12.93','drop_lon':'77.62'},"
                + "'driver_earning':[{'title':'Ride fare','value':'140.00','positive':'0'},"
                + "{'title':'Commission','value':'14.50','positive':'1'}],"
                + "'passenger_fare':[{'title':'Base','value':'100.00','positive':'0'},"
                + "{'title':'Discount','value':'5.00','positive':'2'}]}}"
                .replace("INVOICE", System.getProperty(ServiceManager.BACKEND_PROPERTY) + "/invoice.png"));
        // The price extra is shown as given in finalamt; it is not derived from the answer.
        ridesummarydetail activity = Robolectric.buildActivity(ridesummarydetail.class,
                new Intent().putExtra("rideid", "RX100").putExtra("price", "$25.00")).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> !text(screen, R.id.my_rides_detail_cabname).isEmpty());

        assertEquals("Ride ID-RX100", text(screen, R.id.tripsummry_rideidTv));
        assertEquals("$25.00", text(screen, R.id.finalamt));
        assertEquals("Ride now", text(screen, R.id.my_rides_detail_tripname));
        assertEquals("1 Main St", text(screen, R.id.pickup_address_txt));
        assertEquals("9 Elm St", text(screen, R.id.drop_address_txt));
        // driver_earnings "125.50" is split over three views: "$" for USD, the whole part "125",
        // and ".50" keeping its dot.
        assertEquals("$", text(screen, R.id.symbolblack));
        assertEquals("125", text(screen, R.id.total_amount_txt));
        assertEquals(".50", text(screen, R.id.splitzeros));
        assertEquals("12.4 km", text(screen, R.id.km));
        assertEquals("Cash", text(screen, R.id.paymenttypee));
        // passengeramt shows summary.ride_fare "140.00" with the symbol, not a sum of the
        // passenger_fare list.
        assertEquals("$140.00", text(screen, R.id.passengeramt));
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.driver_dashboard_ratting)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_rides_detail_route_map_imageview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_rides_detail_mapview_layout).getVisibility());
        assertEquals("Ride fare $140.00;Commission-$14.50(red);",
                fares(activity.findViewById(R.id.my_rides_payment_detail_listView)));
        // Discount, with positive '2', is drawn like Commission with positive '1': minus sign and
        // red.
        assertEquals("Base $100.00;Discount-$5.00(red);", fares(activity.findViewById(R.id.passengerfarelist)));
    }
}
