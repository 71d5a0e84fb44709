/*
 * Receives the result of a request for ReviewInfo and acts on the host that kind selects: 0 is
 * MainActivity, 1 is HomeActivity and any other value is SettingActivity. On success it starts the
 * in-app review flow, whose success listener wraps a ReviewDismissAction with the same host,
 * dialog, fromBack and matching kind; that action then closes the dialog. On failure it runs the
 * same closing steps here, but without marking the app as rated.
 */
package app.callbacks

import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import ui.dialog.RatingDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import kotlin.system.exitProcess

/**
 * fromBack decides whether closing the dialog also leaves the app. For kinds 0 and 1 it finishes
 * the task affinity and ends the process, while for SettingActivity it only finishes the affinity.
 */
class ReviewCompleteListener(
    val reviewManager: ReviewManager,
    activity: BaseActivity<*>,
    val ratingDialog: RatingDialog,
    val fromBack: Boolean,
    val kind: Int
) : OnCompleteListener<ReviewInfo> {
    val activity: BaseActivity<*> = activity

    override fun onComplete(task: Task<ReviewInfo>) {
        when (kind) {
            0 -> {
                val mainActivity = activity as MainActivity
                // task.result is read only after isSuccessful has been checked, because
                // Task.getResult throws on a failed task.
                if (task.isSuccessful) {
                    // The wrapped ReviewDismissAction of kind 0 marks the app as rated before
                    // closing the dialog, which the failure path below does not do.
                    reviewManager.launchReviewFlow(mainActivity, task.result)
                        .addOnSuccessListener(
                            TaskSuccessListener(
                                3,
                                ReviewDismissAction(
                                    mainActivity,
                                    ratingDialog,
                                    fromBack,
                                    0
                                )
                            )
                        )
                } else {
                    // If fetching the review info fails, the dialog closes at once. With
                    // fromBack set, the task is finished and the process ends.
                    ratingDialog.dismiss()
                    if (fromBack) {
                        // commit is called before finishAffinity and exitProcess(1), since no code
                        // runs after exitProcess.
                        mainActivity.preferenceHelper.commit()
                        mainActivity.finishAffinity()
                        exitProcess(1)
                    } else {
                        // When not leaving, MainActivity's adContainer is set to visible.
                        mainActivity.binding.adContainer.visibility = View.VISIBLE
                    }
                }
            }

            1 -> {
                val homeActivity = activity as HomeActivity
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(homeActivity, task.result)
                        .addOnSuccessListener(
                            TaskSuccessListener(
                                4,
                                ReviewDismissAction(
                                    homeActivity,
                                    ratingDialog,
                                    fromBack,
                                    1
                                )
                            )
                        )
                } else {
                    // Failure is handled as for kind 0, except that the ad is shown through
                    // AdHelper.show on frAds.
                    ratingDialog.dismiss()
                    if (fromBack) {
                        homeActivity.preferenceHelper.commit()
                        homeActivity.finishAffinity()
                        exitProcess(1)
                    } else {
                        AdHelper.show(homeActivity.binding.frAds)
                    }
                }
            }

            else -> {
                // SettingActivity's path neither commits preferences nor ends the process. With
                // fromBack set, it only calls finishAffinity.
                val settingActivity = activity as SettingActivity
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(settingActivity, task.result)
                        .addOnSuccessListener(
                            TaskSuccessListener(
                                5,
                                ReviewDismissAction(
                                    settingActivity,
                                    ratingDialog,
                                    fromBack,
                                    2
                                )
                            )
                        )
                } else {
                    ratingDialog.dismiss()
                    if (fromBack) {
                        settingActivity.finishAffinity()
                    }
                }
            }
        }
    }
}
