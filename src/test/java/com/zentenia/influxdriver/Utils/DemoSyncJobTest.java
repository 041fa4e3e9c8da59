package com.zentenia.influxdriver.Utils;

import static com.zentenia.influxdriver.StandIn.driver;
import static com.zentenia.influxdriver.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.app.xmpp.MyXMPP;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.zentenia.influxdriver.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DemoSyncJobTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheAppAfresh() {
        // android-job keeps its manager bound to the first test's Application: start it again here.
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
        for (JobApi api : JobApi.values()) {
            // The cached proxies would otherwise keep using the earlier test's Application.
            api.invalidateCachedProxy();
        }
        // Runs JobManager.create and DemoSyncJob.scheduleJob again, so exactly one request for the
        // job's tag exists when the test starts.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the scheduled job as android-job's own service does, and gives its request id. */
    private int runTheScheduledJob() {
        Set<JobRequest> scheduled = JobManager.instance().getAllJobRequestsForTag(DemoSyncJob.TAG);
        // More than one request would leave it unclear which one ran.
        assertEquals(1, scheduled.size());
        JobRequest request = scheduled.iterator().next();
        // JobCat only names the logger. The request's own id is passed so the run is tied to that
        // scheduled request.
        new JobProxy.Common(app, new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
        return request.getJobId();
    }

    private void assertRescheduled(int ranId) {
        Set<JobRequest> next = JobManager.instance().getAllJobRequestsForTag(DemoSyncJob.TAG);
        assertEquals(1, next.size());
        // A new request with the same tag but a new id shows that the job scheduled its next run.
        assertNotEquals(ranId, next.iterator().next().getJobId());
    }

    @Test
    public void keepsALoggedInDriverOnline() throws Exception {
        // Together with the driver id that StandIn stores, these make the session complete and
        // give MyXMPP a host and domain.
        driver().edit().putString("seckey", "secret42").putString("xmpphostName", "localhost")
                .putString("xmpphostUrl", "127.0.0.1").commit();
        // Served for the request path /v7/api/driver/update/availability; answer turns the single
        // quotes into double quotes.
        standIn.answer("driver_update_availability",
                "{'status':'1','driver_name':'Ravi Kumar','vehicle_number':'KA01AB1234'}");

        int ran = runTheScheduledJob();
        // The XMPP login and the HTTP answer finish on different threads, so the test waits for
        // both.
        waitUntil(() -> MyXMPP.connected && driver().contains("vehicle_number"));

        String request = standIn.backend.received.get(0);
        assertTrue(request, request.startsWith("/v7/api/driver/update/availability "));
        // The form body must carry the id "driver42" that StandIn stored, and availability=Yes.
        assertTrue(request, request.contains("driver_id=driver42") && request.contains("availability=Yes"));
        assertEquals("Ravi Kumar", driver().getString("driver_name", null));
        assertEquals("KA01AB1234", driver().getString("vehicle_number", null));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("1"));
        assertRescheduled(ran);
    }

    @Test
    public void aDriverWhoIsNotLoggedInMakesNoRequest() throws Exception {
        // Clearing also drops the driver id that StandIn wrote, so no session remains.
        driver().edit().clear().commit();

        int ran = runTheScheduledJob();
        Thread.sleep(300);

        assertTrue(standIn.backend.received.isEmpty());
        assertRescheduled(ran);
    }
}
