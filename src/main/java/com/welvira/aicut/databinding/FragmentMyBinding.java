/*
 * Keeps direct references to seven views of a profile-style layout: four text views, a second text
 * view group, a shapeable image and a content container. It also declares three bindable values: a
 * view model, a click proxy and a list adapter of MyViewState items. The subclass passes the views
 * to the constructor once they are found, and the fields are final, so they never change for the
 * life of the binding. No setters are declared here, so any subclass that binds the three
 * variables supplies them.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.base.MyViewState;
import com.welvira.aicut.ui.fragment.MyFragment;
import com.welvira.aicut.viewmodel.MyViewModel;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  @Bindable
  public MyViewModel mViewModel;

  @Bindable
  public MyFragment.ClickProxy mClickProxy;

  @Bindable
  public ListAdapter<MyViewState, RecyclerView.ViewHolder> mAdapter;

  public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView nameText, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView avatarImage,
      @NonNull TextView subtitleText, @NonNull TextView countText,
      @NonNull TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.descriptionText = descriptionText;
  }
}
