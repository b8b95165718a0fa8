/*
 * Inflates the feedback layout, or wraps one already inflated, and gives typed access to its back
 * icon, two text inputs and submit text. Both inflate overloads end in bind. bind resolves every
 * child by id and fails fast if any is absent, so a returned instance always holds four non-null
 * views.
 */
package com.welvira.aicut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvira.aicut.R;

/**
 * Binds the feedback screen: back icon, feedback and contact inputs, submit text.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final EditText contentText;

  @NonNull
  public final TextView countText;

  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull EditText inputText, @NonNull EditText contentText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.inputText = inputText;
    this.contentText = contentText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below because inflating with attach set to true would return the parent rather
    // than the new root. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order and id always holds the one just tried, so a break
    // leaves it naming the first missing child for the message below.
    missingId: {
      id = R.id.feedback_back;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.feedback_contact;
      EditText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, imageView, inputText, contentText, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
