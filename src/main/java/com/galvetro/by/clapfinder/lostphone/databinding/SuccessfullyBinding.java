/*
 * Wraps the activity_successfully layout in typed fields. bind looks up seven child views by id
 * under the root and hands them to the private constructor, so a binding is made only through
 * inflate or bind. inflate passes a null parent and does not attach, so the root gets no parent
 * layout params until the caller attaches it, for example with setContentView.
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

public final class SuccessfullyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView btnOk;
  @NonNull public final FrameLayout frAds;
  @NonNull public final ImageView imgBack;
  @NonNull public final ImageView imgHome;
  @NonNull public final RelativeLayout rlNative;
  @NonNull public final TextView tvActivate;
  @NonNull public final TextView tvHowToUse;

  private SuccessfullyBinding(LinearLayout rootView,
      TextView btnOk,
      FrameLayout frAds,
      ImageView imgBack,
      ImageView imgHome,
      RelativeLayout rlNative,
      TextView tvActivate,
      TextView tvHowToUse) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.frAds = frAds;
    this.imgBack = imgBack;
    this.imgHome = imgHome;
    this.rlNative = rlNative;
    this.tvActivate = tvActivate;
    this.tvHowToUse = tvHowToUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated tree is built here and then searched by bind.
    return bind(inflater.inflate(R.layout.activity_successfully, null, false));
  }

  @NonNull
  public static SuccessfullyBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast throws ClassCastException. Each child is then
    // found by its id under that root.
    return new SuccessfullyBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnOk),
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.imgBack),
        RequiredViews.find(rootView, R.id.imgHome),
        RequiredViews.find(rootView, R.id.rlNative),
        RequiredViews.find(rootView, R.id.tvActivate),
        RequiredViews.find(rootView, R.id.tvHowToUse));
  }
}
