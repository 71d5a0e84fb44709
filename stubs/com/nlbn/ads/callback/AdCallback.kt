// Stand-in for the ad network's interstitial callback (the ad SDK is not served here).
package com.nlbn.ads.callback

/** Called when an interstitial step is over and the app should carry on. */
open class AdCallback {
    open fun onNextAction() {}
}
