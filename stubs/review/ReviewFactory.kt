// Stand-in for the store's review service, which no host here runs: hands on to the fake review
// manager that com.google.android.play:review ships.
package review

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager

object ReviewFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = FakeReviewManager(context)
}
