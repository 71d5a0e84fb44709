package app.ui.listeners

import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.galvetro.by.clapfinder.lostphone.databinding.HomeBinding
import com.galvetro.by.clapfinder.lostphone.databinding.MainBinding
import com.galvetro.by.clapfinder.lostphone.databinding.SettingBinding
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
 * One listener serves several screens: kind picks the branch, and target must be the type that
 * branch casts to, or the click throws ClassCastException.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            3 -> (target as RatingDialog).let {

                // A zero rating means no star was chosen, so the dialog stays open and only a
                // prompt is shown.
                if (it.ratingBar.rating == 0.0f){
                    Toast.makeText(it.context, it.context.resources.getString(R.string.Please_feedback), Toast.LENGTH_SHORT).show()
                }else {
                    val rs = it.ratingBar.rating.toDouble()

                    val rateUsIcon = it.iconView
                    val rateUsBanner = it.bannerView
                    // Four stars or less are handled in the app, higher ratings open the review flow
                    if (rs <= 4) {
                        rateUsBanner.visibility = View.GONE
                        rateUsIcon.visibility = View.VISIBLE
                        val o = it.listener as FlaggedProvider
                        val k = o.index
                        val cancelable = o.flag
                        val view = o.delegate
                        val p = o.component
                        // 0: main screen, 1: home screen, otherwise settings
                        when (k) {
                            0 -> {
                                (p as MainActivity).let { ma ->
                                    ma.preferenceHelper.markRated()
                                    view.dismiss()
                                    // When enabled is set, the process exits here, so the
                                    // thank-you toast and later view changes run only when it is
                                    // false.
                                    if (cancelable) {
                                        // The rated flag and beforeExit both run before
                                        // exitProcess, because nothing after that call ever
                                        // executes.
                                        ma.preferenceHelper.commit()
                                        ma.finishAffinity()
                                        exitProcess(1)
                                    }

                                    (ma.binding as MainBinding).afterRatingView.isVisible =
                                        true
                                    Toast.makeText(
                                        ma,
                                        ma.getString(R.string.string_thank_for_rate),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            1 -> {
                                (p as HomeActivity).let { ha ->
                                    ha.preferenceHelper.markRated()
                                    view.dismiss()
                                    if (cancelable) {
                                        ha.preferenceHelper.commit()
                                        ha.finishAffinity()
                                        exitProcess(1)
                                    }
                                    val b = ha.binding as HomeBinding
                                    AdHelper.show(b.frAds)
                                    Toast.makeText(
                                        ha,
                                        ha.getString(R.string.string_thank_for_rate),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            else ->  {
                                (p as SettingActivity).let { sa ->
                                    sa.preferenceHelper.markRated()
                                    val b = sa.binding as SettingBinding
                                    b.llRateUs.isGone = true
                                    view.dismiss()
                                    // Unlike the other two screens, settings only finishes its
                                    // tasks without killing the process, so the toast below still
                                    // shows.
                                    if (cancelable) {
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
                        // Both rating paths make the same banner and icon change before branching
                        // on the screen.
                        rateUsBanner.visibility = View.GONE
                        rateUsIcon.visibility = View.VISIBLE
                        val o = it.listener as FlaggedProvider
                        val k = o.index
                        val p = o.component
                        // The screen code passed to ReviewCompleteListener is 0, 1 or 2, and any
                        // index other than 0 or 1 is sent as 2.
                        when (k) {
                            0 -> {
                                (p as MainActivity).let { ma ->
                                    val reviewManager = ReviewFactory.create(ma)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, ma, o.delegate,
                                            o.flag, 0
                                        )
                                    )
                                }
                            }
                            1 -> {
                                (p as HomeActivity).let { ha ->
                                    val reviewManager = ReviewFactory.create(ha)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, ha, o.delegate,
                                            o.flag, 1
                                        )
                                    )
                                }
                            }
                            else -> {
                                (p as SettingActivity).let { sa ->
                                    val b = sa.binding as SettingBinding
                                    // The settings rate entry is hidden before the review request
                                    // completes, whatever its outcome.
                                    b.llRateUs.isGone = true
                                    val reviewManager = ReviewFactory.create(sa)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, sa, o.delegate,
                                            o.flag, 2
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
