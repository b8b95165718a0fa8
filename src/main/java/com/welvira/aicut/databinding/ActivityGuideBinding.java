/*
 * Wraps the guide layout in one object with final references: a ConstraintLayout root holding a
 * ViewPager2, two images, an indicator row of four dot views and a skip text. inflate builds the
 * view tree without attaching it, optionally adds it to a parent, then hands it to bind. bind also
 * works on a tree inflated elsewhere, and it either returns a fully populated binding or throws.
 */
package com.welvira.aicut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvira.aicut.R;

/**
 * Binds the guide screen: the page pager, its four indicator dots and the next-step text.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final View dotFirst;

  @NonNull
  public final View dotSecond;

  @NonNull
  public final View dotThird;

  @NonNull
  public final View dotFourth;

  @NonNull
  public final TextView skipText;

  public ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull ImageView pageImage, @NonNull ImageView bannerImage,
      @NonNull LinearLayout indicatorLayout, @NonNull View dotFirst, @NonNull View dotSecond,
      @NonNull View dotThird, @NonNull View dotFourth, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.pager = pager;
    this.pageImage = pageImage;
    this.bannerImage = bannerImage;
    this.indicatorLayout = indicatorLayout;
    this.dotFirst = dotFirst;
    this.dotSecond = dotSecond;
    this.dotThird = dotThird;
    this.dotFourth = dotFourth;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the new root itself while still using the parent for
    // layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run one after another inside this labeled block, and any null result breaks out
    // with id set to that child. Only the first missing view is ever reported: if guide_dot_third
    // is absent, the message names it even when guide_skip is missing too.
    missingId: {
      id = R.id.guide_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.guide_page_image;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.guide_banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.guide_indicator;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.guide_dot_first;
      View dotFirst = ViewBindings.findChildViewById(rootView, id);
      if (dotFirst == null) {
        break missingId;
      }

      id = R.id.guide_dot_second;
      View dotSecond = ViewBindings.findChildViewById(rootView, id);
      if (dotSecond == null) {
        break missingId;
      }

      id = R.id.guide_dot_third;
      View dotThird = ViewBindings.findChildViewById(rootView, id);
      if (dotThird == null) {
        break missingId;
      }

      id = R.id.guide_dot_fourth;
      View dotFourth = ViewBindings.findChildViewById(rootView, id);
      if (dotFourth == null) {
        break missingId;
      }

      id = R.id.guide_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityGuideBinding((ConstraintLayout) rootView, pager, pageImage, bannerImage, indicatorLayout, dotFirst, dotSecond, dotThird, dotFourth, skipText);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name,
    // so the exception names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
