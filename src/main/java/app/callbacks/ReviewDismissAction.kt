/*
 * Closes the rating dialog once the in-app review flow has launched, records that the app was
 * rated, and then either leaves or restores the host screen. kind picks the host cast: 0 is
 * MainActivity, 1 is HomeActivity and any other value is SettingActivity. It implements Function1
 * so that a task success listener can call it, and the Void value it receives is ignored.
 */
package app.callbacks

import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import ui.dialog.RatingDialog
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import kotlin.jvm.functions.Function1
import kotlin.system.exitProcess

class ReviewDismissAction(
    activity: BaseActivity<*>,
    val ratingDialog: RatingDialog,
    val fromBack: Boolean,
    val kind: Int
) : Function1<Void?, Unit> {
    val activity: BaseActivity<*> = activity

    fun dismissAndContinue() {
        when (kind) {
            0 -> {
                val mainActivity = activity as MainActivity
                // markRated comes before commit and exitProcess, so it is not skipped when the
                // process ends.
                mainActivity.preferenceHelper.markRated()
                ratingDialog.dismiss()
                if (fromBack) {
                    mainActivity.preferenceHelper.commit()
                    mainActivity.finishAffinity()
                    exitProcess(1)
                } else {
                    mainActivity.binding.adContainer.visibility = View.VISIBLE
                }
            }

            1 -> {
                val homeActivity = activity as HomeActivity
                homeActivity.preferenceHelper.markRated()
                ratingDialog.dismiss()
                if (fromBack) {
                    homeActivity.preferenceHelper.commit()
                    homeActivity.finishAffinity()
                    exitProcess(1)
                } else {
                    AdHelper.show(homeActivity.binding.frAds)
                }
            }

            else -> {
                val settingActivity = activity as SettingActivity
                settingActivity.preferenceHelper.markRated()
                ratingDialog.dismiss()
                // For SettingActivity, fromBack only finishes the affinity; no commit or process
                // exit follows.
                if (fromBack) {
                    settingActivity.finishAffinity()
                }
            }
        }
    }

    override fun invoke(value: Void?) = dismissAndContinue()
}
