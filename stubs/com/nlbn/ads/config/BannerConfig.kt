// Stand-in for the ad network's banner settings (the ad SDK is not served here).
package com.nlbn.ads.config

class BannerConfig {
    var label: String = ""
    var style: Int = 0
    var refreshInterval: Int = 0
    var fetchInterval: Int = 0
}
