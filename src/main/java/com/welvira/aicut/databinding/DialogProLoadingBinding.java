/*
 * Presents the RelativeLayout held in the public rootView field as this dialog's ViewBinding root;
 * getRoot returns that field as it stands.
 */
package com.welvira.aicut.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogProLoadingBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
