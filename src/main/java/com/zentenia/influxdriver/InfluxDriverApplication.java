/*
 * At app start, registers DemoJobCreator with android-job's JobManager before scheduling
 * DemoSyncJob, so the manager can build that job when it runs.
 */
package com.zentenia.influxdriver;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.zentenia.influxdriver.Utils.DemoJobCreator;
import com.zentenia.influxdriver.Utils.DemoSyncJob;

public class InfluxDriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new DemoJobCreator());
        DemoSyncJob.scheduleJob();
    }
}
