/*
 * Places a loaded native ad into the ad container of the screen that kind selects, and empties
 * that container again in clearAds. For kinds 0, 1, 5, 6 and 8 it inflates a NativeAdView itself,
 * swaps it into a container in the host's binding and lets AdManager fill it. For kinds 2, 3, 4
 * and any other value it hands the ad to the host activity's own showNativeAd. Both methods branch
 * on the same kind and cast target the same way, so one presenter serves one screen for its whole
 * lifetime.
 */
package app.callbacks

import ads.NativeAdCallback
import android.util.Log
import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.languageSetting.LanguageActivitySetting
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionDetailActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.galvetro.by.clapfinder.lostphone.ui.uninstall.UninstallActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager

/**
 * kind fixes the host type: 0 MainActivity, 1 HomeActivity, 2 InstructionsActivity, 3
 * LanguageActivitySetting, 4 PermissionDetailActivity, 5 PermissionInAppActivity, 6
 * SettingSoundActivity, 8 UninstallActivity, and any other value SuccessfullyActivity. If target does not match, the
 * cast throws ClassCastException.
 */
class AdPresenter(val target: BaseActivity<*>, val kind: Int) : NativeAdCallback() {
    /**
     * Each branch that inflates keeps the same order: inflate with no parent, clear the container,
     * add the new view, then populate it. As a result the container holds only the newest ad view.
     */
    override fun showNativeAd(nativeAd: NativeAd) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // ads_native_lang is inflated with a null parent, so only the addView below
                // attaches it. The cast to NativeAdView fails if the layout's root is any other
                // view type.
                val adViewLanguage = LayoutInflater.from(activity)
                    .inflate(R.layout.ads_native_lang, null) as NativeAdView
                // Removing the old children first means that a repeated callback replaces the
                // previous ad instead of stacking a second view beside it.
                activity.binding.adContainer.removeAllViews()
                activity.binding.adContainer.addView(adViewLanguage)
                AdManager.getInstance().populateNativeAdView(nativeAd, adViewLanguage)
            }

            1 -> {
                val activity = target as HomeActivity
                // When AdManager.isAdsEnabled() is true, the ads_native_small_media_no_bor layout
                // is chosen; otherwise ads_native_small_media is used. Kinds 5 and 6 repeat this
                // same choice.
                val adViewNew: NativeAdView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(
                        R.layout.ads_native_small_media_no_bor,
                        null
                    ) as NativeAdView

                } else {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                activity.binding.frAds.removeAllViews()
                activity.binding.frAds.addView(adViewNew)
                AdManager.getInstance().populateNativeAdView(nativeAd, adViewNew)
            }


            // Kinds 2, 3 and 4 leave inflating and placing the view to the host activity's own
            // showNativeAd.
            2 -> {
                val activity = target as InstructionsActivity
                activity.showNativeAd(nativeAd)
            }

            3 -> {
                val activity = target as LanguageActivitySetting
                activity.showNativeAd(nativeAd)
            }

            4 -> {
                val activity = target as PermissionDetailActivity
                activity.showNativeAd(nativeAd)
            }

            5 -> {
                val activity = target as PermissionInAppActivity
                val adViewNew: NativeAdView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(
                        R.layout.ads_native_small_media_no_bor,
                        null
                    ) as NativeAdView

                } else {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                // PermissionInAppActivity keeps its ad in frNativeAds, not in frAds.
                activity.binding.frNativeAds.removeAllViews()
                activity.binding.frNativeAds.addView(adViewNew)
                AdManager.getInstance().populateNativeAdView(nativeAd, adViewNew)
            }

            6 -> {
                val activity = target as SettingSoundActivity
                Log.d("ntt", "pushAdsToView: ")
                val adViewNew: NativeAdView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(
                        R.layout.ads_native_small_media_no_bor,
                        null
                    ) as NativeAdView

                } else {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                activity.binding.frAds.removeAllViews()
                activity.binding.frAds.addView(adViewNew)
                AdManager.getInstance().populateNativeAdView(nativeAd, adViewNew)
            }

            // UninstallActivity always gets the ads_native_small_media layout, with no
            // isAdsEnabled check.
            8 -> {
                val activity = target as UninstallActivity
                val adView = LayoutInflater.from(activity)
                    .inflate(R.layout.ads_native_small_media, null) as NativeAdView
                activity.binding.frAds.removeAllViews()
                activity.binding.frAds.addView(adView)
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }

            else -> {
                // Every kind without its own branch lands here, 7 included.
                val activity = target as SuccessfullyActivity
                activity.showNativeAd(nativeAd)
            }
        }
    }

    /**
     * Empties the container for the kind and leaves the NativeAd itself alone. For kinds 2, 3 and
     * other values it clears the host's frAds directly, even though the ad was shown through the
     * host's own method.
     */
    override fun clearAds() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.binding.adContainer.removeAllViews()
            }

            1 -> {
                val activity = target as HomeActivity
                activity.binding.frAds.removeAllViews()
            }


            2 -> {
                val activity = target as InstructionsActivity
                activity.binding.frAds.removeAllViews()
            }

            3 -> {
                val activity = target as LanguageActivitySetting
                activity.binding.frAds.removeAllViews()
            }

            // PermissionDetailActivity and PermissionInAppActivity are cleared through
            // frNativeAds. MainActivity uses adContainer, and the other hosts use frAds.
            4 -> {
                val activity = target as PermissionDetailActivity
                activity.binding.frNativeAds.removeAllViews()
            }

            5 -> {
                val activity = target as PermissionInAppActivity
                activity.binding.frNativeAds.removeAllViews()

            }

            6 -> {
                val activity = target as SettingSoundActivity
                activity.binding.frAds.removeAllViews()

            }

            8 -> {
                val activity = target as UninstallActivity
                activity.binding.frAds.removeAllViews()
            }

            else -> {
                val activity = target as SuccessfullyActivity
                activity.binding.frAds.removeAllViews()
            }
        }
    }


}
