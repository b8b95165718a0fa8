/*
 * Abstract binding for a dubbing selection row. It holds a title, an icon, a root
 * ConstraintLayout, a cover image and name and duration texts, plus one bindable
 * ClassificationIdList set through the abstract setClassificationIds.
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

public abstract class ItemDubbingDetailsSelectBinding extends ViewDataBinding {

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

    public ItemDubbingDetailsSelectBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final TextView titleText
        , final ImageView icon
        , final ConstraintLayout rootLayout
        , final ShapeableImageView coverImage
        , final TextView nameText
        , final TextView durationText
    ) {
        // Base construction comes first; the six views are then kept in final fields in the order
        // they were passed.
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
