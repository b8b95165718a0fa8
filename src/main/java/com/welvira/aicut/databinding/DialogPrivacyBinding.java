/*
 * Holds the bindable state for the privacy dialog layout. That state is a SpannableString for the
 * styled text and a PrivacyDialog.ClickProxy for taps. The class also keeps the title and agree
 * TextViews as fields.
 */
package com.welvira.aicut.databinding;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.PrivacyDialog;

public abstract class DialogPrivacyBinding extends ViewDataBinding {

    @Bindable
    public SpannableString mPrivacyText;
    @Bindable
    public PrivacyDialog.ClickProxy mClickProxy;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView agreeText;

    /**
     * Keeps the two TextViews passed in. The Android Data Binding base class keeps the root view
     * and the number of observed local fields.
     */
    public DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView agreeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.agreeText = agreeText;
    }
}
