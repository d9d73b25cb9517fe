package guru.core.analytics.impl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import guru.core.analytics.GuruAnalytics

/** The periodic "AnalyticsUploader" work: asks the running SDK for an upload. */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        return if (GuruAnalytics.instance.forceUpload("PERIODIC_WORK")) Result.success() else Result.retry()
    }
}
