/*
 * Holds typed references to the views of the activity_language layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which hands the
 * new tree to bind, or passes an existing tree to bind directly. bind casts the root and resolves
 * each child id once, so every public field points into that one tree.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView btnBack;
  @NonNull public final TextView btnDone;
  @NonNull public final TextView btnDoneLanguageSetting;
  @NonNull public final FrameLayout frAds;
  @NonNull public final LinearLayout llToolbarLanguageSetting;
  @NonNull public final LinearLayout llToolbarLanguageSplash;
  @NonNull public final RecyclerView lvLanguage;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view exists.
   * The constructor itself checks nothing.
   */
  private ActivityLanguageBinding(LinearLayout rootView,
      ImageView btnBack,
      TextView btnDone,
      TextView btnDoneLanguageSetting,
      FrameLayout frAds,
      LinearLayout llToolbarLanguageSetting,
      LinearLayout llToolbarLanguageSplash,
      RecyclerView lvLanguage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnDoneLanguageSetting = btnDoneLanguageSetting;
    this.frAds = frAds;
    this.llToolbarLanguageSetting = llToolbarLanguageSetting;
    this.llToolbarLanguageSplash = llToolbarLanguageSplash;
    this.lvLanguage = lvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container. The caller must place getRoot() itself, for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_language, null, false));
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
    // Ids are resolved in argument order, and the first missing one throws NullPointerException
    // naming that id, so bind returns either a fully filled binding or nothing.
    return new ActivityLanguageBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.btnBack),
        RequiredViews.find(rootView, R.id.btnDone),
        RequiredViews.find(rootView, R.id.btnDoneLanguageSetting),
        RequiredViews.find(rootView, R.id.frAds),
        RequiredViews.find(rootView, R.id.llToolbarLanguageSetting),
        RequiredViews.find(rootView, R.id.llToolbarLanguageSplash),
        RequiredViews.find(rootView, R.id.lvLanguage));
  }
}
