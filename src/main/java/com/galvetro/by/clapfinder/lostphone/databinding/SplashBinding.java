/*
 * Gives typed access to the activity_splash layout, a LinearLayout root with no child views looked
 * up. inflate passes no parent, so the caller attaches getRoot itself, for example through
 * setContentView.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class SplashBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private SplashBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed in is not a LinearLayout.
    return new SplashBinding((LinearLayout) rootView);
  }
}
