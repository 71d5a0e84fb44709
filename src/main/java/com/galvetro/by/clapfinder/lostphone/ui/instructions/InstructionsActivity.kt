package com.galvetro.by.clapfinder.lostphone.ui.instructions

import android.view.LayoutInflater
import app.callbacks.ActivityInjectionBase
import base.NativeAdCallback
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.b_2
import com.nlbn.ads.util.j_2
import config.AdConfig
import databinding.InstructionsBinding
import utils.AdHelper

/**
 * Both layouts inflated in showNativeAd must have a NativeAdView root, or the cast throws
 * ClassCastException.
 */
class InstructionsActivity : ActivityInjectionBase<InstructionsBinding>(2) {
    override fun inflateBinding(layoutInflater: LayoutInflater): InstructionsBinding {
        return InstructionsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        intent.getBooleanExtra("from_home",false)
        binding.tvTitle.isSelected=true

        binding.ivDone.setOnClickListener {
            finish()
        }

        if (j_2.g(this).d()) {
            // If the shared ad is flagged ready but is null, a fresh one is loaded. If it isn't
            // ready, the ad frame is hidden. When the outer check fails, frAds is left untouched.
            if (AdConfig.nativeReady) {
                AdConfig.nativeAd?.let {
                    showNativeAd(it)
                } ?: loadNative()
            } else
                AdHelper.hide(binding.frAds)
        }

    }

    private fun loadNative() {
        b_2.j().s(
            this, NativeAdCallback(this, 2), getString(R.string.native_all)
        )
    }

    fun showNativeAd(ad: NativeAd) {

        val adView: NativeAdView = if (b_2.j().p())
            LayoutInflater.from(this@InstructionsActivity).inflate(
                R.layout.ads_native_small_media_no_bor, null
            ) as NativeAdView
        else
            LayoutInflater.from(this@InstructionsActivity).inflate(
                R.layout.ads_native_small_media,
                null
            ) as NativeAdView

        // Clearing first means repeated calls leave only one ad view in the frame.
        binding.frAds.removeAllViews()
        binding.frAds.addView(adView)

        b_2.j().t(ad, adView)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    companion object
}
