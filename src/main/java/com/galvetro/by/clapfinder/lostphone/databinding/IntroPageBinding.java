/*
 * Binds one item_intro_page view: an image and two text views under a LinearLayout. The
 * two-argument inflate lets a container such as a pager adapter supply the parent, so the root
 * gets layout params that fit it. bind then resolves the three ids.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class IntroPageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivIntro;
  @NonNull public final TextView tvIntroContent;
  @NonNull public final TextView tvIntroTitle;

  private IntroPageBinding(LinearLayout rootView,
      ImageView ivIntro,
      TextView tvIntroContent,
      TextView tvIntroTitle) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.tvIntroContent = tvIntroContent;
    this.tvIntroTitle = tvIntroTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root stays detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is kept
    // false here and done by hand below.
    View root = inflater.inflate(R.layout.item_intro_page, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageBinding bind(@NonNull View rootView) {
    return new IntroPageBinding(
        (LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.ivIntro),
        RequiredViews.find(rootView, R.id.tvIntroContent),
        RequiredViews.find(rootView, R.id.tvIntroTitle));
  }
}
