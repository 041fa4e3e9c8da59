/*
 * Binds DriverListPojo rows through DriverListAdapter in a real RecyclerView inside a Robolectric
 * activity. It checks which views each row type shows and hides, that a tap reports the row's
 * position, and that a rebound holder reflects its new item rather than state left over from the
 * old one. The h2000dp screen is tall enough that every row gets a holder.
 */
package com.zentenia.influxdriver.adapter;

import static com.zentenia.influxdriver.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentenia.influxdriver.Pojo.DriverListPojo;
import com.zentenia.influxdriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DriverListAdapterTest {

    /**
     * The name is built from assign, so "Yes" gives "Name Yes", which tells the rows apart.
     */
    private static DriverListPojo row(String fromClass, String assign, String assignText, String driverName) {
        DriverListPojo pojo = new DriverListPojo();
        pojo.setFrom_class(fromClass);
        pojo.setName("Name " + assign);
        pojo.setEmail("mail@example.com");
        pojo.setModel("Dzire");
        pojo.setMobile("5550100");
        pojo.setAssign(assign);
        pojo.setAssign_text(assignText);
        pojo.setVerfication_status("1");
        pojo.setDriver_name(driverName);
        return pojo;
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE.
     */
    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** The rows in a RecyclerView of an activity, bound; a changed row is rebound in its own holder. */
    private static RecyclerView show(ArrayList<DriverListPojo> rows, CustomClickListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, notifyItemChanged rebinds the existing holder in place. The
        // default animator would bind a second holder for the change animation.
        list.setItemAnimator(null);
        list.setAdapter(new DriverListAdapter(activity, rows, listener));
        activity.setContentView(list);
        // Running the main looper performs the layout and binding, so every row has a holder
        // before the lookups.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void showsVehiclesAndDriversAndReportsTheTappedRow() {
        ArrayList<DriverListPojo> rows = new ArrayList<>();
        rows.add(row("Vehical_List", "Yes", "Assigned", "Ravi"));
        rows.add(row("Vehical_List", "No", "Unassigned", "Ravi"));
        rows.add(row("Driver_List", "N/A", "", ""));
        ArrayList<Integer> clicked = new ArrayList<>();
        // The listener receives the tapped row's adapter position, which is added to the list.
        RecyclerView list = show(rows, clicked::add);

        View assigned = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Name Yes", text(assigned, R.id.list_name));
        assertEquals("mail@example.com", text(assigned, R.id.list_email));
        assertEquals("Assigned", text(assigned, R.id.list_status));
        // An assigned vehicle shows "N/A" here even though its driver name is "Ravi"; only the
        // unassigned row shows the name.
        assertEquals("N/A", text(assigned, R.id.deiver_name));
        assertEquals(View.VISIBLE, shown(assigned, R.id.list_model_label));
        TextView status = assigned.findViewById(R.id.list_status);
        ShadowLegacyTypeface stamp = (ShadowLegacyTypeface) org.robolectric.shadow.api.Shadow.extract(status.getTypeface());
        // The status must use the stamp font from assets; the shadow exposes the font path the
        // typeface was made from.
        assertTrue(stamp.getFontDescription().getFamilyName().endsWith("fonts/rubber_stamp.ttf"));

        View unassigned = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Unassigned", text(unassigned, R.id.list_status));
        assertEquals("Ravi", text(unassigned, R.id.deiver_name));

        View driver = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("5550100", text(driver, R.id.list_mobile));
        // A driver row hides every vehicle-only view, and the driver-name pair as well while
        // assign is "N/A".
        assertEquals(View.GONE, shown(driver, R.id.list_email_label));
        assertEquals(View.GONE, shown(driver, R.id.list_status));
        assertEquals(View.GONE, shown(driver, R.id.list_model));
        assertEquals(View.GONE, shown(driver, R.id.assign_cab));
        assertEquals(View.GONE, shown(driver, R.id.deiver_name));
        assertEquals(View.GONE, shown(driver, R.id.textView4));

        // Taps the row header of the third row, so the listener must receive position 2.
        driver.findViewById(R.id.payment_list_header).performClick();
        assertEquals(2, (int) clicked.get(0));
    }

    @Test
    public void aRecycledRowShowsWhatItsNewItemHas() {
        ArrayList<DriverListPojo> rows = new ArrayList<>();
        rows.add(row("Driver_List", "N/A", "", ""));
        RecyclerView list = show(rows, position -> { });
        View shownRow = list.findViewHolderForAdapterPosition(0).itemView;

        // Same kind of row, but assign now holds a vehicle number, which should bring the
        // driver-name field back.
        rows.set(0, row("Driver_List", "KA01 1234", "", ""));
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Same view object, so the assertions below test rebinding, not a freshly inflated row.
        assertSame(shownRow, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("KA01 1234", text(shownRow, R.id.deiver_name));
        assertEquals(View.VISIBLE, shown(shownRow, R.id.deiver_name));
        assertEquals(View.VISIBLE, shown(shownRow, R.id.textView4));

        // Switching to a vehicle row must make visible again each view the driver row had hidden.
        rows.set(0, row("Vehical_List", "No", "Unassigned", "Ravi"));
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shownRow, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, shown(shownRow, R.id.list_status));
        assertEquals(View.VISIBLE, shown(shownRow, R.id.list_model));
        assertEquals(View.VISIBLE, shown(shownRow, R.id.assign_cab));
        assertEquals(View.VISIBLE, shown(shownRow, R.id.assign_job));
    }
}
