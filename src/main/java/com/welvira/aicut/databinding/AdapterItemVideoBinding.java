/*
 * Holds ready references to the root and seven child views of a video list item, so code that
 * fills the item reads fields instead of searching the view tree each time. bind is the only way
 * shown to obtain an instance from a view: it resolves the children by id under an existing root
 * and wraps them only when all of them are present. There is no inflate method here, so the root
 * view has to be created elsewhere first.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvira.aicut.R;

public final class AdapterItemVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Stores the arguments as given without checking them, so a caller that bypasses bind must pass
   * views that really sit under rootView.
   */
  public AdapterItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView thumbnail, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView sizeText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.durationText = durationText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is cover_image, title_text, duration_text, size_text, date_text, label_text,
   * name_text; thumbnail is filled from cover_image and statusText from label_text.
   */
  @NonNull
  public static AdapterItemVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block early and skips the return, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.cover_image;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.size_text;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even though every
      // child was found.
      return new AdapterItemVideoBinding((ConstraintLayout) rootView, thumbnail, titleText,
          durationText, sizeText, dateText, statusText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
