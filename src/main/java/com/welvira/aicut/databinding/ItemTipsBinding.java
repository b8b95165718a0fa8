/*
 * Binds a tips item whose LinearLayoutCompat root holds an icon, an image and four text views.
 * bind resolves the six children by id, tips_icon through tips_action, and builds an instance
 * holding them with the root only when every lookup succeeds. There is no inflate method, so the
 * root must come from elsewhere.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvira.aicut.R;

public final class ItemTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView actionText;

  /**
   * Keeps each view as given; the parameter order matches the lookup order in bind, and the four
   * text parameters share a type, so swapping them would not be caught.
   */
  public ItemTipsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageFilterView icon,
      @NonNull ImageView image, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView descText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descText = descText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.tips_icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tips_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The four text lookups, tips_title to tips_action, fill titleText, subtitleText, descText
      // and actionText in that order.
      id = R.id.tips_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tips_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tips_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tips_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Every lookup passed; a root that is not a LinearLayoutCompat throws ClassCastException
      // here.
      return new ItemTipsBinding((LinearLayoutCompat) rootView, icon, image, titleText, subtitleText,
          descText, actionText);
    }
    // A root missing only tips_desc, for example, gets past four lookups and throws with the name
    // of tips_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
