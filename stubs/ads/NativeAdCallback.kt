// Stand-in for the ad network's native-ad callback base (the ad SDK is not served here).
package ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Told whether a native ad request filled: showNativeAd with the ad, or clearAds when none came.
 */
open class NativeAdCallback {
    open fun showNativeAd(nativeAd: NativeAd) {}

    open fun clearAds() {}
}
