/*
 * Handles taps on the permission rows of PermissionInAppActivity using
 * ActivityCompat.requestPermissions rather than a result launcher: index 0 asks for RECORD_AUDIO,
 * 1 for CAMERA and any other value for POST_NOTIFICATIONS. Each branch first hides the native ad
 * container. It stops the row's animation only after the request has been made.
 */
package app.permission

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.nlbn.ads.util.AppOpenManager

class PermissionInAppClickListener(val activity: PermissionInAppActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                AppOpenManager.getInstance().excludeActivity(PermissionInAppActivity::class.java)
                activity.hideNativeContainer()
                // The result is delivered to the activity's onRequestPermissionsResult carrying
                // recordRequestCode.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO),
                    activity.recordRequestCode)
                activity.removeAnimation(activity.binding.tvRecord)
            }
            1 -> {
                AppOpenManager.getInstance().excludeActivity(PermissionInAppActivity::class.java)
                activity.hideNativeContainer()
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA),
                    activity.cameraRequestCode)
                activity.removeAnimation(activity.binding.tvCamera)
            }
            else -> {
                activity.hideNativeContainer()
                // S_V2 is API 32, so the request is only made on API 33 and above, where
                // POST_NOTIFICATIONS is a runtime permission. On older devices the tap still hides
                // the ad, applies the exclusion and stops the animation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS),
                        activity.notificationRequestCode)
                }
                AppOpenManager.getInstance().excludeActivity(PermissionInAppActivity::class.java)
                activity.removeAnimation(activity.binding.tvNotification)
            }
        }
    }

}
