/*
 * Shows the confirmation screen after a sound is applied. It reads a Sound from the "sound" extra,
 * puts its title into the success text and underlines the how-to-use link. When ads and native ads
 * are both enabled, a cached AdConfig.nativeAd is shown at once; otherwise one is loaded through
 * AdManager with an AdPresenter. showNativeAd inflates a native ad view, swaps it into frAds and
 * fills it. Four views share SuccessfullyClickListener, and an index tells their actions apart.
 */
package com.galvetro.by.clapfinder.lostphone.ui.successfully

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import app.config.AdConfig
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import com.galvetro.by.clapfinder.lostphone.databinding.SuccessfullyBinding
import model.Sound
import app.preferences.PreferenceHelper
import app.galvetro.successfully.SuccessfullyClickListener
import com.galvetro.by.clapfinder.lostphone.util.AdHelper

class SuccessfullyActivity : ActivityInjectionBase<SuccessfullyBinding>(13) {
    lateinit var preferenceHelper: PreferenceHelper


    override fun inflateBinding(layoutInflater: LayoutInflater): SuccessfullyBinding {
        return SuccessfullyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun setupViews() {
        // The cast throws if the "sound" extra is missing or not a Sound, so every caller must put
        // a Sound under that key.
        val sound = intent.getSerializableExtra("sound") as Sound
        binding.tvActivate.text = getString(R.string.string_text_apply_successfully, sound.title)
        // OR-ing keeps the existing paint flags and only adds underlining.
        binding.tvHowToUse.paintFlags =
            binding.tvHowToUse.paintFlags or Paint.UNDERLINE_TEXT_FLAG


        // There are three outcomes: ads off clears frAds and hides rlNative; ads on but native off
        // hides only frAds; both on shows or loads a native ad.
        if (AdManager.getInstance().isAdsEnabled()) {

            if(AdConfig.nativeAllEnabled){
                val nativeAd = AdConfig.nativeAd
                if(nativeAd != null){
                    showNativeAd(nativeAd)
                }else{
                    AdManager.getInstance().loadNativeAd(this, AdPresenter(this, 7), getString(R.string.native_all))
                }
            }else{
                AdHelper.hide(binding.frAds)
            }

        } else {
            binding.frAds.removeAllViews()
            AdHelper.hide(binding.rlNative)
        }

        // Each view gets its own listener instance, and the index 0 to 3 chooses which action it
        // performs.
        binding.imgBack.setOnClickListener(SuccessfullyClickListener(this, 0))
        binding.imgHome.setOnClickListener(SuccessfullyClickListener(this, 1))
        binding.btnOk.setOnClickListener(SuccessfullyClickListener(this, 2))
        binding.tvHowToUse.setOnClickListener(SuccessfullyClickListener(this, 3))
    }

    fun showNativeAd(nativeAd: NativeAd) {
        val admobView: NativeAdView
        // When reached from setupViews, ads are always enabled, so the second layout is used only
        // when another caller invokes this with ads disabled.
        if (AdManager.getInstance().isAdsEnabled()) {
            // Inflating with a null parent attaches nothing, and the view is added to frAds by
            // hand below.
            admobView = LayoutInflater.from(this).inflate(
                R.layout.ads_native_small_media_no_bor,
                null
            ) as NativeAdView
        } else {
            admobView =
                LayoutInflater.from(this).inflate(R.layout.ads_native_small_media, null) as NativeAdView
        }
        // Clearing first means frAds holds only the newest ad view.
        binding.frAds.removeAllViews()
        binding.frAds.addView(admobView)

        // The view is populated after it is added to the container.
        AdManager.getInstance().populateNativeAdView(nativeAd, admobView)
    }

    companion object {
        const val requestCode = 0
    }
}
