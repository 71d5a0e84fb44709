/*
 * Checks for an app update when the splash screen builds this manager, and either starts the
 * update flow or tells the InstallUpdatedListener to go on. The constructor fetches one shared
 * UpdateComponent, takes an UpdateClient from it, requests the update info and sends a success to
 * AppUpdateCallback with kind 0. startUpdateFlow then launches the update screen for a result and
 * sets updateState to 1, which AppUpdateCallback reads when later results arrive.
 */
package app.callbacks

import appcontext.ContextModule
import appupdate.AppUpdateInfo
import appupdate.AppUpdateOptions
import appupdate.UpdateClient
import appupdate.UpdateComponent
import appupdate.UpdateComponentHolder
import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity
import androidx.appcompat.app.AppCompatActivity
import install.InstallStateListener
import updatelistener.InstallUpdatedListener

class AppUpdateManager(activity: SplashActivity, checkForUpdate: Boolean, installUpdatedListener: InstallUpdatedListener) :
    InstallStateListener {
    /**
     * This is held as an AppCompatActivity so that startUpdateFlow can call
     * startIntentSenderForResult on it. The result comes back with requestCode 500.
     */
    val activity: AppCompatActivity
    val updateManager: UpdateClient
    val requestCode = 500
    val installListener: InstallUpdatedListener
    /**
     * Stays 0 until startUpdateFlow runs, then becomes 1. AppUpdateCallback branches on this value
     * for results whose kind is not 0.
     */
    var updateState: Int = 0

    init {
        this.activity = activity
        // The update component is shared and created only once
        val component: UpdateComponent = synchronized(UpdateComponentHolder::class.java) {
            if (UpdateComponentHolder.component == null) {
                // Falls back to the activity itself when applicationContext is null.
                UpdateComponentHolder.component = UpdateComponent(ContextModule(activity.applicationContext ?: activity))
            }
            UpdateComponentHolder.component
        }
        updateManager = component.updateClientProvider.get()
        installListener = installUpdatedListener

        // When no check is requested, the listener is called before the constructor returns, so
        // the caller must already be ready for it at that point.
        if (checkForUpdate) {
            val appUpdateInfoTask = updateManager.getAppUpdateInfo()
            appUpdateInfoTask.addOnSuccessListener(TaskSuccessListener(2, AppUpdateCallback(this, 0)))
            appUpdateInfoTask.addOnFailureListener(PendingCallback(this, 7))
            // Registers this object with the client as an install state listener, after the
            // listeners on the info task have been attached.
            updateManager.registerListener(this)
        } else {
            installUpdatedListener.onInstallUpdated()
        }
    }

    companion object {
        @JvmStatic
        fun startUpdateFlow(appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
            try {
                val activity = appUpdateManager.activity
                val requestCode = appUpdateManager.requestCode
                val appUpdateOptions = AppUpdateOptions(1, false)
                // Both required option properties are always set, so this check never fails
                val setProperties = 1 or 2
                if (setProperties != 3) {
                    val stringBuilder = StringBuilder()
                    if ((setProperties and 1) == 0) {
                        stringBuilder.append(" appUpdateType")
                    }
                    if ((setProperties and 2) == 0) {
                        stringBuilder.append(" allowAssetPackDeletion")
                    }
                    throw IllegalStateException("Missing required properties:$stringBuilder")
                }
                // flowUsed marks an AppUpdateInfo once its flow has launched, so a second call
                // with the same info starts nothing. getPendingIntent is asked twice with the same
                // options.
                if (activity != null && appUpdateInfo != null && appUpdateInfo.getPendingIntent(appUpdateOptions) != null && !appUpdateInfo.flowUsed) {
                    appUpdateInfo.flowUsed = true
                    activity.startIntentSenderForResult(appUpdateInfo.getPendingIntent(appUpdateOptions).intentSender, requestCode, null, 0, 0, 0, null)
                }
                // updateState becomes 1 even when the flow was not launched.
                appUpdateManager.updateState = 1
            } catch (th: Throwable) {
                throw th
            }
        }
    }
}
