package com.galvetro.by.clapfinder.lostphone.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import common.ActivityUtils

/**
 * Base of every screen: applies the saved language, inflates the screen's binding, sets it as the
 * content and then lets the screen set up its views.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    /**
     * Asks the system for the given permissions; the granted ones are passed to
     * onPermissionsGranted and the denied ones to onPermissionsDenied.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        val granted = results.filterValues { it }
        val denied = results.filterValues { !it }
        if (granted.isNotEmpty()) onPermissionsGranted(granted)
        if (denied.isNotEmpty()) onPermissionsDenied(denied)
    }

    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    open fun setupViews() {}

    open fun onPermissionsGranted(permissions: Map<String, Boolean>) {}

    open fun onPermissionsDenied(permissions: Map<String, Boolean>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.applyLocale(this)
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }
}
