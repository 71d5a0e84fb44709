/*
 * Shows the same five-language list for a settings screen, preselecting the code stored under
 * pref_current_language. setupViews forces the settings toolbar, marks one entry active, gives the
 * list to the injected adapter, applies the locale, and then fills the ad slot. The slot shows
 * either the native ad already held in AdConfig.nativeAd or one from a fresh load. showNativeAd
 * puts a native ad into frAds, replacing whatever the container held. Back simply finishes this
 * screen.
 */
package com.galvetro.by.clapfinder.lostphone.ui.languageSetting

import app.preferences.PreferenceHelper
import android.view.LayoutInflater
import android.view.View
import app.callbacks.AdPresenter
import app.callbacks.ActivityInjectionBase
import app.language.ui.LanguageAdapter
import app.language.ui.LanguageModel
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import common.ActivityUtils
import app.config.AdConfig
import languagesetting.LanguageSettingClickListener
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import com.galvetro.by.clapfinder.lostphone.databinding.ActivityLanguageBinding
import javax.inject.Inject

class LanguageActivitySetting : ActivityInjectionBase<ActivityLanguageBinding>(5) {

    @Inject lateinit var preferenceHelper: PreferenceHelper

    /**
     * Backing list handed to the adapter, with one entry marked active in setupViews.
     */
    private val languages = ArrayList<LanguageModel>()

    @Inject lateinit var languageAdapter: LanguageAdapter

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }

    /**
     * The AdManager.getInstance().isAdsEnabled() result picks the borderless or bordered layout.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val adView = if (AdManager.getInstance().isAdsEnabled()) {
            LayoutInflater.from(this)
                .inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
        } else {
            LayoutInflater.from(this)
                .inflate(R.layout.ads_native_small_media, null) as NativeAdView
        }
        // Clearing frAds before adding means repeated calls replace the ad view instead of
        // stacking several; the view is attached before AdManager fills it from the NativeAd.
        binding.frAds.removeAllViews()
        binding.frAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    override fun setupViews() {
        languages.add(LanguageModel("English", "en"))
        languages.add(LanguageModel("Hindi", "hi"))
        languages.add(LanguageModel("Spanish", "es"))
        languages.add(LanguageModel("French", "fr"))
        languages.add(LanguageModel("Portuguese", "pt"))
        // The shared layout holds both toolbars; this screen always shows the settings one and
        // hides the splash one.
        binding.llToolbarLanguageSetting.visibility = View.VISIBLE
        binding.llToolbarLanguageSplash.visibility = View.GONE


        // A missing key falls back to "" via the elvis operator, which matches no code, so English
        // is marked active. For example, a saved "fr" marks French and a saved "de" also falls
        // back to English.
        val savedLanguage = preferenceHelper.sharedPreferences.getString("pref_current_language", null) ?: ""
        if (!languages.any { it.code == savedLanguage }) {
            // If not found, activate English as fallback
            languages.firstOrNull { it.code == "en" }?.active = true
        } else {
            // Activate the desired language based on save data
            val savedLanguageModel = languages.first { it.code == savedLanguage }
            // The any{} check guarantees first{} finds the saved code, so exactly one entry is
            // active before the list reaches the adapter.
            savedLanguageModel.active = true
        }
        binding.lvLanguage.adapter = languageAdapter
        languageAdapter.submitList(languages)
        ActivityUtils.applyLocale(this)
        if (AdConsentManager.getInstance(this).canRequestAds()) {
            if (AdConfig.nativeAllEnabled) {
                // An ad already held in AdConfig.nativeAd is shown at once. A new load under
                // native_all is requested only when none is held.
                if (AdConfig.nativeAd != null) {
                    AdConfig.nativeAd?.let {
                        showNativeAd(it)
                    }
                } else {
                    AdManager.getInstance().loadNativeAd(
                        this, AdPresenter(this, 3),
                        getString(R.string.native_all)
                    )
                }
            } else {
                // The container is hidden only when the config flag is off; if canRequestAds() is
                // false, frAds is left untouched.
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


    override fun onBackPressed() {
        // Unlike the splash path in LanguageActivity, back here only closes this activity.
        finish()
    }
}
