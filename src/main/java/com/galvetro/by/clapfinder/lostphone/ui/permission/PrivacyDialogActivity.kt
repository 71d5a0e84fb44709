/*
 * One screen: the agree button's tap stores the CHECK_OPEN_PERMISSION flag through
 * PreferenceHelper, then starts SoundActivity.
 */
package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.view.LayoutInflater
import app.preferences.PreferenceHelper
import com.galvetro.by.clapfinder.lostphone.databinding.PrivacyDialogBinding
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity

/**
 * Shows the privacy text after the permission screen; agreeing records it and opens the sound
 * choice.
 */
class PrivacyDialogActivity : BaseActivity<PrivacyDialogBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): PrivacyDialogBinding =
        PrivacyDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.btnAgree.setOnClickListener {
            // The flag is written before the next screen starts, so it is already saved when
            // SoundActivity opens; a repeated tap writes it again and starts SoundActivity once
            // more.
            PreferenceHelper(this).setFlag("CHECK_OPEN_PERMISSION")
            startActivity(SoundActivity.newIntent(this))
        }
    }
}
