/*
 * Holds typed references to the six views of the activity_sell_goods layout, so callers skip
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called on a root that
 * is already inflated. bind resolves every child up front and fails at once if any is absent, so a
 * constructed binding has all fields non-null.
 */
package com.welvira.aicut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.welvira.aicut.R;

/**
 * Binds the goods screen: back button, records pill, tips banner, category tabs and the list.
 */
public final class ActivitySellGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ComposeView bottomCompose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ComposeView topCompose;

  public ActivitySellGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull ComposeView bottomCompose,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabs,
      @NonNull ComposeView topCompose) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.bottomCompose = bottomCompose;
    this.recyclerView = recyclerView;
    this.tabs = tabs;
    this.topCompose = topCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static ActivitySellGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's params are not resolved against a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params. The
    // view is added on the next line, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_sell_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child; the root must be a LinearLayout.
   */
  @NonNull
  public static ActivitySellGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A failed lookup breaks out of the labeled block
    // with id still holding the missing view's id, which the exception message names. Lookups run
    // in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.back_image;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bottom_compose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.top_compose;
      ComposeView topCompose = ViewBindings.findChildViewById(rootView, id);
      if (topCompose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySellGoodsBinding((LinearLayout) rootView, backImage, bottomCompose,
          recyclerView, tabs, topCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
