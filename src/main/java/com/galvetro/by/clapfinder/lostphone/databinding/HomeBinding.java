/*
 * Collects typed references to the views of the activity_home layout, whose root is a
 * RelativeLayout. inflate creates a detached tree and passes it to bind, which finds each required
 * child once. The constructor is public, so a binding can also be assembled from views the caller
 * already holds, skipping the lookups in bind.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.galvetro.by.clapfinder.lostphone.R;

public final class HomeBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;
  @NonNull public final FrameLayout banner;
  @NonNull public final FrameLayout frAds;
  @NonNull public final ImageView imgIntroduction;
  @NonNull public final ImageView imgSetting;
  @NonNull public final LottieAnimationView ivIconSound;
  @NonNull public final ImageView ivPartyHorn;
  @NonNull public final RelativeLayout rlImageSound;
  @NonNull public final RelativeLayout rlNative;
  @NonNull public final RecyclerView rvSound;
  @NonNull public final FrameLayout shimmer;
  @NonNull public final TextView tvActivate;
  @NonNull public final TextView tvTitle;

  public HomeBinding(RelativeLayout rootView,
      FrameLayout banner,
      FrameLayout frAds,
      ImageView imgIntroduction,
      ImageView imgSetting,
      LottieAnimationView ivIconSound,
      ImageView ivPartyHorn,
      RelativeLayout rlImageSound,
      RelativeLayout rlNative,
      RecyclerView rvSound,
      FrameLayout shimmer,
      TextView tvActivate,
      TextView tvTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.frAds = frAds;
    this.imgIntroduction = imgIntroduction;
    this.imgSetting = imgSetting;
    this.ivIconSound = ivIconSound;
    this.ivPartyHorn = ivPartyHorn;
    this.rlImageSound = rlImageSound;
    this.rlNative = rlNative;
    this.rvSound = rvSound;
    this.shimmer = shimmer;
    this.tvActivate = tvActivate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The resource is activity_home, not a layout named after the class, so renaming either side
    // needs both kept in step.
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Two ids differ from their field names: rv_sound feeds rvSound and tv_title feeds tvTitle.
    // ivIconSound must be a LottieAnimationView in the layout, because find's result is cast to
    // the parameter type and a plain ImageView there throws ClassCastException. The first missing
    // id throws NullPointerException before the constructor runs.
    return new HomeBinding(
        (RelativeLayout) rootView,
        RequiredViews.find(rootView, R.id.banner),
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.imgIntroduction),
        RequiredViews.find(rootView, R.id.imgSetting),
        RequiredViews.find(rootView, R.id.ivIconSound),
        RequiredViews.find(rootView, R.id.ivPartyHorn),
        RequiredViews.find(rootView, R.id.rlImageSound),
        RequiredViews.find(rootView, R.id.rlNative),
        RequiredViews.find(rootView, R.id.rv_sound),
        RequiredViews.find(rootView, R.id.shimmer),
        RequiredViews.find(rootView, R.id.tvActivate),
        RequiredViews.find(rootView, R.id.tv_title));
  }
}
