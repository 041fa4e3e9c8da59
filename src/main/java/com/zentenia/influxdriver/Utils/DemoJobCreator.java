/*
 * Supplies jobs to the job scheduling library by tag, building a fresh DemoSyncJob when its tag is
 * requested.
 */
package com.zentenia.influxdriver.Utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class DemoJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case DemoSyncJob.TAG:
                return new DemoSyncJob();
            // Any other tag returns null, so the library creates no job for it.
            default:
                return null;
        }
    }
}
