/*
 * Presents the ConstraintLayout in the public rootView field as the fragment's ViewBinding root;
 * getRoot hands back that field unchanged, with no lookup.
 */
package com.welvira.aicut.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBatchCutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @NonNull

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
