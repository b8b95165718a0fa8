/*
 * Maps the guide result layout onto typed fields under a ConstraintLayout root: a VideoView with a
 * cover image, a top LinearLayout with centre and description texts, and a bottom LinearLayout
 * with price and action texts. The static inflate methods create the view tree and delegate to
 * bind, the single place where ids are resolved. A layout change that drops or renames one of
 * these ids therefore makes every entry point throw rather than return a partial binding.
 */
package com.welvira.aicut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvira.aicut.R;

/**
 * Binds the guide result screen: the video, the retention panel and the membership panel.
 */
public final class ActivityGuideResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView actionText;

  /**
   * Fields are assigned exactly as passed, so callers must keep the argument order bind uses;
   * several parameters share the TextView and LinearLayout types, and a swap would still compile.
   */
  public ActivityGuideResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView videoView, @NonNull ImageView coverImage, @NonNull LinearLayout topLayout,
      @NonNull TextView centerText, @NonNull TextView descText, @NonNull LinearLayout bottomLayout,
      @NonNull TextView priceText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.coverImage = coverImage;
    this.topLayout = topLayout;
    this.centerText = centerText;
    this.descText = descText;
    this.bottomLayout = bottomLayout;
    this.priceText = priceText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root and never the
    // parent. Attaching, when requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideResultBinding bind(@NonNull View rootView) {
    int id;
    // Each findChildViewById result is null-checked before moving on, so an absent result_cover
    // stops the scan before result_top_layout is looked up at all.
    missingId: {
      id = R.id.result_video;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.result_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.result_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.result_center;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.result_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.result_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.result_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.result_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind must be given the root of this layout rather
      // than one of its children.
      return new ActivityGuideResultBinding((ConstraintLayout) rootView, videoView, coverImage, topLayout, centerText, descText, bottomLayout, priceText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
