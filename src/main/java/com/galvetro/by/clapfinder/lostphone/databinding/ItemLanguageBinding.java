/*
 * Binds one item_language row: a flag image, a RadioButton and a name label inside a
 * ConstraintLayout. inflate builds the row detached and bind resolves three ids. The row field is
 * the root itself rather than a separate child.
 */
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.galvetro.by.clapfinder.lostphone.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView icLang;
  @NonNull public final RadioButton ivSelect;
  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull public final ConstraintLayout row;
  @NonNull public final TextView txtName;

  private ItemLanguageBinding(ConstraintLayout rootView,
      ImageView icLang,
      RadioButton ivSelect,
      ConstraintLayout row,
      TextView txtName) {
    this.rootView = rootView;
    this.icLang = icLang;
    this.ivSelect = ivSelect;
    this.row = row;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Only a parentless form is offered, so a list using this gets no parent layout params from
    // the inflater and the root's layout_ attributes are not applied.
    return bind(inflater.inflate(R.layout.item_language, null, false));
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // The root is cast twice, once for rootView and once for row; both fail together if the top
    // element is not a ConstraintLayout.
    return new ItemLanguageBinding(
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.icLang),
        RequiredViews.find(rootView, R.id.ivSelect),
        (ConstraintLayout) rootView,
        RequiredViews.find(rootView, R.id.txtName));
  }
}
