/*
 * Fills a dubber list row from a DubbingDubberListState. The nickname, intro and demo text go into
 * three TextViews, and the avatar URL goes to a ShapeableImageView through glideUrls. The demo and
 * dubbing views are found by id and passed to the superclass, with no data bound to them.
 * setDubberListState marks bit 0x1 and requests a rebind. executeBindings refreshes the four bound
 * views when that bit or the full-refresh bit 0x2 is set.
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

public class ItemDubbingDubberListBindingImpl extends ItemDubbingDubberListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no binding tags, so mapBindings puts them in slots 5 and 6
        // by id.
        sViewsWithIds.put(R.id.tv_demo, 5);
        sViewsWithIds.put(R.id.tv_dubbing, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemDubbingDubberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 7 slots: the LinearLayout root at 0 and the six child views at 1 to 6,
        // in the order the superclass constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDubbingDubberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Lookup tags are cleared only on the four tag-mapped children. Slots 5 and 6 were found
        // by id and have none.
        this.imgHeader.setTag(null);
        this.tvTitle.setTag(null);
        this.tvLevel.setTag(null);
        this.tvContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the full-refresh bit is enough, since each block tests mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The variable id is bean, not dubberListState. Layouts must set it through BR.bean for
        // this setter to run.
        if (BR.bean == variableId) {
            setDubberListState((com.welvira.aicut.base.DubbingDubberListState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDubberListState(@Nullable com.welvira.aicut.base.DubbingDubberListState Bean) {
        // The field is written before the dirty bit is set, so the pass reads the new state.
        this.dubberListState = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the state object show only after the state is
        // set again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so bits set meanwhile start
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.base.DubbingDubberListState bean = this.dubberListState;
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping follows the code, not the view names: nickname goes to tvTitle, intro to
            // tvLevel and demo text to tvContent.
            java.lang.String beanNickname = bean != null ? bean.getNickname() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanNickname);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanIntro = bean != null ? bean.getIntro() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, beanIntro);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanDemoText = bean != null ? bean.getDemoText() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, beanDemoText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar URL, possibly null, goes to the glideUrls adapter for the header image.
            java.lang.String beanAvatar = bean != null ? bean.getAvatar() : null;
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.imgHeader, beanAvatar);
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
