/*
 * Shows a picker of five languages. When launched with the from_splash extra, the picker first
 * selects the device language. setupViews fills the list and reads that extra. Only on the
 * from_splash path does it swap the toolbars, apply the locale, mark one entry active, hand the
 * list to the injected adapter and possibly start a native ad load. The back and done click
 * listeners are attached on every launch. onBackPressed reads the same stored flag to decide
 * between closing the whole task and closing just this screen.
 */
package com.galvetro.by.clapfinder.lostphone.ui.language

import app.preferences.PreferenceHelper
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import app.callbacks.PendingCallback
import app.callbacks.ActivityInjectionBase
import app.language.ui.LanguageActionListener
import app.language.ui.LanguageAdapter
import app.language.ui.LanguageModel
import app.language.ui.LanguageNativeAdCallback
import com.galvetro.by.clapfinder.lostphone.R
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import common.ActivityUtils
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import com.galvetro.by.clapfinder.lostphone.databinding.ActivityLanguageBinding
import java.util.Locale
import javax.inject.Inject

class LanguageActivity : ActivityInjectionBase<ActivityLanguageBinding>(4) {

    @Inject lateinit var preferenceHelper: PreferenceHelper


    /**
     * Backing list for the adapter, filled in setupViews, where the active flag is set on one
     * entry.
     */
    private val languages = ArrayList<LanguageModel>()
    /**
     * Set from the intent in setupViews and read again in onBackPressed, so setupViews must run
     * before a back press.
     */
    var fromSplash: Boolean = false

    @Inject
    lateinit var languageAdapter: LanguageAdapter

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLanguageBinding =
        ActivityLanguageBinding.inflate(layoutInflater)

    override fun setupViews() {
        languages.add(LanguageModel("English", "en"))
        languages.add(LanguageModel("Hindi", "hi"))
        languages.add(LanguageModel("Spanish", "es"))
        languages.add(LanguageModel("French", "fr"))
        languages.add(LanguageModel("Portuguese", "pt"))

        fromSplash = intent.getBooleanExtra("from_splash", false)

        if (fromSplash) {
            binding.llToolbarLanguageSetting.visibility = View.GONE
            binding.llToolbarLanguageSplash.visibility = View.VISIBLE

            // Locale.getDefault().language gives the lowercase language code. A Spanish device
            // yields "es" and the Spanish row is marked active, while a German device yields "de",
            // matches nothing, and English is marked instead.
            val systemLanguage = Locale.getDefault().language
            ActivityUtils.applyLocale(this)

            if (fromSplash) {
                // Check if the system's language is present in the languages list
                if (!languages.any { it.code == systemLanguage }) {
                    // If not found, activate English as fallback
                    languages.firstOrNull { it.code == "en" }?.active = true
                } else {
                    // Activate the system language
                    val systemLanguageModel = languages.first { it.code == systemLanguage }
                    // The first{} call above cannot throw NoSuchElementException because any{} has
                    // just confirmed a match, so exactly one entry ends up active on this path.
                    systemLanguageModel.active = true
                }
            }

            // On this path the adapter receives the list with its preselected entry already set.
            binding.lvLanguage.adapter = languageAdapter
            languageAdapter.submitList(languages)
            languageAdapter.pendingCallback = PendingCallback(this, 10)

            // The native ad loads only when both the consent check and nativeLanguageEnabled pass. A
            // load exception is printed and swallowed, so the language list still works without an
            // ad.
            if (AdConsentManager.getInstance(this).canRequestAds()) {
                if (AdConfig.nativeLanguageEnabled) {
                    try {
                        AdManager.getInstance().loadNativeAd(
                            this,
                            LanguageNativeAdCallback(this, 0),
                            getString(R.string.native_language)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Only the disabled-config case hides frAds; when canRequestAds() is false
                    // neither branch runs and the container is left as inflated.
                    AdHelper.hide(binding.frAds)
                }
            }
        }

        // These listeners are attached outside the from_splash block, so all three buttons are
        // wired whichever toolbar is visible.
        binding.btnBack.setOnClickListener(LanguageActionListener(this, 2))
        binding.btnDone.setOnClickListener(LanguageActionListener(this, 0))
        binding.btnDoneLanguageSetting.setOnClickListener(LanguageActionListener(this, 1))

    }

    override fun onBackPressed() {
        // finishAffinity() also finishes the activities beneath this one in the task, so backing
        // out of the splash-launched picker leaves nothing of the task behind, while the other
        // path only closes this screen.
        if (fromSplash) finishAffinity() else {
            finish()
        }
    }

    companion object {
        /**
         * Puts the boolean under the same "from_splash" key that setupViews reads back with a
         * default of false.
         */
        fun newIntent(context: Context, fromSplash: Boolean) =
            Intent(context, LanguageActivity::class.java).putExtra("from_splash", fromSplash)
    }
}
