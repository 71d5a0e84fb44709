// Stand-in for the ad network's consent manager (the ad SDK is not served here): consent is
// given, so ads may be requested.
package com.nlbn.ads.util

import android.app.Activity
import android.content.Context

class AdConsentManager private constructor() {
    /** The stored consent answers; null when none were kept. */
    val consentInformation: ConsentInformation? = ConsentInformation()

    fun canRequestAds(): Boolean = true

    fun isConsentGiven(): Boolean = true

    fun gatherConsent(activity: Activity, onDone: (Any?) -> Unit) {
        onDone(null)
    }

    class ConsentInformation {
        fun reset() {}
    }

    companion object {
        private val instance = AdConsentManager()

        @JvmStatic
        fun getInstance(context: Context): AdConsentManager = instance
    }
}
