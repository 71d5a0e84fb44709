// Stand-in for com.google.android.gms.ads.nativead.NativeAdView of play-services-ads, which the
// registry does not serve: a plain FrameLayout that the app's native ad layouts use as their root.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
