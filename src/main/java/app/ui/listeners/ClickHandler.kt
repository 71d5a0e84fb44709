package app.ui.listeners

import ads.AdHelper
import android.os.Message
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import bindings.HomeBinding
import bindings.MainBinding
import bindings.SettingBinding
import app.callbacks.FlaggedProvider
import app.callbacks.ReviewCompleteListener
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.google.android.material.datepicker.k_2
import kotlin.system.exitProcess
import privacy.PrivacyController
import ui.dialog.RatingDialog
import review.ReviewFactory

/**
 * One listener serves several screens: kind picks the branch, and target must be the type that
 * branch casts to, or the click throws ClassCastException.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val ap = target as ActionPanel
                val pending = ap.pendingMessage
                val msg: Message? = when (v) {
                    // Only a click on primaryView sends the pending message, and it sends a copy,
                    // so pendingMessage itself is never consumed and can be sent again on a later
                    // click.
                    ap.primaryView   -> pending?.let { Message.obtain(it) }
                    else             -> null
                }
                msg?.sendToTarget()
                // This runs for every click, primary or not, after any pending copy has been
                // queued.
                ap.handler.obtainMessage(1, ap.actionId).sendToTarget()
            }
            // When no item is expanded, the safe calls make this a no-op.
            1 -> (target as Toolbar).mExpandedMenuPresenter?.mCurrentExpandedItem?.collapseActionView()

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
                        val cancelable = o.enabled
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
                                        ma.preferenceHelper.beforeExit()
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
                                        ha.preferenceHelper.beforeExit()
                                        ha.finishAffinity()
                                        exitProcess(1)
                                    }
                                    val b = ha.binding as HomeBinding
                                    AdHelper.updateAdFrame(b.frAds)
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
                                    b.rateEntry.isGone = true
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
                                            o.enabled, 0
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
                                            o.enabled, 1
                                        )
                                    )
                                }
                            }
                            else -> {
                                (p as SettingActivity).let { sa ->
                                    val b = sa.binding as SettingBinding
                                    // The settings rate entry is hidden before the review request
                                    // completes, whatever its outcome.
                                    b.rateEntry.isGone = true
                                    val reviewManager = ReviewFactory.create(sa)
                                    val request = reviewManager.requestReviewFlow()
                                    request.addOnCompleteListener(
                                        ReviewCompleteListener(
                                            reviewManager, sa, o.delegate,
                                            o.enabled, 2
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }
            4 -> (target as PrivacyController).privacyManager.showPrivacyActivity()

            // Toggle between the two selector modes
            else -> (target as k_2).let {
                // Any other value of g leaves the mode unchanged.
                when (it.g) {
                    2 -> it.b(1)
                    1 -> it.b(2)
                }
            }
        }
    }
}
