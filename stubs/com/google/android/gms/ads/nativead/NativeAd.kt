// Stand-in for com.google.android.gms.ads.nativead.NativeAd of play-services-ads, which the registry
// does not serve. The ad stand-in never loads one; the class only names it.
package com.google.android.gms.ads.nativead

class NativeAd
