/*
 * Abstract binding for a template list item that shows a cover image. It holds the cover view and
 * a bindable template variable, which getTemplateInfo returns.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.model.template.TemplateShowInfo;

public abstract class ItemBoomBookItemBinding extends ViewDataBinding {

    @Bindable
    public TemplateShowInfo mTemplateInfo;

    @Nullable
    public TemplateShowInfo getTemplateInfo() {
        // Returns whatever the subclass setter last stored, or null until one has been set.
        return mTemplateInfo;
    }

    @NonNull
    public final ShapeableImageView coverImage;

    public ItemBoomBookItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ShapeableImageView coverImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.coverImage = coverImage;
    }

    public abstract void setTemplateInfo(@Nullable TemplateShowInfo templateInfo);
}
