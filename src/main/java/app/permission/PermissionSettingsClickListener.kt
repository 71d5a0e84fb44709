/*
 * Dialog button handler that opens this app's page in system settings and then dismisses the
 * dialog. Types 0, 1 and 2 cast the activity to PermissionActivity and exclude it from
 * AppOpenManager. They then start settings with request code 12, 123 or 1234 and set
 * adShownOnResume. Any other type casts to PermissionInAppActivity and only starts settings with
 * code 123. A cast throws ClassCastException if the activity does not match its type.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.nlbn.ads.util.AppOpenManager

/**
 * PermissionSettingsClickListener - Opens the app details settings screen.
 */
class PermissionSettingsClickListener(
    @JvmField val activity: BaseActivity<*>,
    @JvmField val dialog: AlertDialog,
    @JvmField val type: Int
) : DialogInterface.OnClickListener {

    /**
     * which is ignored, so every button this listener is attached to does the same thing.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val act = activity as PermissionActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // fromParts builds a "package:" URI with this app's name, which the
                // details-settings action needs to open this app's page.
                intent.data = Uri.fromParts("package", act.packageName, null)
                AppOpenManager.getInstance().excludeActivity(PermissionActivity::class.java)
                // The request code tells the branches apart in onActivityResult: 12 for type 0,
                // 123 for type 1 and 1234 for type 2.
                act.startActivityForResult(intent, 12)
                // Set after the settings screen is launched. The else branch sets no flag and
                // makes no AppOpenManager call.
                act.adShownOnResume = true
                dialog.dismiss()
            }
            1 -> {
                val act = activity as PermissionActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", act.packageName, null)
                AppOpenManager.getInstance().excludeActivity(PermissionActivity::class.java)
                act.startActivityForResult(intent, 123)
                act.adShownOnResume = true
                dialog.dismiss()
            }
            2 -> {
                val act = activity as PermissionActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", act.packageName, null)
                AppOpenManager.getInstance().excludeActivity(PermissionActivity::class.java)
                act.startActivityForResult(intent, 1234)
                act.adShownOnResume = true
                dialog.dismiss()
            }
            else -> {
                // Code 123 matches type 1, but the result goes to a different activity class. This
                // branch neither excludes the activity from AppOpenManager nor sets a flag.
                val act = activity as PermissionInAppActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", act.packageName, null)
                act.startActivityForResult(intent, 123)
                dialog.dismiss()
            }
        }
    }
}
