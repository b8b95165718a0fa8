/*
 * Binds an item layout made of an image and a text label, keeping both as fields next to the root.
 * bind looks up cover_image and then label_text below the given root; if either is absent it
 * throws a NullPointerException naming that id, and no instance is made.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvira.aicut.R;

public final class AdapterQuickMixingEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final TextView label;

  public AdapterQuickMixingEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView thumbnail, @NonNull TextView label) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuickMixingEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must also be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new AdapterQuickMixingEditBinding((ConstraintLayout) rootView, thumbnail, label);
    }
    // id still holds the failed lookup, so a missing cover_image is reported even if label_text
    // would also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
