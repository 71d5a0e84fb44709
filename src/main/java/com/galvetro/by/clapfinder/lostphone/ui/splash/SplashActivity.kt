/*
 * Runs the splash screen's remote config setup and handles in-app update and ad housekeeping
 * around it. setupViews builds settings from Constants, submits a ConfigCallable to the config
 * client's executor, loads defaults, then calls fetchAndActivate and hands completion to
 * RemoteConfigListener. openIntro starts IntroActivity and ends the splash. inAppUpdate is
 * lateinit and not assigned here, so onActivityResult, onDestroy and onResume each check
 * isInitialized before touching it. onResume may post a delayed ad action, and onStop and
 * onDestroy dismiss any AdManager dialog still showing.
 */
package com.galvetro.by.clapfinder.lostphone.ui.splash

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import remoteconfig.RemoteConfigSettings
import callables.ConfigCallable
import app.callbacks.TaskSuccessListener
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity
import com.google.android.gms.tasks.Tasks
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AppOpenManager
import common.AppHelper
import app.callbacks.ActivityInjectionBase
import app.callbacks.AppUpdateCallback
import core.Constants
import app.callbacks.AppUpdateManager
import com.galvetro.by.clapfinder.lostphone.databinding.SplashBinding
import jobs.LoadJob
import remoteconfig.RemoteConfigClient
import runnables.DelayedAction
import splashcallbacks.RemoteConfigListener

@SuppressLint("CustomSplashScreen")
class SplashActivity : ActivityInjectionBase<SplashBinding>(12) {
    /**
     * Reading an unassigned lateinit property throws UninitializedPropertyAccessException, which
     * is why every use in this class sits behind an isInitialized check.
     */
    lateinit var inAppUpdate: AppUpdateManager
    /**
     * Passed as-is to DelayedAction in onResume, so it may still be null when that action is
     * built.
     */
    var adLoader: LoadJob? = null
    override fun inflateBinding(layoutInflater: LayoutInflater): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }

    public override fun setupViews() {
        val fetchIntervalSeconds = Constants.MINIMUM_FETCH_INTERVAL_SECONDS
        Log.e("TAG", "initRemoteConfig: $fetchIntervalSeconds")
        val remoteConfig = RemoteConfigClient.getInstance()
        // Settings builder: the minimum fetch interval is taken from Constants
        val builder = RemoteConfigSettings()
        builder.setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
        val settings = RemoteConfigSettings(builder)
        // The Task returned by Tasks.call is discarded, so loadDefaults and fetchAndActivate below
        // start without waiting for the ConfigCallable to finish.
        Tasks.call(remoteConfig.executor, ConfigCallable(5, remoteConfig, settings))
        remoteConfig.loadDefaults()
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigListener(this, remoteConfig, 0))
    }

    fun openIntro() {
        AppHelper.prepare(this)
        val introIntent: Intent = IntroActivity.newIntent(this, false)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the intro becomes its
        // root and back cannot lead to the splash.
        introIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(introIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::inAppUpdate.isInitialized) {
            if (requestCode == inAppUpdate.requestCode) {
                // The update flow did not finish successfully
                if (resultCode != RESULT_OK) {
                    inAppUpdate.installListener.activity.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::inAppUpdate.isInitialized) {
            val updateManager = inAppUpdate.updateManager
            // The unregister runs while holding the update manager's own monitor.
            synchronized(updateManager) {
                updateManager.listeners.unregister(inAppUpdate)
            }
        }
        // A dialog still showing is dismissed here as well as in onStop, so it is not left open
        // after the activity goes away.
        val dialog: Dialog? = AdManager.getInstance().dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * The empty body skips the default handling, so pressing back does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        if (::inAppUpdate.isInitialized) {
            // Update info is requested again on every resume, and a successful result is handed to
            // AppUpdateCallback.
            inAppUpdate.updateManager
                .requestUpdateInfo().addOnSuccessListener(
                    TaskSuccessListener(
                        1,
                        AppUpdateCallback(inAppUpdate, 1)
                    )
                )
        }
        val adManager: AdManager = AdManager.getInstance()
        if (adManager.hasPendingAd()) {
            // When an ad is pending, DelayedAction runs one second (1000 ms) later on the main
            // looper, with the manager, this activity and adLoader.
            Handler(mainLooper).postDelayed(
                DelayedAction(
                    adManager,
                    this,
                    adLoader,
                    12
                ),
                1000
            )
        }
        // This runs on every resume and keeps the splash activity on AppOpenManager's excluded
        // list.
        AppOpenManager.getInstance().excludeActivity(SplashActivity::class.java)
    }

    override fun onStop() {
        super.onStop()
        val dialog: Dialog? = AdManager.getInstance().dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        const val requestCode = 0
    }
}
