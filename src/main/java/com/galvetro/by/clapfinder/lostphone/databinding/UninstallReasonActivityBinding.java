/*
 * Binds the activity_uninstall_reason layout to typed fields for its LinearLayout root and three
 * children. inflate builds the view tree without a parent, then bind finds each child by id under
 * the root.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class UninstallReasonActivityBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView btnCancel;
  @NonNull public final TextView btnUninstall;
  @NonNull public final ImageView imgBack;

  private UninstallReasonActivityBinding(LinearLayout rootView,
      TextView btnCancel,
      TextView btnUninstall,
      ImageView imgBack) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUninstall = btnUninstall;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallReasonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached here, so the caller must add getRoot to the window.
    return bind(inflater.inflate(R.layout.activity_uninstall_reason, null, false));
  }

  @NonNull
  public static UninstallReasonActivityBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new UninstallReasonActivityBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnCancel),
        RequiredViews.find(rootView, R.id.btnUninstall),
        RequiredViews.find(rootView, R.id.imgBack));
  }
}
