// Stand-in for datatransport-runtime's JobInfoSchedulerService (the upload job service), needed only by the library
// case 20 of unnamed.TaskRunnable, which finishes a job. Uploads are not scheduled here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
