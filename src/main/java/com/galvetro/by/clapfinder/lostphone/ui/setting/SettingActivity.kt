/*
 * Builds the settings screen from a layout whose required child views are checked one by one and
 * wrapped in a SettingBinding by inflateBinding. onCreate calls super first and only then touches
 * binding, giving five controls one SettingClickListener class each, told apart by an index from 0
 * to 4. onResume hides or shows the rate-us row from PreferenceHelper.isRated each time the screen
 * returns to the front. All behaviour behind the clicks is left to SettingClickListener.
 */
package com.galvetro.by.clapfinder.lostphone.ui.setting

import app.preferences.PreferenceHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvetro.by.clapfinder.lostphone.R
import com.nlbn.ads.util.AppOpenManager
import androidx.activity.result.contract.ActivityResultContracts
import app.setting.SettingClickListener
import viewutil.ViewFinder
import app.callbacks.ActivityInjectionBase
import com.galvetro.by.clapfinder.lostphone.databinding.SettingBinding

class SettingActivity : ActivityInjectionBase<SettingBinding>(9) {

    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Registered in a field initializer because Android only accepts registerForActivityResult
     * before the activity reaches the STARTED state. Its result callback does nothing.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    companion object {
        /**
         * Builds an explicit Intent for this screen, so callers need only a Context to open it.
         */
        fun getIntent(context: Context) = Intent(context, SettingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is what separates the five controls inside SettingClickListener: 0 language, 1
        // share, 2 rate us, 3 policy, 4 back.
        binding.llLanguage.setOnClickListener(SettingClickListener(this, 0))
        binding.llShare.setOnClickListener(SettingClickListener(this, 1))
        binding.llRateUs.setOnClickListener(SettingClickListener(this, 2))
        binding.llPolicy.setOnClickListener(SettingClickListener(this, 3))
        binding.imgBack.setOnClickListener(SettingClickListener(this, 4))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once at creation.
        AppOpenManager.getInstance().includeActivity(SettingActivity::class.java)
        // Checked in onResume rather than onCreate, so the row follows the stored flag each time
        // the user comes back to this screen.
        if (preferenceHelper.isRated()) {
            binding.llRateUs.visibility = View.GONE
        } else {
            binding.llRateUs.visibility = View.VISIBLE
        }
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): SettingBinding {
        // Inflated with no parent and attachToRoot false, so the returned root is the layout's own
        // ConstraintLayout, not yet attached to anything.
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // id of the first required child view that is missing from the layout
        var missingId = R.id.img_back
        // Each step sets missingId before its lookup, so a failed lookup leaves the id of the
        // first absent view. For example, if img_back and img_language exist but img_policy does
        // not, the message names img_policy.
        val imgBack = ViewFinder.findChildViewById(R.id.img_back, view) as ImageView?
        if (imgBack != null) {
            missingId = R.id.img_language
            // These four image views are only checked for presence and are not passed into the
            // binding.
            if ((ViewFinder.findChildViewById(R.id.img_language, view) as ImageView?) != null) {
                missingId = R.id.img_policy
                if ((ViewFinder.findChildViewById(R.id.img_policy, view) as ImageView?) != null) {
                    missingId = R.id.img_rate
                    if ((ViewFinder.findChildViewById(R.id.img_rate, view) as ImageView?) != null) {
                        missingId = R.id.img_share
                        if ((ViewFinder.findChildViewById(R.id.img_share, view) as ImageView?) != null) {
                            missingId = R.id.ll_language
                            val llLanguage = ViewFinder.findChildViewById(R.id.ll_language, view) as ConstraintLayout?
                            if (llLanguage != null) {
                                missingId = R.id.ll_policy
                                val llPolicy = ViewFinder.findChildViewById(R.id.ll_policy, view) as ConstraintLayout?
                                if (llPolicy != null) {
                                    missingId = R.id.ll_rate_us
                                    val llRateUs = ViewFinder.findChildViewById(R.id.ll_rate_us, view) as ConstraintLayout?
                                    if (llRateUs != null) {
                                        missingId = R.id.ll_share
                                        val llShare = ViewFinder.findChildViewById(R.id.ll_share, view) as ConstraintLayout?
                                        if (llShare != null) {
                                            missingId = R.id.ll_toolbar
                                            // ll_toolbar is also presence-only.
                                            if ((ViewFinder.findChildViewById(R.id.ll_toolbar, view) as ConstraintLayout?) != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // with any other root type fails here with
                                                // ClassCastException.
                                                return SettingBinding(
                                                    view as ConstraintLayout,
                                                    imgBack,
                                                    llLanguage,
                                                    llPolicy,
                                                    llRateUs,
                                                    llShare
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the failing view
        // easy to find in the layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        preferenceHelper.isRated()
    }



}
