/*
 * Sets up the uninstall-reason screen by giving its cancel, uninstall and back controls their own
 * ReasonClickListener, each built with this activity.
 */
package com.galvetro.by.clapfinder.lostphone.ui.uninstall

import android.view.LayoutInflater

import app.uninstall.ReasonClickListener

import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity

import com.galvetro.by.clapfinder.lostphone.databinding.UninstallReasonActivityBinding

class UninstallReasonActivity : BaseActivity<UninstallReasonActivityBinding>() {
    override fun inflateBinding(layoutInflater: LayoutInflater): UninstallReasonActivityBinding {
        return UninstallReasonActivityBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // The tags 0, 1 and 2 are the only thing that tells the three listeners apart.
        binding.btnCancel.setOnClickListener(ReasonClickListener(this, 0))
        binding.btnUninstall.setOnClickListener(ReasonClickListener(this, 1))
        binding.imgBack.setOnClickListener(ReasonClickListener(this, 2))
    }


}
