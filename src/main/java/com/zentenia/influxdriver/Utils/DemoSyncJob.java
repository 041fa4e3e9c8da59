/*
 * Runs as a background job. For a driver with a session, it makes sure the XMPP connection is up
 * and posts the driver's availability to the backend. The backend's reply goes to
 * updateAvailablityServiceListener, which stores the returned driver name and vehicle number in
 * the session. The listener uses the sessionManager field, which is only assigned at the start of
 * onRunJob. Each run ends by calling scheduleJob, so the job keeps repeating.
 */
package com.zentenia.influxdriver.Utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Request;
import com.app.FCM.MyFirebaseMessagingService;
import com.app.service.ServiceManager;
import com.app.xmpp.MyXMPP;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.zentenia.influxdriver.R;

import java.util.HashMap;

import org.json.JSONObject;

public class DemoSyncJob extends Job {

    public static final String TAG = ">>>> job_demo_tag";

    SessionManager sessionManager;
    public static MyXMPP xmpp;
    String USERNAME="",PASSWORD="";

    @SuppressLint("WrongConstant")
    @Override
    @NonNull
    protected Result onRunJob(Params params) {


        Log.d(TAG, "onRunJob: ");

        sessionManager=new SessionManager(getContext());


        // Either condition is enough: a set login flag or a non-empty stored driver id leads to
        // the reconnect check and the availability update.
        if (sessionManager.isLoggedIn() ||!(sessionManager.getDriverId().equalsIgnoreCase(""))) {

            if (MyXMPP.connected) {
                Log.d(TAG, "onRunJob: Xmpp connected");
            } else {
                Log.d(TAG, "onRunJob:  Xmpp not connected");

                SessionManager session =new SessionManager(getContext());
                HashMap<String, String> domain = session.getXmpp();
                String ServiceName      = domain.get("xmpphostName");
                String HostAddress      = domain.get("xmpphostUrl");
                HashMap<String, String> user = session.getUserDetails();
                String USERNAME = user.get("driverid");
                String PASSWORD = user.get("seckey");


                // This is only reached when MyXMPP.connected is false; the session's driver id and
                // security key act as the XMPP login.
                xmpp = MyXMPP.getInstance(getContext(),ServiceName,HostAddress, USERNAME,PASSWORD);
                xmpp.connect("onCreate");
            }
            HashMap<String, String> params_online = new HashMap<String, String>();
            HashMap<String, String> user = sessionManager.getUserDetails();
            sessionManager.getOnlineDetails();
            String driver_id = user.get("driverid");
            params_online.put("driver_id", ""+driver_id);
            // The driver is always reported as available; the reply arrives asynchronously through
            // the listener below.
            params_online.put("availability","Yes");
            ServiceManager manager = new ServiceManager(getContext(),updateAvailablityServiceListener);
            manager.makeServiceRequest("https://ride-backend.example/v7/api/driver/update/availability", Request.Method.POST, params_online);
        }


        // From Android 8.0 on, notifications need a channel, so a high-importance channel with id
        // "1" and the app name is registered on every run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String id = "1";
            CharSequence name = getContext().getResources().getString(R.string.app_name);

            NotificationManager mNotificationManager =
                    getContext().getSystemService(NotificationManager.class);
            // Create a notification channel
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        } else {

            getContext().startService(new Intent(getContext(), MyFirebaseMessagingService.class));
        }


        // Schedule the next run of this job
        try {
            // Rescheduling here keeps the chain of runs going; a scheduling IllegalStateException
            // is only printed, and the run still returns success.
            scheduleJob();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        return Result.SUCCESS;
    }



    private ServiceManager.ServiceListener updateAvailablityServiceListener = new ServiceManager.ServiceListener() {
        @Override
        public void onCompleteListener(Object object) {
            try {
                String response = (String) object;
                JSONObject object1 = new JSONObject(response);
                // Only a non-empty reply whose status is "1" updates the session. A missing key
                // throws JSONException, and the catch below then swallows it, so the log line is
                // skipped too.
                if (object1.length()>0){
                    if (object1.getString("status").equalsIgnoreCase("1")) {
                        String Str_driver_name=object1.getString("driver_name");
                        String Str_vechile_no=object1.getString("vehicle_number");

                        sessionManager.setdriverNameUpdate(Str_driver_name);
                        sessionManager.setVechileNumberUpdate(Str_vechile_no);

                    }
                }

                Log.e("onlineresponse",response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Request errors are ignored; the next scheduled run posts availability again.
        @Override
        public void onErrorListener(Object object) {

        }
    };


    public static void scheduleJob() {

        System.gc();
        // Both ends of the execution window are 15000 ms, which puts the next run about 15 seconds
        // out. setUpdateCurrent(true) replaces any pending request with this tag, so only one
        // stays queued.
        new JobRequest.Builder(DemoSyncJob.TAG)
                .setExecutionWindow(15000L, 15000L)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
