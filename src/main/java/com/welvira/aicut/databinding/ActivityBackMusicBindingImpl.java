/*
 * Binding for the background-music screen that keeps a tab strip, a ViewPager2 page and an
 * included title bar in step with three LiveData values of the view model: tab index, title and
 * tab state. Each LiveData has its own dirty bit, so executeBindings rereads and reapplies only
 * the values whose own bit, the view model bit or the full-invalidate bit is set. The tab state
 * goes to MagicIndicatorBindAdapter.childViewPager2AdapterFun with the indicator, the index drives
 * setCurrentItem, and the title and a back-click callback go to the included bar.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.welvira.aicut.BR;
import com.welvira.aicut.ui.BackMusicActivity;
import com.welvira.aicut.viewmodel.BackMusicViewModel;

import com.welvira.aicut.generated.callback.OnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityBackMusicBindingImpl extends ActivityBackMusicBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: the root at 0, the indicator at 1, the pager at 2 and the included
        // title bar at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_title"},
            new int[] {3},
            new int[] {com.welvira.aicut.R.layout.include_base_title});
        sViewsWithIds = null;
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final com.welvira.aicut.databinding.IncludeBaseTitleBinding mboundView3;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;

    public ActivityBackMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityBackMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields: tabLayoutIndex at 0, title at 1 and tabAdapter at 2,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (MagicIndicator) bindings[1]
            , (ViewPager2) bindings[2]
            );
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.mboundView3 = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 alone reaches every branch of executeBindings, because each mask there
                // includes 0x20.
                mDirtyFlags = 0x20L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 3 select the view model and the click proxy; any other id returns false.
        if (8 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.BackMusicViewModel) variable);
        }
        else if (3 == variableId) {
            setClickProxy((com.welvira.aicut.ui.BackMusicActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BackMusicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable BackMusicActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Flag 3 is in no mask that executeBindings checks, so a new click proxy starts a
            // rebind pass that changes nothing; the proxy is read when the back click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast type must match what executeBindings registered at that local id.
                return onChangeViewModelTabLayoutIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTabAdapter((androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.BackMusicActivity.BackTabState>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTabLayoutIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTabLayoutIndex, int fieldId) {
        // Each handler marks its own bit only for whole-value changes reported as BR._all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTabAdapter(androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.BackMusicActivity.BackTabState> ViewModelTabAdapter, int fieldId) {
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock makes updates that arrive mid-pass wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.BackMusicActivity.BackTabState> viewModelTabAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        com.welvira.aicut.ui.BackMusicActivity.BackTabState viewModelTabAdapterGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTabLayoutIndex = null;
        int viewPagerTabIndex = 0;
        com.welvira.aicut.viewmodel.BackMusicViewModel viewModel = mViewModel;

        // 0x37 covers flags 0, 1, 2, 4 and 5 but not 3, so a click proxy change alone reads
        // nothing.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 is flag 0 plus the view model and full-invalidate bits: a tab index change sets
            // 0x1 and enters here but skips the title and tab state reads.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabLayoutIndex
                        viewModelTabLayoutIndex = viewModel.getTabLayoutIndex();
                    }
                    updateLiveDataRegistration(0, viewModelTabLayoutIndex);


                    // read viewModel.tabLayoutIndex.getValue()
                    viewPagerTabIndex = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTabLayoutIndex != null ? viewModelTabLayoutIndex.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabAdapter
                        viewModelTabAdapter = viewModel.getTabAdapter();
                    }
                    // With a null view model, null is registered, dropping any earlier observation
                    // at local id 2.
                    updateLiveDataRegistration(2, viewModelTabAdapter);


                    if (viewModelTabAdapter != null) {
                        // read viewModel.tabAdapter.getValue()
                        viewModelTabAdapterGetValue = viewModelTabAdapter.getValue();
                    }
            }
        }
        // The apply steps reuse the read masks, so a view is touched only when its value was
        // reread.
        if ((dirtyFlags & 0x34L) != 0) {

            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.childViewPager2AdapterFun(this.magicIndicator, viewModelTabAdapterGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.viewPager.setCurrentItem(viewPagerTabIndex);
        }
        // The back callback is assigned only on a full invalidate.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setClickBack(mCallback13);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView3.setTitle(viewModelTitleGetValue);
        }
        // The included bar's pending bindings run last, after its title and back callback were
        // assigned.
        executeBindingsOn(mboundView3);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        // clickProxy
        com.welvira.aicut.ui.BackMusicActivity.ClickProxy clickProxy = mClickProxy;



        // Without a click proxy the back click does nothing.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {




            clickProxy.back();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.tabLayoutIndex
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.tabAdapter
        flag 3 (0x8L): clickProxy
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
