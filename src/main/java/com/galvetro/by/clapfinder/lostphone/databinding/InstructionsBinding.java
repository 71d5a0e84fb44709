/*
 * Binds the views of the activity_instructions layout: an ads container and two text views under a
 * LinearLayout root. inflate builds the tree detached and hands it to bind, which resolves the
 * three ids once.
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

public final class InstructionsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout frAds;
  @NonNull public final TextView ivDone;
  @NonNull public final TextView tvTitle;

  /**
   * Reached only from bind, so every argument has already passed the missing-view check.
   */
  private InstructionsBinding(LinearLayout rootView,
      FrameLayout frAds,
      TextView ivDone,
      TextView tvTitle) {
    this.rootView = rootView;
    this.frAds = frAds;
    this.ivDone = ivDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Root has no parent and is not attached; the caller decides where it goes.
    return bind(inflater.inflate(R.layout.activity_instructions, null, false));
  }

  @NonNull
  public static InstructionsBinding bind(@NonNull View rootView) {
    // ivDone must be a TextView in the layout, since the result is cast to the parameter type. A
    // missing id throws NullPointerException with its resource name.
    return new InstructionsBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.ivDone),
        RequiredViews.find(rootView, R.id.tvTitle));
  }
}
