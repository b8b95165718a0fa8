/*
 * Fills one copy-writing row from a CopyWritingItemState: the title and cname go into two
 * TextViews and the cover URL goes to a ShapeableImageView through glideUrls. Setters store the
 * bean, set a dirty bit under the instance lock and ask for a rebind. executeBindings later takes
 * and clears those bits and pushes the values into the views. The constructor ends with
 * invalidateAll, so the first pass runs and sets every view even if no bean is ever supplied.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.BR;
import com.welvira.aicut.R;

public class ItemCopyitemBindingImpl extends ItemCopyitemBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views found by id
     * alone, so mapBindings finds all four views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemCopyitemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 4 slots: the LinearLayout root at index 0 and the title, content and
        // cover views at 1 to 3, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCopyitemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            );
        // Once mapping is done the views no longer need their lookup tags, so the tags are
        // cleared.
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.coverImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. The 0x2 bit alone is enough, because every block
                // in executeBindings tests mask 0x3, which includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters and executeBindings use, so a bit set
        // on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean id is accepted. Any other id returns false so the caller knows the
        // variable was not handled. A value of the wrong type fails at the cast.
        if (BR.bean == variableId) {
            setCopyWritingItem((com.welvira.aicut.base.CopyWritingItemState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCopyWritingItem(@Nullable com.welvira.aicut.base.CopyWritingItemState Bean) {
        // The field is written before the dirty bit is set, so any pass triggered by that bit
        // reads the new bean.
        this.copyWritingItem = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the local field count is 0), so no change inside the bean
        // triggers a rebind. Only a new setCopyWritingItem call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter called while the views
            // update sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.base.CopyWritingItemState bean = this.copyWritingItem;
        // Mask 0x3 is the bean bit (0x1) OR the full-refresh bit (0x2). For example, the first
        // pass after construction has 0x2 and runs all three blocks. With a null bean, null text
        // and a null URL are passed on.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanTitle = bean != null ? bean.getTitle() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, beanTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanCname = bean != null ? bean.getCname() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, beanCname);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanCover = bean != null ? bean.getCover() : null;
            // The cover URL, which may be null, goes to the project's glideUrls adapter.
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.coverImage, beanCover);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
