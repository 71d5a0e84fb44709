/*
 * Sets up the uninstall screen from its view binding. Each of five clickable views gets its own
 * UninstallClickListener, built with this activity and a distinct integer from 0 to 4. A native ad
 * slot is shown and filled only while ads are enabled.
 */
package com.galvetro.by.clapfinder.lostphone.ui.uninstall

import android.view.LayoutInflater
import android.view.View

import com.galvetro.by.clapfinder.lostphone.R
import com.nlbn.ads.util.AdManager

import app.uninstall.UninstallClickListener

import app.callbacks.AdPresenter

import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity

import com.galvetro.by.clapfinder.lostphone.databinding.UninstallActivityBinding

class UninstallActivity : BaseActivity<UninstallActivityBinding>() {
    override fun inflateBinding(layoutInflater: LayoutInflater): UninstallActivityBinding {
        return UninstallActivityBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Every view gets a separate listener instance, and only its integer tag tells the
        // listener which control fired.
        binding.btnStart.setOnClickListener(UninstallClickListener(this, 0))
        binding.btnStart2.setOnClickListener(UninstallClickListener(this, 1))
        binding.btnDontUninstall.setOnClickListener(UninstallClickListener(this, 2))
        binding.imgBack.setOnClickListener(UninstallClickListener(this, 3))

        // When ads are off, the native slot is collapsed and no native ad is requested,
        // so no empty space remains.
        binding.rlNative.visibility =
            if (AdManager.getInstance().isAdsEnabled()) View.VISIBLE else View.GONE
        // The same ads check guards the load, so a request happens only when the slot is visible.
        // The request carries an AdPresenter tagged 8 and the native_uninstall string resource.
        if (AdManager.getInstance().isAdsEnabled()) AdManager.getInstance().loadNativeAd(
            this,
            AdPresenter(
                this,
                8
            ),
            getString(R.string.native_uninstall)
        )


        binding.tvStillUninstall.setOnClickListener(UninstallClickListener(this, 4))
    }

}
