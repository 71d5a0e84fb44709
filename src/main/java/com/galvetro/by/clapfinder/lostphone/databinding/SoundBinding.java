/*
 * Binds the activity_sound layout: a done button, a sound list, a skip label and a title under a
 * ConstraintLayout root. inflate builds a detached tree for bind, which resolves four ids; the
 * public constructor also allows assembly from existing views.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class SoundBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final TextView btnDone;
  @NonNull public final RecyclerView rvSound;
  @NonNull public final TextView tvSkip;
  @NonNull public final TextView tvTitle;

  /**
   * Direct callers bypass the lookups in bind, so they must pass non-null views themselves.
   */
  public SoundBinding(ConstraintLayout rootView,
      TextView btnDone,
      RecyclerView rvSound,
      TextView tvSkip,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvSound = rvSound;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_sound, null, false));
  }

  @NonNull
  public static SoundBinding bind(@NonNull View rootView) {
    // The list comes from id rv_sound, the same id name HomeBinding uses, but it is looked up only
    // under this root, so the two do not collide. tvSkip must be a TextView, or the cast throws
    // ClassCastException.
    return new SoundBinding(
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.btnDone),
        RequiredViews.find(rootView, R.id.rv_sound),
        RequiredViews.find(rootView, R.id.tvSkip),
        RequiredViews.find(rootView, R.id.tvTitle));
  }
}
