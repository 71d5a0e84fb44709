/*
 * Wraps the layout_record view, a LinearLayout root with no bound children; PermissionBinding
 * builds one from its layoutRecord child, and inflate can create one on its own.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class LayoutRecordBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private LayoutRecordBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_record, null, false));
  }

  @NonNull
  public static LayoutRecordBinding bind(@NonNull View rootView) {
    // The cast is the only check, so any LinearLayout is accepted, whatever it contains.
    return new LayoutRecordBinding((LinearLayout) rootView);
  }
}
