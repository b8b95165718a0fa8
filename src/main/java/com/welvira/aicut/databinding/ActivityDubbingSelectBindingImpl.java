/*
 * Keeps a tabbed selection screen's views in step with a DubbingSelectViewModel. The title include
 * shows viewModel.title, the ViewPager2 moves to tabLayoutIndex, and the MagicIndicator is
 * configured from dubbingTabStateAdapter. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings takes and clears those bits, re-reads and
 * re-observes the LiveData whose bits are set, then applies them. A back click in the title is
 * forwarded to clickProxy.back() when a proxy is set.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.R;
import com.welvira.aicut.generated.callback.OnClickListener;
import com.welvira.aicut.ui.DubbingSelectActivity;
import com.welvira.aicut.viewmodel.DubbingSelectViewModel;

public class ActivityDubbingSelectBindingImpl extends ActivityDubbingSelectBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Dirty bits as listed in the mapping at the end of the class; the -1 start value is replaced
     * by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;


    static {
        // Four slots: root 0, indicator 1, pager 2 and the title include in slot 3, listed under
        // the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{3}, new int[]{R.layout.include_base_title});
        sViewsWithIds = null;
    }


    @Nullable
    public final IncludeBaseTitleBinding baseTitleBinding;

    public ActivityDubbingSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityDubbingSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots match cases 0 to 2 in onFieldChange; the pager and indicator come
        // from slots 2 and 1.
        super(bindingComponent, root, 3
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
        );
        this.viewPager.setTag(null);
        this.baseTitleBinding = (IncludeBaseTitleBinding) bindings[3];
        setContainedBinding(this.baseTitleBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.magicIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is built, so the first pass (bit 0x20) can hand it to the title
        // include.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so this forces a full re-read and
            // re-apply.
            mDirtyFlags = 0x20L;
        }
        baseTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        baseTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDubbingTabStateChanged((androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.DubbingSelectActivity.DubbingTabState>) object, fieldId);
            case 1:
                return onTabLayoutIndexChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * LiveData changes arrive with fieldId 0; only then is bit 0x1 set, which reconfigures the
     * indicator on the next pass.
     */
    public final boolean onDubbingTabStateChanged(androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.DubbingSelectActivity.DubbingTabState> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass move the pager.
     */
    public final boolean onTabLayoutIndexChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 makes the next pass re-read the title.
     */
    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> View, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 65 and 61 select the view model and the click proxy; any other id changes nothing
        // and returns false.
        if (65 == variableId) {
            setViewModel((DubbingSelectViewModel) variable);
        } else if (61 == variableId) {
            setClickProxy((DubbingSelectActivity.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 is in all three read masks, so a new view model re-registers and re-reads all three
     * LiveData.
     */
    public void setViewModel(@Nullable DubbingSelectViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Bit 0x10 is outside every mask; the proxy is read only when the back button is clicked.
     */
    public void setClickProxy(@Nullable DubbingSelectActivity.ClickProxy ClickProxy) {
        this.clickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the pass trigger another one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.ui.DubbingSelectActivity.DubbingTabState viewModelDubbingTabStateGetValue = null;

        com.welvira.aicut.viewmodel.DubbingSelectViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.welvira.aicut.ui.DubbingSelectActivity.DubbingTabState> viewModelDubbingTabState = null;

        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTabLayoutIndex = null;

        int viewModelTabLayoutIndexGetValueInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        java.lang.String viewModelTitleGet = null;

        // 0x2f is every bit except the click proxy's 0x10.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dubbingTabStateAdapter
                    viewModelDubbingTabState = viewModel.getDubbingTabStateAdapter();
                }
                // Re-points observer slot 0; with null the slot is left unobserved.
                updateLiveDataRegistration(0, viewModelDubbingTabState);


                if (viewModelDubbingTabState != null) {
                    // read viewModel.dubbingTabStateAdapter.getValue()
                    viewModelDubbingTabStateGetValue = viewModelDubbingTabState.getValue();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.tabLayoutIndex
                    viewModelTabLayoutIndex = viewModel.getTabLayoutIndex();
                }
                updateLiveDataRegistration(1, viewModelTabLayoutIndex);


                // safeUnbox turns a null Integer into 0, so an unset index selects the first page.
                if (viewModelTabLayoutIndex != null) {
                    // read viewModel.tabLayoutIndex.getValue()
                    viewModelTabLayoutIndexGetValueInt0 = safeUnbox(viewModelTabLayoutIndex.getValue());
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
        }
        // setCurrentItem runs on every pass with bit 0x2, 0x8 or 0x20 set, even when the index has
        // not changed.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.viewPager.setCurrentItem(viewModelTabLayoutIndexGetValueInt0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.baseTitleBinding.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.baseTitleBinding.setTitle(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // A null tab state, from a missing view model or an unset LiveData, is passed on as
            // is.
            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.childViewPager2AdapterFun(this.magicIndicator, viewModelDubbingTabStateGetValue);
        }
        // Runs the include's bindings after its title and listener were set above.
        executeBindingsOn(baseTitleBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.welvira.aicut.ui.DubbingSelectActivity.ClickProxy clickProxy = this.clickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // The proxy is read once into a local; with none set the click does nothing.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {



            clickProxy.back();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.dubbingTabStateAdapter
        flag 1 (0x2L): viewModel.tabLayoutIndex
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): clickProxy
        flag 5 (0x20L): null
    flag mapping end*/
}
