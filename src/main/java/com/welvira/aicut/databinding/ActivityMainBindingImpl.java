/*
 * Binds the main screen: a linear root holding a tab indicator (index 2) and a non-swiping view
 * pager (index 1), driven by a view model, a pager adapter and a bottom adapter. Setters and
 * LiveData callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then snapshots
 * and clears the word under the lock, reads only the view-model values whose bits are set,
 * re-registers their observers, and pushes the results to the indicator and pager. Bit 7 stands
 * for a full invalidation and is in every mask.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBindBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup is needed; mapBindings gets a count of 3 for the root, pager and indicator.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the local field count, matching the three LiveData slots dispatched in
        // onFieldChange: 0 pagerIndex, 1 index, 2 center.
        super(bindingComponent, root, 3
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (com.welvira.aicut.widget.NoScrollViewPager) bindings[1]
            );
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 sits in every mask in executeBindings, so the next pass recomputes
                // every view.
                mDirtyFlags = 0x80L;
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
            // Unknown ids return false; the matching branches cast without a check, so a wrong
            // object type throws ClassCastException.
            if (81 == variableId) {
                setViewModel((com.welvira.aicut.viewmodel.MainViewModel) variable);
            }
            else if (80 == variableId) {
                setClickProxy((com.welvira.aicut.ui.MainActivity.ClickProxy) variable);
            }
            else if (78 == variableId) {
                setPagerAdapter((com.welvira.aicut.adapter.MainPagerAdapter) variable);
            }
            else if (79 == variableId) {
                setButtomAdapter((com.welvira.aicut.adapter.MainButtomAdapter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is part of masks 0x89, 0x8a and 0xcc, so a new view model causes all three
            // LiveData values to be re-read and their observers moved to the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.MainActivity.ClickProxy ClickProxy) {
    }
    public void setPagerAdapter(@Nullable com.welvira.aicut.adapter.MainPagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            // Bit 5 feeds only mask 0xa0, so a new pager adapter reconfigures the pager without
            // touching the indicator.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setButtomAdapter(@Nullable com.welvira.aicut.adapter.MainButtomAdapter ButtomAdapter) {
        this.mButtomAdapter = ButtomAdapter;
        synchronized(this) {
            // Bit 6 is in mask 0xcc because the indicator's bind call takes both this adapter and
            // the center flag, so a new adapter also re-reads center.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class the change matters, so a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagerIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCenter((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelPagerIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPagerIndex, int fieldId) {
        // Only field id 0 is treated as a change and sets bit 0; other ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCenter(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is copied and zeroed in one locked step. Changes arriving during the pass
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.MainViewModel viewModel = mViewModel;
        int viewModelPagerIndexGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPagerIndex = null;
        java.lang.Integer viewModelIndexGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIndex = null;
        boolean viewModelCenterGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCenter = null;
        com.welvira.aicut.adapter.MainButtomAdapter buttomAdapter = mButtomAdapter;
        com.welvira.aicut.adapter.MainPagerAdapter pagerAdapter = mPagerAdapter;

        // 0xcf is the union of the three read masks below (0x89, 0x8a, 0xcc). If only the pager
        // adapter changed (0x20), no view-model value is read.
        if ((dirtyFlags & 0xcfL) != 0) {
            // 0x89 is full invalidate 0x80 plus view model 0x8 plus pagerIndex 0x1.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagerIndex
                        viewModelPagerIndex = viewModel.getPagerIndex();
                    }
                    // Registration runs even with null, so moving to a model without this LiveData
                    // drops the observer on the old one.
                    updateLiveDataRegistration(0, viewModelPagerIndex);


                    // If the view model or its LiveData is null, the index stays 0 and the pager
                    // shows its first page.
                    if (viewModelPagerIndex != null) {
                        // read viewModel.pagerIndex.get(), a null value reads as 0
                        viewModelPagerIndexGet = safeUnbox(viewModelPagerIndex.getValue());
                    }
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.index
                        viewModelIndex = viewModel.getIndex();
                    }
                    updateLiveDataRegistration(1, viewModelIndex);


                    // Unlike pagerIndex, this value is not unboxed, so changeTitle may receive
                    // null.
                    if (viewModelIndex != null) {
                        // read viewModel.index.get()
                        viewModelIndexGet = viewModelIndex.getValue();
                    }
            }
            // 0xcc is 0x80 plus bottom adapter 0x40 plus view model 0x8 plus center 0x4. For
            // example, a center change alone (0x4) lands here and re-binds the indicator below.
            if ((dirtyFlags & 0xccL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.center
                        viewModelCenter = viewModel.getCenter();
                    }
                    updateLiveDataRegistration(2, viewModelCenter);


                    if (viewModelCenter != null) {
                        // read viewModel.center.get(), a null value reads as false
                        viewModelCenterGet = safeUnbox(viewModelCenter.getValue());
                    }
            }
        }
        // The write blocks reuse the read masks, so each view call gets a value refreshed in this
        // same pass.
        if ((dirtyFlags & 0x8aL) != 0) {

            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, viewModelIndexGet);
        }
        if ((dirtyFlags & 0xccL) != 0) {

            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.bind(this.magicIndicator, buttomAdapter, viewModelCenterGet);
        }
        // For example, after setViewModel dirtyFlags is 0x8, and 0x8 & 0x89 is 0x8, so the pager
        // moves to the new model's pagerIndex.
        if ((dirtyFlags & 0x89L) != 0) {

            this.viewPager.setCurrentItem(viewModelPagerIndexGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // Reached only on full invalidation or a new pager adapter; the view model plays no
            // part here.
            com.welvira.aicut.bindingadapter.ViewPagerBindingAdapter.mainViewPagerConfig(this.viewPager, pagerAdapter);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pagerIndex
        flag 1 (0x2L): viewModel.index
        flag 2 (0x4L): viewModel.center
        flag 3 (0x8L): viewModel
        flag 5 (0x20L): pagerAdapter
        flag 6 (0x40L): buttomAdapter
        flag 7 (0x80L): null
    flag mapping end*/
}
