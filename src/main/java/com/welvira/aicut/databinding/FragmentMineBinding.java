/*
 * Binds the fragment_mine layout, whose root is a single ComposeView. inflate creates the view and
 * attaches it if asked, then bind checks it for null and reuses the root as contentView.
 */
package com.welvira.aicut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.welvira.aicut.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView contentView;

  public FragmentMineBinding(@NonNull ComposeView rootView, @NonNull ComposeView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflating with false still lets parent provide layout params; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check gives a null root a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView contentView = (ComposeView) rootView;

    return new FragmentMineBinding((ComposeView) rootView, contentView);
  }
}
