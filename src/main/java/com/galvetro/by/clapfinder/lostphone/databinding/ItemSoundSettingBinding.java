/*
 * Binds one item_sound_setting entry, which exposes just an image plus the ConstraintLayout root
 * under a second name. Either inflate form leads to bind, which resolves the single child id.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class ItemSoundSettingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * Same object as rootView, passed twice by bind.
   */
  @NonNull public final ConstraintLayout constraint;
  @NonNull public final ImageView imgSound;

  private ItemSoundSettingBinding(ConstraintLayout rootView,
      ConstraintLayout constraint,
      ImageView imgSound) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imgSound = imgSound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachment is decided by the flag that follows.
    View root = inflater.inflate(R.layout.item_sound_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundSettingBinding bind(@NonNull View rootView) {
    // If the layout's top element is not a ConstraintLayout, both root casts throw before imgSound
    // is looked up. A missing imgSound throws NullPointerException naming the id.
    return new ItemSoundSettingBinding(
        (ConstraintLayout) rootView,
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.imgSound));
  }
}
