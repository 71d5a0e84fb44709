package com.galvetro.by.clapfinder.lostphone.ui.languageSetting

import preferences.PreferenceHelper
import android.view.LayoutInflater
import android.view.View
import app.callbacks.AdPresenter
import app.callbacks.ActivityInjectionBase
import app.language.ui.LanguageAdapter
import app.language.ui.LanguageModel
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.b_2
import com.nlbn.ads.util.j_2
import common.ActivityUtils
import common.AdConfig
import languagesetting.LanguageSettingClickListener
import extensions.AdHelper
import databinding.LanguageBinding
import javax.inject.Inject

class LanguageActivitySetting : ActivityInjectionBase<LanguageBinding>() {

    @Inject lateinit var preferenceHelper: PreferenceHelper

    private val languages = ArrayList<LanguageModel>()

    @Inject lateinit var languageAdapter: LanguageAdapter

    override fun inflateBinding(layoutInflater: LayoutInflater): LanguageBinding {
        return LanguageBinding.inflate(layoutInflater)
    }

    /**
     * The b_2.j().p() result picks the borderless or bordered layout.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val adViews = if (b_2.j().p()) {
            LayoutInflater.from(this)
                .inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
        } else {
            LayoutInflater.from(this)
                .inflate(R.layout.ads_native_small_media, null) as NativeAdView
        }
        // The container is cleared first so repeated calls leave a single ad view.
        binding.frAds.removeAllViews()
        binding.frAds.addView(adViews)
        b_2.j().t(nativeAd, adViews)
    }

    override fun setupContent() {
        languages.add(LanguageModel("English", "en"))
        languages.add(LanguageModel("Hindi", "hi"))
        languages.add(LanguageModel("Spanish", "es"))
        languages.add(LanguageModel("French", "fr"))
        languages.add(LanguageModel("Portuguese", "pt"))
        binding.llToolbarLanguageSetting.visibility = View.VISIBLE
        binding.llToolbarLanguageSplash.visibility = View.GONE


        // A missing preference becomes "", which matches no code, so English is marked active.
        // Either way exactly one entry starts active.
        val savedLanguage = preferenceHelper.getPreferences().getString("pref_current_language", null) ?: ""
        if (!languages.any { it.code == savedLanguage }) {
            // If not found, activate English as fallback
            languages.firstOrNull { it.code == "en" }?.active = true
        } else {
            // Activate the desired language based on save data
            val savedLanguageModel = languages.first { it.code == savedLanguage }
            savedLanguageModel.active = true
        }
        binding.lvLanguage.adapter = languageAdapter
        languageAdapter.submitList(languages)
        ActivityUtils.applyLocale(this)
        if (j_2.g(this).d()) {
            if (AdConfig.nativeAllEnabled) {
                // An ad already held in AdConfig.nativeAllAd is shown at once. A new load under
                // native_all is requested only when none is held.
                if (AdConfig.nativeAllAd != null) {
                    AdConfig.nativeAllAd?.let {
                        showNativeAd(it)
                    }
                } else {
                    b_2.j().s(
                        this, AdPresenter(this, 3),
                        getString(R.string.native_all)
                    )
                }
            } else {
                AdHelper.hide(binding.frAds)
            }
        }
        binding.btnBack.setOnClickListener(LanguageSettingClickListener(this, 1))
        binding.btnDoneLanguageSetting.setOnClickListener(
            LanguageSettingClickListener(
                this,
                0
            )
        )
    }


    /**
     * Back only closes this screen, unlike the splash-launched language screen, which closes the
     * whole task.
     */
    override fun onBackPressed() {
        finish()
    }
}
