// Stand-in for the store's review service (not served here): hands on to the fake review manager
// that com.google.android.play:review ships.
package review

import android.content.Context
import com.google.android.play.core.review.testing.FakeReviewManager

object ReviewFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager(FakeReviewManager(context))
}
