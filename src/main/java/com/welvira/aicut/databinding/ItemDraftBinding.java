/*
 * Abstract binding for a draft list item with a cover image and three bindable variables. These
 * are the draft bean and two nullable Boolean flags; each has a getter here and an abstract setter
 * for the subclass.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.adapter.DraftAdapter;

public abstract class ItemDraftBinding extends ViewDataBinding {

    @Bindable
    public DraftAdapter.MyDraftAdapterBean mDraftBean;
    /**
     * Boolean rather than boolean, so the value can be null until a setter runs.
     */
    @Bindable
    public Boolean mChecked;
    @Bindable
    public Boolean mVisible;

    @NonNull
    public final ShapeableImageView coverImage;

    public ItemDraftBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ShapeableImageView coverImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.coverImage = coverImage;
    }

    @Nullable
    public DraftAdapter.MyDraftAdapterBean getDraftBean() {
        return mDraftBean;
    }
    /**
     * Getters return the stored fields as they are; a null Boolean is not unboxed here.
     */
    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }
    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    public abstract void setDraftBean(@Nullable DraftAdapter.MyDraftAdapterBean draftBean);
    public abstract void setChecked(@Nullable Boolean checked);
    public abstract void setVisible(@Nullable Boolean visible);
}
