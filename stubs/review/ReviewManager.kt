// Stand-in for the store's review service (not served here): a thin wrapper around the play
// review manager that ReviewFactory hands out.
package review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewManager(val manager: com.google.android.play.core.review.ReviewManager) {
    /** Completes with the ReviewInfo to pass to launchReviewFlow. */
    @Suppress("UNCHECKED_CAST")
    fun requestReviewFlow(): Task<Any> = manager.requestReviewFlow() as Task<Any>

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        manager.launchReviewFlow(activity, reviewInfo)
}
