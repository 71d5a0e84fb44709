/*
 * Gives typed access to the views of the activity_permission layout. inflate builds a detached
 * tree and passes it to bind. bind resolves every listed id against that tree once and stores the
 * views in final fields, so later reads involve no lookup.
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

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView btnAllowCamera;
  @NonNull public final ImageView btnAllowNotification;
  @NonNull public final ImageView btnAllowRecordAudio;
  @NonNull public final TextView btnContinue;
  @NonNull public final FrameLayout frNativeAds;
  @NonNull public final RelativeLayout rlNative;

  private ActivityPermissionBinding(LinearLayout rootView,
      ImageView btnAllowCamera,
      ImageView btnAllowNotification,
      ImageView btnAllowRecordAudio,
      TextView btnContinue,
      FrameLayout frNativeAds,
      RelativeLayout rlNative) {
    this.rootView = rootView;
    this.btnAllowCamera = btnAllowCamera;
    this.btnAllowNotification = btnAllowNotification;
    this.btnAllowRecordAudio = btnAllowRecordAudio;
    this.btnContinue = btnContinue;
    this.frNativeAds = frNativeAds;
    this.rlNative = rlNative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false for attaching, so the returned binding's root is detached until
    // the caller adds it somewhere.
    return bind(inflater.inflate(R.layout.activity_permission, null, false));
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each id must exist under the root or RequiredViews.find throws NullPointerException with the
    // id's resource name. Each found view must also match its parameter type, because the generic
    // result is cast to the type inferred from that parameter.
    return new ActivityPermissionBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnAllowCamera),
        RequiredViews.find(rootView, R.id.btnAllowNotification),
        RequiredViews.find(rootView, R.id.btnAllowRecordAudio),
        RequiredViews.find(rootView, R.id.btnContinue),
        RequiredViews.find(rootView, R.id.frNativeAds),
        RequiredViews.find(rootView, R.id.rlNative));
  }
}
