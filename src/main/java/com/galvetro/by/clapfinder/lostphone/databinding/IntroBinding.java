/*
 * Binds the activity_intro layout: a ViewPager2, a DotsIndicator, a start label and an ads
 * container under a LinearLayout root. inflate creates a detached tree for bind, which resolves
 * each id once. Linking the indicator to the pager is left to the caller; nothing here connects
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
import androidx.viewpager2.widget.ViewPager2;
import com.galvetro.by.clapfinder.lostphone.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class IntroBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final DotsIndicator dotsIndicator;
  @NonNull public final FrameLayout frNativeAds;
  @NonNull public final TextView tvStart;
  @NonNull public final ViewPager2 viewPager;

  /**
   * Private; bind is the only path in, and it ensures no argument is null.
   */
  private IntroBinding(LinearLayout rootView,
      DotsIndicator dotsIndicator,
      FrameLayout frNativeAds,
      TextView tvStart,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.frNativeAds = frNativeAds;
    this.tvStart = tvStart;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the root's own layout_ attributes are not applied until the
    // caller attaches it to a container.
    return bind(inflater.inflate(R.layout.activity_intro, null, false));
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // dotsIndicator and viewPager must be exactly those library types in the layout, or the cast
    // on find's generic result throws ClassCastException.
    return new IntroBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.dotsIndicator),
        RequiredViews.find(rootView, R.id.frNativeAds),
        RequiredViews.find(rootView, R.id.tvStart),
        RequiredViews.find(rootView, R.id.viewPager));
  }
}
