/*
 * Concrete data binding for a title bar that has a back icon and a title text. setTitle and
 * setClickBack each store a value, mark a dirty bit and request a rebind. executeBindings later
 * reads and clears those bits under the object's lock and pushes only the changed values into the
 * views. The constructor maps three views from the inflated roots, then calls invalidateAll so the
 * first pass applies both values.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class IncludeBaseTitleBindingImpl extends IncludeBaseTitleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView titleText;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Dirty bits: 0x1 title, 0x2 back click listener, 0x4 full rebind
    public long mDirtyFlags = -1L;

    /**
     * Inflation entry: mapBindings collects three views from the roots into an array, which the
     * next constructor unpacks: index 0 is the title bar, 1 the back icon and 2 the title text.
     */
    public IncludeBaseTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    public IncludeBaseTitleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (ImageView) bindings[1]
                , (View) bindings[0]
        );
        this.backIcon.setTag(null);
        this.titleBar.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(roots);
        // Replaces the initial -1 flags with the full-rebind bit alone, so the first
        // executeBindings sets both the click listener and the text.
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        // The lock guards mDirtyFlags against executeBindings, which reads and zeroes it under the
        // same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setClickBack(@Nullable View.OnClickListener ClickBack) {
        this.mClickBack = ClickBack;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String Title = this.mTitle;
        View.OnClickListener ClickBack = this.mClickBack;
        // Mask 5 means the title or a full rebind is dirty. After setTitle alone the flags are
        // 0x1, so 5 & 1 sets the text while 6 & 1 is zero and the listener is left as it was.
        long titleDirty = 5 & dirtyFlags;

        if ((dirtyFlags & 6L) != 0L) {
            this.backIcon.setOnClickListener(ClickBack);
        }

        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, Title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones passed to notifyPropertyChanged in the two setters; any other
        // id returns false and changes nothing.
        if (123 == variableId) {
            setTitle((String) variable);
        } else if (21 == variableId) {
            setClickBack((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
