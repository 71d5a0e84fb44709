// Stand-in for the ad network's app-resume ads (the ad SDK is not served here): it records which
// screens show no resume ad; no ad is ever shown.
package com.nlbn.ads.util

class AppOpenManager private constructor() {
    private val excluded = HashSet<Class<*>>()

    fun excludeActivity(activityClass: Class<*>) {
        excluded.add(activityClass)
    }

    fun includeActivity(activityClass: Class<*>) {
        excluded.remove(activityClass)
    }

    companion object {
        private val instance = AppOpenManager()

        @JvmStatic
        fun getInstance(): AppOpenManager = instance
    }
}
