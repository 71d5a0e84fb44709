/*
 * View visibility goes through AdHelper's show and hide; permission checks compare ContextCompat's
 * answer with PERMISSION_GRANTED.
 */
package com.galvetro.by.clapfinder.lostphone.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat

fun View.show() = AdHelper.show(this)

fun View.hide() = AdHelper.hide(this)

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
