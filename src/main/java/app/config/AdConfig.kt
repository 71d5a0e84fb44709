package app.config

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Flags from the remote settings (filled by the splash's RemoteConfigListener; these are the
 * shipped defaults) and the native ads held between screens.
 */
object AdConfig {
    @JvmField var introAd1Enabled = true
    @JvmField var introAd2Enabled = true
    @JvmField var introAd3Enabled = true
    @JvmField var introAd4Enabled = true
    @JvmField var isShowNativeHome = true
    @JvmField var nativeLanguageEnabled = true
    @JvmField var nativeAllEnabled = true
    @JvmField var nativeEnabled = true
    @JvmField var isNativeEnabled = true
    @JvmField var cameraNativeEnabled = true
    @JvmField var audioNativeEnabled = true
    @JvmField var notificationNativeEnabled = true
    @JvmField var isExitNativeEnabled = true
    @JvmField var isShowInterItem = true
    @JvmField var interGuideEnabled = true
    @JvmField var isInterApplySoundEnabled = true
    @JvmField var isInterBackSoundEnabled = true
    @JvmField var isBannerEnabled = true
    @JvmField var isBannerCollapsibleEnabled = true
    @JvmField var showSoundImage = true

    /** The native ad loaded for home (unit native_home). */
    @JvmField var nativeHome: NativeAd? = null

    /** The native ad loaded for the other screens (unit native_all). */
    @JvmField var nativeAd: NativeAd? = null
}
