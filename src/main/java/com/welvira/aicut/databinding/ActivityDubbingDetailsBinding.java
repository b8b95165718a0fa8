/*
 * Declares the dubbing details screen's binding: six view references, fixed when a subclass
 * constructor passes them up, and four bindable slots (view model, mood and foot adapters, click
 * proxy) that the subclass's setters fill before its binding pass reads them.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.adapter.DubbingDetailsFootAdapter;
import com.welvira.aicut.adapter.MoodAdapter;
import com.welvira.aicut.ui.DubbingDetailsActivity;
import com.welvira.aicut.viewmodel.DubbingDetailsViewModel;

/**
 * Data bindings for the dubbing details activity.
 */
public abstract class ActivityDubbingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView demoTextView;

  @NonNull
  public final TextView introTextView;

  @NonNull
  public final TextView nicknameTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Read at click time rather than during a binding pass, so replacing it takes effect on the next
   * tap.
   */
  @Bindable
  public DubbingDetailsActivity.ClickProxy clickProxy;

  @Bindable
  public DubbingDetailsFootAdapter footAdapter;

  @Bindable
  public MoodAdapter moodAdapter;

  @Bindable
  public DubbingDetailsViewModel viewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; the details
   * implementation passes 7.
   */
  public ActivityDubbingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView demoTextView, ConstraintLayout contentLayout,
      ShapeableImageView avatarImage, TextView introTextView, ImageView coverImage,
      TextView nicknameTextView, TextView actionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.demoTextView = demoTextView;
    this.avatarImage = avatarImage;
    this.introTextView = introTextView;
    this.coverImage = coverImage;
    this.nicknameTextView = nicknameTextView;
  }
}
