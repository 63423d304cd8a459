// Stand-in for Google's datatransport job service (an AAR): runs an upload job and tells the scheduler when it is finished.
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
