/*
 * Handles the result of an update-info query for AppUpdateManager. Kind 0 either starts the update
 * flow or tells the install listener to continue, while other kinds act on the manager's
 * updateState.
 */
package app.callbacks

import appupdate.AppUpdateInfo
import kotlin.jvm.functions.Function1

class AppUpdateCallback(val owner: AppUpdateManager, val kind: Int) : Function1<AppUpdateInfo, Unit> {
    override fun invoke(info: AppUpdateInfo) {
        if (kind == 0) {
            if (info.updateAvailability == 2) {
                AppUpdateManager.startUpdateFlow(owner, info)
            } else {
                owner.installListener.onInstallUpdated()
            }
        } else if (owner.updateState == 0) {
            if (info.installStatus == 11) {
                owner.installListener.onInstallUpdated()
            }
        } else if (owner.updateState == 1 && info.updateAvailability == 3) {
            AppUpdateManager.startUpdateFlow(owner, info)
        }
    }
}
