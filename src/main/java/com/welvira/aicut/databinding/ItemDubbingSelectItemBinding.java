/*
 * Abstract binding for a dubbing selection item with the same six views as the details variant:
 * title, icon, root ConstraintLayout, cover image, name text and duration text. It also holds a
 * bindable ClassificationIdList set through setClassificationIds.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.base.ClassificationIdList;

public abstract class ItemDubbingSelectItemBinding extends ViewDataBinding {

    @Bindable
    public ClassificationIdList classificationIds;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView durationText;

    public ItemDubbingSelectItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final TextView titleText
        , final ImageView icon
        , final ConstraintLayout rootLayout
        , final ShapeableImageView coverImage
        , final TextView nameText
        , final TextView durationText
    ) {
        // The base class is set up first, then each of the six view arguments is assigned to its
        // matching final field.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.icon = icon;
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.durationText = durationText;
    }

    public abstract void setClassificationIds(@Nullable ClassificationIdList classificationIds);
}
