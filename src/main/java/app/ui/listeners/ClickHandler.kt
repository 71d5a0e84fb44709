/*
 * Handles clicks on a rating dialog's submit control, and acts only when kind is 3, where target
 * is treated as a RatingDialog. A rating of zero gets a reminder toast. A rating of four or less
 * marks the app rated through the host screen's preferenceHelper, dismisses the dialog, and either
 * quits or shows thanks. A higher rating starts an in-app review request whose completion is
 * handled by ReviewCompleteListener. The dialog's listener, cast to FlaggedProvider, supplies the
 * host screen, its index, the dialog to dismiss, and the flag saying whether the dialog came from
 * a back press.
 */
package app.ui.listeners

import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.callbacks.FlaggedProvider
import app.callbacks.ReviewCompleteListener
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import kotlin.system.exitProcess
import ui.dialog.RatingDialog
import review.ReviewFactory

/**
 * target must match kind: with kind 3, any target that is not a RatingDialog throws
 * ClassCastException on click, and any other kind makes the click a no-op.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            3 -> (target as RatingDialog).let {

                // An untouched RatingBar reports exactly 0.0f, so the exact comparison catches "no
                // stars chosen"; any nonzero value, such as 0.5, goes on to be handled.
                if (it.ratingBar.rating == 0.0f){
                    Toast.makeText(it.context, it.context.resources.getString(R.string.Please_feedback), Toast.LENGTH_SHORT).show()
                }else {
                    // The Float is widened to Double and compared with 4, so 4.0 stays on the
                    // in-app path while 4.5 or 5.0 goes to the review flow.
                    val rating = it.ratingBar.rating.toDouble()

                    val rateUsIcon = it.iconView
                    val rateUsBanner = it.bannerView
                    // Four stars or less are handled in the app, higher ratings open the review flow
                    if (rating <= 4) {
                        // Both rating branches swap the banner for the icon first, so the dialog's
                        // look changes whichever path follows.
                        rateUsBanner.visibility = View.GONE
                        rateUsIcon.visibility = View.VISIBLE
                        // Throws ClassCastException unless the dialog's listener is a
                        // FlaggedProvider, and the later screen casts also require component to
                        // match index.
                        val provider = it.listener as FlaggedProvider
                        val fromBack = provider.flag
                        val dialog = provider.delegate
                        val screen = provider.component
                        // 0: main screen, 1: home screen, otherwise settings
                        when (provider.index) {
                            0 -> {
                                (screen as MainActivity).let { ma ->
                                    ma.preferenceHelper.markRated()
                                    dialog.dismiss()
                                    // When fromBack is set, the process exits here, so the
                                    // thank-you toast and later view changes run only when it is
                                    // false.
                                    if (fromBack) {
                                        // The rated flag and commit both run before
                                        // exitProcess, because nothing after that call ever
                                        // executes.
                                        ma.preferenceHelper.commit()
                                        ma.finishAffinity()
                                        exitProcess(1)
                                    }

                                    // Reached only when fromBack is false, because the exit above
                                    // never returns.
                                    ma.binding.afterRatingView.isVisible =
                                        true
                                    Toast.makeText(
                                        ma,
                                        ma.getString(R.string.string_thank_for_rate),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            1 -> {
                                (screen as HomeActivity).let { ha ->
                                    ha.preferenceHelper.markRated()
                                    dialog.dismiss()
                                    if (fromBack) {
                                        ha.preferenceHelper.commit()
                                        ha.finishAffinity()
                                        exitProcess(1)
                                    }
                                    // After a rating, the home screen passes its ad frame to
                                    // AdHelper in place of the main screen's after-rating view.
                                    AdHelper.show(ha.binding.frAds)
                                    Toast.makeText(
                                        ha,
                                        ha.getString(R.string.string_thank_for_rate),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            else ->  {
                                (screen as SettingActivity).let { sa ->
                                    sa.preferenceHelper.markRated()
                                    // The settings row for rating is hidden before the dialog
                                    // closes, in both rating branches.
                                    sa.binding.llRateUs.isGone = true
                                    dialog.dismiss()
                                    // Here fromBack only finishes the task's activities, with no
                                    // commit and no exitProcess, so the thank-you toast below
                                    // still runs.
                                    if (fromBack) {
                                        sa.finishAffinity()
                                    }
                                    Toast.makeText(
                                        sa,
                                        sa.getString(R.string.string_thank_for_rate),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    } else {
                        rateUsBanner.visibility = View.GONE
                        rateUsIcon.visibility = View.VISIBLE
                        val provider = it.listener as FlaggedProvider
                        val screen = provider.component
                        when (provider.index) {
                            0 -> {
                                (screen as MainActivity).let { ma ->
                                    val reviewManager = ReviewFactory.create(ma)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, ma, provider.delegate,
                                            provider.flag, 0
                                        )
                                    )
                                }
                            }
                            // Same review flow as the main screen, with screen code 1 passed so
                            // the completion handler can tell the home screen apart.
                            1 -> {
                                (screen as HomeActivity).let { ha ->
                                    val reviewManager = ReviewFactory.create(ha)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, ha, provider.delegate,
                                            provider.flag, 1
                                        )
                                    )
                                }
                            }
                            else -> {
                                (screen as SettingActivity).let { sa ->
                                    sa.binding.llRateUs.isGone = true
                                    val reviewManager = ReviewFactory.create(sa)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, sa, provider.delegate,
                                            provider.flag, 2
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
