/*
 * Drives the trippagegettinglocation service through Robolectric's ServiceController. A
 * start-foreground action carrying a Messenger under "common-key" must post a foreground
 * notification and forward each GPS fix as a LOCATION_MESSAGE whose obj is the Location. A later
 * stop-foreground action must stop the service so that no further fix is forwarded.
 */
package com.zentenia.influxdriver.foregroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripPageGettingLocationTest {

    /**
     * The longitude is fixed at 77.59. Time is given in ms and also set as elapsed time in ns:
     * 61000 ms gives 61,000,000,000 ns.
     */
    private static Location fix(double lat, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(77.59);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }

    @Test
    public void relaysFixesWhileStartedAndStopsOnTheStopAction() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the service's request for GPS updates would not be allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Message> received = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The platform recycles a Message after handleMessage returns, so a copy is kept.
                received.add(Message.obtain(message));
            }
        });
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        Intent start = new Intent(app, trippagegettinglocation.class)
                .setAction("com.truiton.foregroundservice.action.startforeground").putExtra("common-key", messenger);
        ServiceController<trippagegettinglocation> controller = Robolectric.buildService(trippagegettinglocation.class, start);
        // startCommand(flags 0, startId 1); the stop below uses startId 2.
        trippagegettinglocation service = controller.create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        locations.simulateLocation(fix(12.97, 1000));
        // The second fix comes 60 s after the first; both must arrive, and the later one is
        // checked by latitude.
        locations.simulateLocation(fix(12.98, 1000 + 60000));
        // The Messenger's handler runs on the main looper, so its messages arrive only when that
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals(trippagegettinglocation.LOCATION_MESSAGE, received.get(1).what);
        assertEquals(12.98, ((Location) received.get(1).obj).getLatitude(), 0.0001);

        controller.withIntent(new Intent(start).setAction("com.truiton.foregroundservice.action.stopforeground"))
                .startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Sent after the stop; the count staying at 2 shows that the listener was removed.
        locations.simulateLocation(fix(12.99, 1000 + 120000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
