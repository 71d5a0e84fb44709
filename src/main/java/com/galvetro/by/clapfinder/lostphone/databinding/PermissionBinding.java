/*
 * Binds the activity_permission_detail layout, where two children are included layouts wrapped in
 * their own bindings. bind finds each included root by id and hands it to LayoutCameraBinding.bind
 * or LayoutRecordBinding.bind. The nested bindings share views with this tree rather than copying
 * them.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class PermissionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout frNativeAds;
  /**
   * Built from the view with id layoutCamera, which becomes that binding's root.
   */
  @NonNull public final LayoutCameraBinding layoutCamera;
  @NonNull public final LayoutRecordBinding layoutRecord;
  @NonNull public final TextView tvCamera;
  @NonNull public final TextView tvNotification;
  @NonNull public final TextView tvRecord;

  private PermissionBinding(LinearLayout rootView,
      FrameLayout frNativeAds,
      LayoutCameraBinding layoutCamera,
      LayoutRecordBinding layoutRecord,
      TextView tvCamera,
      TextView tvNotification,
      TextView tvRecord) {
    this.rootView = rootView;
    this.frNativeAds = frNativeAds;
    this.layoutCamera = layoutCamera;
    this.layoutRecord = layoutRecord;
    this.tvCamera = tvCamera;
    this.tvNotification = tvNotification;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The resource is activity_permission_detail, not activity_permission, which belongs to
    // ActivityPermissionBinding.
    return bind(inflater.inflate(R.layout.activity_permission_detail, null, false));
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // layoutCamera and layoutRecord must be LinearLayouts, or the nested bind cast throws. The
    // nested bindings are built in the middle of the argument list, so a missing tvCamera is
    // reported only after they have been made.
    return new PermissionBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.frNativeAds),
        LayoutCameraBinding.bind(RequiredViews.find(rootView, R.id.layoutCamera)),
        LayoutRecordBinding.bind(RequiredViews.find(rootView, R.id.layoutRecord)),
        RequiredViews.find(rootView, R.id.tvCamera),
        RequiredViews.find(rootView, R.id.tvNotification),
        RequiredViews.find(rootView, R.id.tvRecord));
  }
}
