package app.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import app.callbacks.FlaggedProvider
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.languageSetting.LanguageActivitySetting
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import ui.dialog.RatingDialog

/**
 * kind picks the settings row: 0 language, 1 share, 2 rate us, 3 privacy policy, any other value
 * back.
 */
class SettingClickListener(val activity: SettingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, LanguageActivitySetting::class.java))
            1 -> {
                val share = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text))
                activity.startActivity(Intent.createChooser(share, null))
            }
            2 -> {
                // Index 2 tells the rating paths that settings opened the dialog; false: not from
                // back, so rating never leaves the app.
                val dialog = RatingDialog(activity)
                dialog.listener = FlaggedProvider(activity, dialog, false, 2)
                dialog.show()
            }
            3 -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url)))
            )
            else -> activity.finish()
        }
    }
}
