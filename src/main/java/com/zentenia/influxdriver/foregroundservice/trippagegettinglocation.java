/*
 * Runs as a started foreground service that keeps a location component alive and forwards each fix
 * to a Messenger handed in by the starter. Every non-null start intent replaces both the Messenger
 * and the location component. The start action then posts a notification stamped with the start
 * time and enters the foreground; the stop action stops updates, leaves the foreground and ends
 * the service. Fixes reaching onLocationUpdate are saved in currentLat and currentLong and sent as
 * a Message with what LOCATION_MESSAGE and obj the Location.
 */
package com.zentenia.influxdriver.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zentenia.influxdriver.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public   class trippagegettinglocation extends Service implements jobserviceLocationUpdatesComponent.ILocationProvider {

        private static final String TAG = trippagegettinglocation.class.getSimpleName();
    /**
     * Receivers of the forwarded Message match on this what value to recognise location fixes.
     */
    public static final int LOCATION_MESSAGE = 9999;
    private jobserviceLocationUpdatesComponent locationUpdatesComponent;
    /**
     * Taken from the "common-key" extra on each start; when absent it is null and fixes are saved
     * but not sent.
     */
    private Messenger mActivityMessenger;
    protected double currentLat = 0.0;
    protected double currentLong = 0.0;
    Notification.Builder builder;
    private NotificationManager mNotificationManager;
    String notify_string = "";
    private Context myContext;
    private boolean isServiceDestroyed = false;
    String NOTIFICATION_CHANNEL_ID;
    public static Context mcontext;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationUpdatesComponent != null) {
            locationUpdatesComponent.onStop();
        }
        stopForeground(true);
        isServiceDestroyed = true;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is refused, so the only channel back to a client is the Messenger passed in the
        // start intent.
        return null;
    }

    @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY restarts after the process is killed can deliver a null intent, which skips
        // all setup here, so no location component runs then.
        if (intent!=null) {
            mActivityMessenger = intent.getParcelableExtra("common-key");
            // A new location component is created and started on every non-null start, including
            // the stop action; the previous one is stopped first, so its updates end.
            if (locationUpdatesComponent != null) {
                locationUpdatesComponent.onStop();
            }
            locationUpdatesComponent = new jobserviceLocationUpdatesComponent(this);
            locationUpdatesComponent.onCreate(this);
            myContext=getApplicationContext();
            // Every non-null intent must carry an action; any action other than the two handled
            // here only restarts the location component.
            if (intent.getAction().equals("com.truiton.foregroundservice.action.startforeground"))
            {
                builder = new Notification.Builder(this);
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Calendar cal = Calendar.getInstance();
                Date date=cal.getTime();
                // 12-hour clock with seconds and AM/PM, for example 03:07:45 PM; the text is set
                // once per start and not refreshed.
                DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
                String formattedDate=dateFormat.format(date);
                notify_string = getString(R.string.location_update_notify_label) + " " + formattedDate;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NOTIFICATION_CHANNEL_ID = "LOCATION_UPDATE_FOREGROUND_SERVICES_ID";
                    CharSequence channelName = "LOCATION_UPDATE_FOREGROUND_SERVICE_NAME";
                    // Low importance keeps the notification silent; creating a channel that
                    // already exists changes nothing, so repeated starts are fine.
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                    channel.setLightColor(Color.BLUE);
                    channel.enableVibration(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    assert mNotificationManager != null;
                    mNotificationManager.createNotificationChannel(channel);
                    builder.setContentTitle(getResources().getString(R.string.go_online_string)).setBadgeIconType(Notification.BADGE_ICON_LARGE).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.applogo)).setTicker(notify_string).setContentText(notify_string).setAutoCancel(true).setChannelId(NOTIFICATION_CHANNEL_ID).setSmallIcon(R.drawable.pushlogodri).setOngoing(false).setCategory(Notification.CATEGORY_SERVICE).build();
                    // Notification id 1 is used by both branches, so a repeated start replaces the
                    // same notification.
                    startForeground(1,
                            builder.build());

                } else

                {
                    // Before Android O no channel is needed, so a plain builder with title, small
                    // icon and time text is enough.
                    Notification.Builder Mbuilder=new Notification.Builder(this.getBaseContext())
                            .setContentTitle(getString(R.string.go_online_string))
                            .setSmallIcon(R.drawable.pushlogodri);

                    Mbuilder.setContentText(notify_string);
                    Notification notification=Mbuilder.build();
                    startForeground(1,notification);
                }

            }
            else if (intent.getAction().equals("com.truiton.foregroundservice.action.stopforeground"))
            { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            { locationUpdatesComponent.onStop();
                // This stops the component created a few lines above; stopSelf then leads to
                // onDestroy, which stops it once more.
                isServiceDestroyed = true;
                stopForeground(true);
                stopSelf();
                // The manager and channel id are only set by an earlier start action in this
                // instance, so a stop without one skips channel deletion.
                if (mNotificationManager!=null) {
                    mNotificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
                }
            }
            else { locationUpdatesComponent.onStop();
                isServiceDestroyed = true;
                stopForeground(true);
                stopSelf();
            }

            }

        }

        return START_STICKY;
    }
    private void sendMessage(int messageID, @Nullable Location location)
    {
        if (location!=null) {
            currentLat = location.getLatitude();
            currentLong = location.getLongitude();
        }
        // Coordinates are saved before this check, so they stay current even with no recipient.
        if (mActivityMessenger == null)
        {
            Log.d(TAG, "Service is bound, not started. There's no callback to send a message to.");
            return;
        }
        Message m = Message.obtain();
        m.what = messageID;
        m.obj = location;
        try
        {
            mActivityMessenger.send(m);
        }
        catch (RemoteException e)
        {
            // A RemoteException means the target of the Messenger no longer exists; the fix is
            // dropped and only logged.
            Log.e(TAG, "Error passing service object back to activity.");
        }
    }

    @Override
    public void onLocationUpdate(Location lastLocation)
    {
        if (lastLocation!=null)
        {
            sendMessage(LOCATION_MESSAGE, lastLocation);
        }
    }
}
