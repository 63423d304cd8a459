// Stand-in for Google's datatransport job service (an AAR): onStartJob runs no upload; it only counts
// the jobs started (a) and keeps each running. A job is finished by the code's own callback
// (app.bridge3.ActionRunnable kind 10), which calls jobFinished.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The number of jobs started. */
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) {
        a++;
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
