/*
 * Receives the outcome of the exit dialog's native ad load and writes it into the dialog's
 * adFrame.
 */
package ui.dialog

import ads.NativeAdCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager

/** Shows the exit dialog's native ad in its frame, or hides the frame when none came. */
class ExitAdCallback(val context: Context, val dialog: ExitDialog) : NativeAdCallback() {
    override fun showNativeAd(nativeAd: NativeAd) {
        val adView = LayoutInflater.from(context).inflate(R.layout.ads_native_small_media, null) as NativeAdView
        // Cleared first so that a repeated load replaces the old ad instead of stacking a second
        // one.
        dialog.adFrame.removeAllViews()
        dialog.adFrame.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    override fun clearAds() {
        dialog.adFrame.removeAllViews()
        // Set to GONE rather than only emptied, so the empty frame takes no space in the dialog.
        dialog.adFrame.visibility = View.GONE
    }
}
