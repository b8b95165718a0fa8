/*
 * Abstract binding for a copywriting list item that shows a title, content text and a cover image.
 * It has one bindable CopyWritingItemState variable, set through the abstract setCopyWritingItem.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.base.CopyWritingItemState;

public abstract class ItemCopyitemBinding extends ViewDataBinding {

    /**
     * Public bindable field that the subclass setter writes; it may be null.
     */
    @Bindable
    public CopyWritingItemState copyWritingItem;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ShapeableImageView coverImage;

    public ItemCopyitemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final TextView titleText
        , final TextView contentText
        , final ShapeableImageView coverImage
    ) {
        // Each view argument is kept in the final field of the same name.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.contentText = contentText;
        this.coverImage = coverImage;
    }

    public abstract void setCopyWritingItem(@Nullable CopyWritingItemState copyWritingItem);
}
