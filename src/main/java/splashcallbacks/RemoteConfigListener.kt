package splashcallbacks

import app.callbacks.AppUpdateManager
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remoteconfig.RemoteConfigClient
import updatelistener.InstallUpdatedListener

/**
 * Runs when the splash's fetch of the remote settings completes (kind 0, the only one): copies the
 * remote flags into AdConfig, then starts the update check, whose install listener opens the
 * intro. A fetch that failed still goes on, with the shipped defaults.
 */
class RemoteConfigListener(val activity: SplashActivity, val client: RemoteConfigClient, val kind: Int) :
    OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        // One remote key per flag, named after the ad slot it switches; a key the settings do not
        // hold leaves the shipped default.
        AdConfig.introAd1Enabled = flag("native_intro1", AdConfig.introAd1Enabled)
        AdConfig.introAd2Enabled = flag("native_intro2", AdConfig.introAd2Enabled)
        AdConfig.introAd3Enabled = flag("native_intro3", AdConfig.introAd3Enabled)
        AdConfig.introAd4Enabled = flag("native_intro4", AdConfig.introAd4Enabled)
        AdConfig.isShowNativeHome = flag("native_home", AdConfig.isShowNativeHome)
        AdConfig.nativeLanguageEnabled = flag("native_language", AdConfig.nativeLanguageEnabled)
        AdConfig.nativeAllEnabled = flag("native_all", AdConfig.nativeAllEnabled)
        AdConfig.nativeEnabled = flag("native_permission", AdConfig.nativeEnabled)
        AdConfig.isNativeEnabled = flag("native_sound_detail", AdConfig.isNativeEnabled)
        AdConfig.cameraNativeEnabled = flag("native_permission_camera", AdConfig.cameraNativeEnabled)
        AdConfig.audioNativeEnabled = flag("native_permission_micro", AdConfig.audioNativeEnabled)
        AdConfig.notificationNativeEnabled = flag("native_permission_notification", AdConfig.notificationNativeEnabled)
        AdConfig.isExitNativeEnabled = flag("native_exit", AdConfig.isExitNativeEnabled)
        AdConfig.isShowInterItem = flag("inter_item", AdConfig.isShowInterItem)
        AdConfig.interGuideEnabled = flag("inter_guide", AdConfig.interGuideEnabled)
        AdConfig.isInterApplySoundEnabled = flag("inter_apply_sound_detail", AdConfig.isInterApplySoundEnabled)
        AdConfig.isInterBackSoundEnabled = flag("inter_back_sound_detail", AdConfig.isInterBackSoundEnabled)
        AdConfig.isBannerEnabled = flag("banner_all", AdConfig.isBannerEnabled)
        AdConfig.isBannerCollapsibleEnabled = flag("banner_collapse", AdConfig.isBannerCollapsibleEnabled)

        activity.inAppUpdate = AppUpdateManager(activity, true, InstallUpdatedListener(activity))
    }

    private fun flag(key: String, default: Boolean): Boolean =
        if (client.hasValue(key)) client.getBoolean(key) else default
}
