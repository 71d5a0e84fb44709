// Stand-in for the store's review service (not served here): its review info is the play
// review library's.
package reviewinfo

typealias ReviewInfo = com.google.android.play.core.review.ReviewInfo
