package com.zentenia.influxdriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.service.ServiceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.RideBackend;

/**
 * Test helper: the backend stand-in on a free port, with the test's own data (or a given folder),
 * and a stored driver.
 */
public class StandIn extends ExternalResource {

    public RideBackend backend;
    private Path folder;

    public StandIn() {
    }

    public StandIn(Path folder) {
        this.folder = folder;
    }

    @Override
    protected void before() throws Throwable {
        if (folder == null) {
            folder = Files.createTempDirectory("backend");
        }
        backend = new RideBackend(0, folder);
        System.setProperty(ServiceManager.BACKEND_PROPERTY, "http://127.0.0.1:" + backend.port());
        driver().edit().putString("driverid", "driver42").commit();
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(ServiceManager.BACKEND_PROPERTY);
    }

    /** Answers the request that picks this file name, such as driver_billing-0. */
    public void answer(String name, String json) throws Exception {
        Files.write(folder.resolve(name + ".json"), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    public static android.content.SharedPreferences driver() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("InfluxDriverSession", Context.MODE_PRIVATE);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
