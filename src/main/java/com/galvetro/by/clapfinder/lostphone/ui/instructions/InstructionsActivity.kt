/*
 * Shows the instructions screen, whose done button and back press both close it, and may place a
 * native ad in binding.frAds. setupViews checks ad consent first. With native ads enabled, it
 * shows the cached AdConfig.nativeAd through showNativeAd, or starts a load when none is cached;
 * with them disabled, it hides the container. showNativeAd is public, so code outside this class
 * can hand it a loaded ad.
 */
package com.galvetro.by.clapfinder.lostphone.ui.instructions

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.databinding.InstructionsBinding
import com.galvetro.by.clapfinder.lostphone.util.AdHelper

class InstructionsActivity : ActivityInjectionBase<InstructionsBinding>(2) {
    override fun inflateBinding(layoutInflater: LayoutInflater): InstructionsBinding {
        return InstructionsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Selecting the title lets a marquee ellipsize scroll it, when the layout asks for one.
        binding.tvTitle.isSelected=true

        binding.ivDone.setOnClickListener {
            finish()
        }

        // Without consent the ad container is neither filled nor hidden.
        if (AdConsentManager.getInstance(this).canRequestAds()) {
            if (AdConfig.nativeAllEnabled) {
                AdConfig.nativeAd?.let {
                    showNativeAd(it)
                } ?: loadNative()
            } else
                AdHelper.hide(binding.frAds)
        }

    }

    private fun loadNative() {
        AdManager.getInstance().loadNativeAd(
            this, AdPresenter(this, 2), getString(R.string.native_all)
        )
    }

    fun showNativeAd(ad: NativeAd) {

        // The variant without a border is used when AdManager reports ads enabled.
        val adView: NativeAdView = if (AdManager.getInstance().isAdsEnabled())
            LayoutInflater.from(this@InstructionsActivity).inflate(
                R.layout.ads_native_small_media_no_bor, null
            ) as NativeAdView
        else
            LayoutInflater.from(this@InstructionsActivity).inflate(
                R.layout.ads_native_small_media,
                null
            ) as NativeAdView

        // Clearing first keeps repeated calls from stacking ad views in the container.
        binding.frAds.removeAllViews()
        binding.frAds.addView(adView)

        AdManager.getInstance().populateNativeAdView(ad, adView)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    companion object {
        /**
         * Callers build the launch intent here, passing whether the screen was opened from home
         * under the from_home extra.
         */
        fun getIntent(context: Context, fromHome: Boolean) =
            Intent(context, InstructionsActivity::class.java).putExtra("from_home", fromHome)
    }
}
