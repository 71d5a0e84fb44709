/*
 * Binds the activity_setting_sound layout: duration buttons, play and mute controls, two switch
 * images, a sound list, a sensitivity slider, a volume slider and ad containers, all under a
 * LinearLayout. inflate builds a detached tree and passes it to bind, which finds all eighteen
 * children once. The bound views hold no values of their own here; callers read and write them.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class SettingSoundBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout banner;
  @NonNull public final TextView btnApply;
  @NonNull public final TextView btnDuration15s;
  @NonNull public final TextView btnDuration1m;
  @NonNull public final TextView btnDuration2m;
  @NonNull public final TextView btnDuration30s;
  @NonNull public final FrameLayout frAds;
  @NonNull public final ImageView ibMute;
  @NonNull public final ImageView imgBack;
  @NonNull public final ImageView imgPlay;
  @NonNull public final ImageView imgSwitchFlashLight;
  @NonNull public final ImageView imgSwitchVibration;
  @NonNull public final LinearLayout llPlay;
  @NonNull public final RecyclerView rcvSound;
  /**
   * Uses the IndicatorSeekBar widget type rather than the platform SeekBar, so the layout must
   * declare that exact class for this id.
   */
  @NonNull public final IndicatorSeekBar sbSoundSensitive;
  /**
   * A plain platform SeekBar, separate from the sensitivity slider above.
   */
  @NonNull public final SeekBar sbVolume;
  @NonNull public final FrameLayout shimmer;
  @NonNull public final TextView tvTitle;

  /**
   * Private, reached only through bind, so every argument has passed the missing-view check.
   */
  private SettingSoundBinding(LinearLayout rootView,
      FrameLayout banner,
      TextView btnApply,
      TextView btnDuration15s,
      TextView btnDuration1m,
      TextView btnDuration2m,
      TextView btnDuration30s,
      FrameLayout frAds,
      ImageView ibMute,
      ImageView imgBack,
      ImageView imgPlay,
      ImageView imgSwitchFlashLight,
      ImageView imgSwitchVibration,
      LinearLayout llPlay,
      RecyclerView rcvSound,
      IndicatorSeekBar sbSoundSensitive,
      SeekBar sbVolume,
      FrameLayout shimmer,
      TextView tvTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnApply = btnApply;
    this.btnDuration15s = btnDuration15s;
    this.btnDuration1m = btnDuration1m;
    this.btnDuration2m = btnDuration2m;
    this.btnDuration30s = btnDuration30s;
    this.frAds = frAds;
    this.ibMute = ibMute;
    this.imgBack = imgBack;
    this.imgPlay = imgPlay;
    this.imgSwitchFlashLight = imgSwitchFlashLight;
    this.imgSwitchVibration = imgSwitchVibration;
    this.llPlay = llPlay;
    this.rcvSound = rcvSound;
    this.sbSoundSensitive = sbSoundSensitive;
    this.sbVolume = sbVolume;
    this.shimmer = shimmer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is returned with no parent and without attaching it.
    return bind(inflater.inflate(R.layout.activity_setting_sound, null, false));
  }

  @NonNull
  public static SettingSoundBinding bind(@NonNull View rootView) {
    // Eighteen lookups run in argument order, and the first missing id throws NullPointerException
    // naming it. Each view must match its declared type, for example sbVolume a SeekBar and llPlay
    // a LinearLayout, or the cast on find's generic result throws ClassCastException.
    return new SettingSoundBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.banner),
        RequiredViews.find(rootView, R.id.btnApply),
        RequiredViews.find(rootView, R.id.btnDuration15s),
        RequiredViews.find(rootView, R.id.btnDuration1m),
        RequiredViews.find(rootView, R.id.btnDuration2m),
        RequiredViews.find(rootView, R.id.btnDuration30s),
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.ibMute),
        RequiredViews.find(rootView, R.id.imgBack),
        RequiredViews.find(rootView, R.id.imgPlay),
        RequiredViews.find(rootView, R.id.imgSwitchFlashLight),
        RequiredViews.find(rootView, R.id.imgSwitchVibration),
        RequiredViews.find(rootView, R.id.llPlay),
        RequiredViews.find(rootView, R.id.rcvSound),
        RequiredViews.find(rootView, R.id.sbSoundSensitive),
        RequiredViews.find(rootView, R.id.sbVolume),
        RequiredViews.find(rootView, R.id.shimmer),
        RequiredViews.find(rootView, R.id.tvTitle));
  }
}
