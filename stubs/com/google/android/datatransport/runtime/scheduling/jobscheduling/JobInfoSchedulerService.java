// Stand-in for Google datatransport's JobScheduler service, used by app.task.DispatchRunnable case 2
// (cast of the receiver, jobFinished).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
