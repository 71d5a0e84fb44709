package app.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.galvetro.by.clapfinder.lostphone.R

/**
 * After a denial, a permission can only be given in the system settings.
 */
object PermissionSettingsDialog {
    /**
     * Opens a dialog whose button leads to this app's page in the system settings.
     */
    @JvmStatic
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.string_you_need_to_enable_permission_to_use_this_features)
            .setPositiveButton(R.string.go_to_setting) { dialog, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                )
                dialog.dismiss()
            }
            .show()
    }
}
