/*
 * Binds the activity_uninstall layout: inflate builds the view tree without attaching it to a
 * parent, and bind casts the root and finds seven children by id, handing all of them to the
 * private constructor. The resulting fields stay fixed for the life of the binding, and the caller
 * places getRoot in the window, for example through setContentView.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class UninstallActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot, and every field below is looked up under this same view.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView btnDontUninstall;
  @NonNull public final TextView btnStart;
  @NonNull public final TextView btnStart2;
  @NonNull public final FrameLayout frAds;
  @NonNull public final ImageView imgBack;
  @NonNull public final RelativeLayout rlNative;
  @NonNull public final TextView tvStillUninstall;

  private UninstallActivityBinding(LinearLayout rootView,
      TextView btnDontUninstall,
      TextView btnStart,
      TextView btnStart2,
      FrameLayout frAds,
      ImageView imgBack,
      RelativeLayout rlNative,
      TextView tvStillUninstall) {
    this.rootView = rootView;
    this.btnDontUninstall = btnDontUninstall;
    this.btnStart = btnStart;
    this.btnStart2 = btnStart2;
    this.frAds = frAds;
    this.imgBack = imgBack;
    this.rlNative = rlNative;
    this.tvStillUninstall = tvStillUninstall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached, so its own layout params are
    // not applied to any parent here.
    return bind(inflater.inflate(R.layout.activity_uninstall, null, false));
  }

  @NonNull
  public static UninstallActivityBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException. The seven ids are
    // each resolved under that root before the constructor runs.
    return new UninstallActivityBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnDontUninstall),
        RequiredViews.find(rootView, R.id.btnStart),
        RequiredViews.find(rootView, R.id.btnStart2),
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.imgBack),
        RequiredViews.find(rootView, R.id.rlNative),
        RequiredViews.find(rootView, R.id.tvStillUninstall));
  }
}
