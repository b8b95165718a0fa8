/*
 * Declares the view fields and the bindable state shared by a dubber list row, and leaves the
 * setter abstract for the implementation to fill in. The implementation passes views into this
 * constructor in its slot order, so the parameter order must match those slots.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.base.DubbingDubberListState;

/**
 * Holds the views of a dubber row: avatar, name, intro, demo text, and the try and dub buttons.
 */
public abstract class ItemDubbingDubberListBinding extends ViewDataBinding {

    /**
     * The implementing setter stores the state here and then flags a rebind. The field is public,
     * but writing it directly does not refresh the views.
     */
    @Bindable
    public DubbingDubberListState dubberListState;

    @NonNull
    public final ShapeableImageView imgHeader;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDemo;

    @NonNull
    public final TextView tvDubbing;

    public ItemDubbingDubberListBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ShapeableImageView imgHeader
        , final TextView tvTitle
        , final TextView tvLevel
        , final TextView tvContent
        , final TextView tvDemo
        , final TextView tvDubbing
    ) {
        // The local field count is passed through unchanged. The implementation passes 0 because
        // it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);

        this.imgHeader = imgHeader;
        this.tvTitle = tvTitle;
        this.tvLevel = tvLevel;
        this.tvContent = tvContent;
        this.tvDemo = tvDemo;
        this.tvDubbing = tvDubbing;
    }

    /**
     * Implementations must store the state, mark it dirty and request a rebind.
     */
    public abstract void setDubberListState(@Nullable DubbingDubberListState dubberListState);
}
