/*
 * Binds the activity_setting layout: a back image and four ConstraintLayout rows under a
 * ConstraintLayout root. inflate produces a detached tree for bind, which maps the snake_case ids
 * to camelCase fields. The constructor is public, so callers may also build the binding from their
 * own views.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class SettingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView imgBack;
  @NonNull public final ConstraintLayout llLanguage;
  @NonNull public final ConstraintLayout llPolicy;
  @NonNull public final ConstraintLayout llRateUs;
  @NonNull public final ConstraintLayout llShare;

  public SettingBinding(ConstraintLayout rootView,
      ImageView imgBack,
      ConstraintLayout llLanguage,
      ConstraintLayout llPolicy,
      ConstraintLayout llRateUs,
      ConstraintLayout llShare) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.llLanguage = llLanguage;
    this.llPolicy = llPolicy;
    this.llRateUs = llRateUs;
    this.llShare = llShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated parentless and unattached; the caller places the root.
    return bind(inflater.inflate(R.layout.activity_setting, null, false));
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // ids such as img_back and ll_rate_us feed imgBack and llRateUs. Each row must be a
    // ConstraintLayout in the layout, or find's inferred cast throws ClassCastException.
    return new SettingBinding(
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.img_back),
        RequiredViews.find(rootView, R.id.ll_language),
        RequiredViews.find(rootView, R.id.ll_policy),
        RequiredViews.find(rootView, R.id.ll_rate_us),
        RequiredViews.find(rootView, R.id.ll_share));
  }
}
