// Shared lookup of the view binding classes in this package: what the generated bind methods do
// for each required view.
package com.galvetro.by.clapfinder.lostphone.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

final class RequiredViews {
  private RequiredViews() {
  }

  /** The child with this id, or NullPointerException("Missing required view with ID: ...") when missing. */
  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
