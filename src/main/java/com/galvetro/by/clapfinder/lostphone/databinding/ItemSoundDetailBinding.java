/*
 * Binds one item_sound_detail entry: an image and a name label in a ConstraintLayout. A caller,
 * such as a list adapter, inflates through the three-argument form with its container as parent.
 * bind then resolves the two child ids, and layoutSound is simply the root again.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class ItemSoundDetailBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView imgSound;
  /**
   * Refers to the same object as rootView; no separate lookup is made for it.
   */
  @NonNull public final ConstraintLayout layoutSound;
  @NonNull public final TextView tvName;

  private ItemSoundDetailBinding(ConstraintLayout rootView,
      ImageView imgSound,
      ConstraintLayout layoutSound,
      TextView tvName) {
    this.rootView = rootView;
    this.imgSound = imgSound;
    this.layoutSound = layoutSound;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root layout params sized for that container, while attaching
    // waits for the check below.
    View root = inflater.inflate(R.layout.item_sound_detail, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check. Adapters pass false and let the container attach the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundDetailBinding bind(@NonNull View rootView) {
    return new ItemSoundDetailBinding(
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.imgSound),
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.tvName));
  }
}
