package measurement

import android.app.job.JobParameters

/** The measurement job service, told when a job's work is done. */
interface JobCallback {
    fun finishJob(params: JobParameters)
}
