/*
 * Binds the activity_privacy_dialog layout: an agree button and a privacy text view under a
 * LinearLayout. inflate gives a detached tree to bind, which resolves both ids.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView btnAgree;
  @NonNull public final TextView tvPrivacy;

  private PrivacyDialogBinding(LinearLayout rootView,
      TextView btnAgree,
      TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so a dialog or activity using this must set getRoot() as its content
    // itself.
    return bind(inflater.inflate(R.layout.activity_privacy_dialog, null, false));
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // btnAgree is bound as a TextView. A missing id throws NullPointerException with its resource
    // name.
    return new PrivacyDialogBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnAgree),
        RequiredViews.find(rootView, R.id.tvPrivacy));
  }
}
