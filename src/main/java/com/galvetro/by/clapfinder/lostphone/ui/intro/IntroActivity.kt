/*
 * Runs the intro pager, with a dots indicator and a start button that moves on to the language or
 * sound screen. setupViews reads the launch flag and builds the per-page ad unit list. It then
 * wires the adapter, the indicator and a page callback, and preloads the home native ad. Each page
 * selection goes to showAdForPage, which asks AdManager for that page's native ad through
 * IntroAdCallback, tagged with the position. The adLoading flag allows one request at a time, and
 * this class only ever sets it to true.
 */
package com.galvetro.by.clapfinder.lostphone.ui.intro

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActivityInjectionBase
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.databinding.IntroBinding
import intro.HomeAdCallback
import intro.IntroAdCallback
import intro.IntroPagerAdapter
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import java.util.ArrayList

class IntroActivity : ActivityInjectionBase<IntroBinding>(3) {
    override fun inflateBinding(layoutInflater: LayoutInflater): IntroBinding {
        return IntroBinding.inflate(layoutInflater)
    }

    /**
     * Chooses the next screen in openNextScreen: true goes to sound selection, false to language
     * selection.
     */
    var fromLanguageSetting = false
    /**
     * Built at construction, so it binds to this activity's fragment manager and lifecycle.
     */
    val adapter = IntroPagerAdapter(supportFragmentManager, lifecycle)
    val adUnitIds = ArrayList<String>()
    var adLoading = false

    override fun setupViews() {
        fromLanguageSetting = intent.getBooleanExtra("fromLanguageSetting", false)

        // adUnitIds must end up with exactly four entries in page order, because showAdForPage
        // reads adUnitIds[position]. A disabled slot still adds a placeholder so later pages keep
        // their index. A position past the fourth would throw IndexOutOfBoundsException.
        if (AdConfig.introAd1Enabled)
            adUnitIds.add(getString(R.string.native_intro1))
        else
            adUnitIds.add("")

        if (AdConfig.introAd2Enabled)
            adUnitIds.add(getString(R.string.native_intro2))
        else
            adUnitIds.add("")

        if (AdConfig.introAd3Enabled)
            adUnitIds.add(getString(R.string.native_intro3))
        else
            adUnitIds.add("")

        if (AdConfig.introAd4Enabled)
            adUnitIds.add(getString(R.string.native_intro4))
        else
            adUnitIds.add("")

        // The adapter must be set before attaching the indicator, which reads pages from the
        // pager.
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.attachTo(binding.viewPager)
        binding.tvStart.setOnClickListener {
            openNextScreen()
        }

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    showAdForPage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                }
            }
        )


        loadAd(this@IntroActivity)


    }

    fun loadAd(context: Context) {
        // Skips the request when the home ad is disabled or one is already cached in
        // AdConfig.nativeHome, which avoids a second load.
        if (AdConfig.isShowNativeHome && (AdConfig.nativeHome == null)) {


            AdManager.getInstance().loadNativeAd(
                context,
                HomeAdCallback(this@IntroActivity, context),
                context.getString(R.string.native_home)
            )
        }
    }

    fun openNextScreen() {
        if (fromLanguageSetting)
            // Coming from language settings skips the language step; otherwise LanguageActivity
            // opens with true.
            startActivity(SoundActivity.newIntent(this@IntroActivity))
        else
            startActivity(LanguageActivity.newIntent(this@IntroActivity, true))
    }


    fun showAdForPage(position: Int) {
        // When ads are off or consent is missing, any ad already in the container is removed.
        if (AdHelper.isAdEnabled(this) && AdConsentManager.getInstance(this).canRequestAds()) {

            // Page changes made while adLoading is true are dropped, so fast swiping does not
            // start parallel requests.
            if (adLoading)
                return

            adLoading = true

            // Position indexes adUnitIds directly, so page 2 uses the third entry, which may be a
            // placeholder.
            AdManager.getInstance().loadNativeAd(
                this, IntroAdCallback(this@IntroActivity, position), adUnitIds[position]
            )

        } else {
            binding.frNativeAds.removeAllViews()

        }

    }

    companion object {
        /**
         * Stores the flag under the same key that setupViews reads back.
         */
        fun newIntent(context: Context, fromLanguageSetting: Boolean) =
            Intent(context, IntroActivity::class.java).putExtra("fromLanguageSetting", fromLanguageSetting)
    }
}
