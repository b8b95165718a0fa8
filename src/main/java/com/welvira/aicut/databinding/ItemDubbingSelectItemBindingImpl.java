/*
 * Fills a dubbing selection row from a ClassificationIdList: the title, the dubber's nickname, the
 * duration with a seconds suffix, and the dubber's avatar shown in the cover image. The play icon
 * and inner root layout are found by id and exposed for callers, with no data bound to them.
 * Setting the bean marks bit 0x1 and requests a rebind. executeBindings updates all four bound
 * views whenever that bit or the full-refresh bit 0x2 is set, and the constructor's invalidateAll
 * makes sure the first pass runs.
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

public class ItemDubbingSelectItemBindingImpl extends ItemDubbingSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views lack binding tags, so mapBindings places them by id: iv_play at slot 2 and
        // root_layout at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play, 2);
        sViewsWithIds.put(R.id.root_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemDubbingSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 7 slots: the LinearLayout root at 0 and six children at 1 to 6, in the
        // order the superclass constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDubbingSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared only on the tag-mapped views. The id-found views at 2 and 3 have no
        // binding tag.
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        this.nameText.setTag(null);
        this.durationText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, which already satisfies every 0x3 test.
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
        // Only BR.bean is handled. The value is cast to ClassificationIdList, and other ids return
        // false.
        if (BR.bean == variableId) {
            setClassificationIds((com.welvira.aicut.base.ClassificationIdList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassificationIds(@Nullable com.welvira.aicut.base.ClassificationIdList Bean) {
        // The field is written before the bit is set, so the pass triggered by it reads the new
        // bean.
        this.classificationIds = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits inside the bean need another setClassificationIds call to
        // appear.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during the
            // update schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.base.ClassificationIdList bean = this.classificationIds;
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String beanTitle = bean != null ? bean.getTitle() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, beanTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The nickname is read from the dubber object returned by getDubber(), not from the
            // bean directly.
            java.lang.String beanDubberNickname = bean != null ? bean.getDubber().getNickname() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, beanDubberNickname);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // "s" is appended by string concatenation. For example, a duration of 8 becomes "8s",
            // and a null bean leaves the text null.
            java.lang.String beanDurationText = bean != null ? bean.getDuration() + "s" : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, beanDurationText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The dubber's avatar, not an item cover, is what glideUrls loads into coverImage.
            java.lang.String beanDubberAvatar = bean != null ? bean.getDubber().getAvatar() : null;
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.coverImage, beanDubberAvatar);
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
