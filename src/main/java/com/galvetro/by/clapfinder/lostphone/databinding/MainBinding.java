/*
 * Binds the activity_main layout under a LinearLayout root: an ad container, buttons, a sound
 * image, three switch images and two text views. inflate creates a detached tree and passes it to
 * bind, which looks up all ten children once. The switch fields are plain ImageViews, so any on or
 * off state lives in callers, not in views of a switch type.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class MainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final TextView afterRatingView;
  @NonNull public final ImageView btnInstructions;
  @NonNull public final ImageView btnSetting;
  @NonNull public final ImageView btnSound;
  @NonNull public final ImageView ivSound;
  @NonNull public final ImageView switchActivate;
  @NonNull public final ImageView switchFlash;
  @NonNull public final ImageView switchVibration;
  @NonNull public final TextView tvActivate;

  /**
   * Private, so every instance has passed bind's missing-view checks.
   */
  private MainBinding(LinearLayout rootView,
      FrameLayout adContainer,
      TextView afterRatingView,
      ImageView btnInstructions,
      ImageView btnSetting,
      ImageView btnSound,
      ImageView ivSound,
      ImageView switchActivate,
      ImageView switchFlash,
      ImageView switchVibration,
      TextView tvActivate) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.afterRatingView = afterRatingView;
    this.btnInstructions = btnInstructions;
    this.btnSetting = btnSetting;
    this.btnSound = btnSound;
    this.ivSound = ivSound;
    this.switchActivate = switchActivate;
    this.switchFlash = switchFlash;
    this.switchVibration = switchVibration;
    this.tvActivate = tvActivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // The root has no parent and is not attached; the caller installs it, for example with
    // setContentView.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Lookups run in argument order. If one id is absent, NullPointerException names it and the
    // later ids are not searched. Each view must match its parameter type, such as afterRatingView
    // being a TextView, or the cast throws ClassCastException.
    return new MainBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.adContainer),
        RequiredViews.find(rootView, R.id.afterRatingView),
        RequiredViews.find(rootView, R.id.btnInstructions),
        RequiredViews.find(rootView, R.id.btnSetting),
        RequiredViews.find(rootView, R.id.btnSound),
        RequiredViews.find(rootView, R.id.ivSound),
        RequiredViews.find(rootView, R.id.switchActivate),
        RequiredViews.find(rootView, R.id.switchFlash),
        RequiredViews.find(rootView, R.id.switchVibration),
        RequiredViews.find(rootView, R.id.tvActivate));
  }
}
