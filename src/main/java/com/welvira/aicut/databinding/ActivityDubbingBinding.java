/*
 * Defines the dubbing screen binding's base. At construction it fixes the title, content edit
 * field, container, cover image and six text views as final fields. It also declares the view
 * model, click proxy and MoodAdapter that are bound to the layout.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.adapter.MoodAdapter;
import com.welvira.aicut.ui.DubbingActivity;
import com.welvira.aicut.viewmodel.DubbingViewModel;

public abstract class ActivityDubbingBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @Bindable
    public DubbingViewModel mDubbingViewModel;

    @Bindable
    public DubbingActivity.ClickProxy mClickProxy;

    @Bindable
    public MoodAdapter mMoodAdapter;

    /**
     * Assigns the text, edit, container and image views it receives to fields; _localFieldCount
     * sets how many LiveData observer slots the base ViewDataBinding keeps for this layout.
     */
    public ActivityDubbingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull TextView titleText, @NonNull EditText contentEdit,
        @NonNull ConstraintLayout containerLayout, @NonNull ShapeableImageView coverImage,
        @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
        @NonNull RelativeLayout moodLayout, @NonNull TextView fourthText,
        @NonNull TextView fifthText, @NonNull TextView sixthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentEdit = contentEdit;
        this.containerLayout = containerLayout;
        this.coverImage = coverImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

}
