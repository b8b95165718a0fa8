/*
 * Binds the copy-writing screen to a CopyWritingViewModel and a click proxy. The view model's
 * title goes to the included title bar, its tab index selects the ViewPager2 page and the
 * MagicIndicator title, and its page state is handed to the indicator's pager adapter helper.
 * Setters and LiveData change handlers only set bits in mDirtyFlags under the binding's lock and
 * request a rebind. executeBindings takes and clears those bits, re-reads and re-observes the
 * affected LiveData, then writes the views. A back click on the title bar is passed to the proxy.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.CopyWritingActivity;

import com.welvira.aicut.generated.callback.OnClickListener;

/**
 * Acts as OnClickListener.Listener so the back callback reports its clicks to
 * _internalCallbackOnClick.
 */
public class ActivityCopyWritingBindingImpl extends ActivityCopyWritingBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final IncludeBaseTitleBinding mbindingBinding;
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    // dirty flags: 0x1 title, 0x2 tabLayoutIndex, 0x4 copyWritingViewModelState, 0x8 copyWritingViewModel,
    // 0x10 clickProxy, 0x20 invalidate all
    public long mDirtyFlags = -1L;

    static {
        // Four views are mapped: root at 0, the indicator at 1, the pager at 2, and the included
        // title layout at 3, declared under the root slot; no views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{3}, new int[]{2131493142});
        sViewsWithIds = null;
    }

    public ActivityCopyWritingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityCopyWritingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is one observer slot per LiveData handled in onFieldChange; bindings[2] and
        // bindings[1] become the base class's viewPager and magicIndicator.
        super(bindingComponent, root, 3
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
        );
        // These views are now held in fields, so the tags used while mapping them are cleared.
        this.viewPager.setTag(null);
        this.magicIndicator.setTag(null);
        this.mbindingBinding = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[3];
        this.setContainedBinding(this.mbindingBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Called last, so the first pass binds all views with every field already assigned.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CopyWritingActivity.ClickProxy clickProxy = mClickProxy;
        if (clickProxy != null) {
            clickProxy.back();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // A rebind is pending while any own flag bit is set or the title bar binding has work
        // queued.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mbindingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every mask tested in executeBindings, so this single bit reruns
            // all reads and view writes.
            mDirtyFlags = 0x20L;
        }
        mbindingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 33 and 32 select the two accepted variables; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (33 == variableId) {
            setCopyWritingViewModel((com.welvira.aicut.viewmodel.CopyWritingViewModel) variable);
        } else if (32 == variableId) {
            setClickProxy((com.welvira.aicut.ui.CopyWritingActivity.ClickProxy) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCopyWritingViewModel(@Nullable com.welvira.aicut.viewmodel.CopyWritingViewModel CopyWritingViewModel) {
        // Bit 0x8 is in the masks 0x29, 0x2a and 0x2c, so a new view model re-reads and
        // re-observes all three LiveData fields.
        this.mCopyWritingViewModel = CopyWritingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setClickProxy(@Nullable com.welvira.aicut.ui.CopyWritingActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the title bar's own LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mbindingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateLiveDataRegistration; each handler marks bit 1
        // << slot, and only for fieldId 0, the whole-value change.
        switch (localFieldId) {
            case 0:
                return onChangeCopyWritingViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeCopyWritingViewModelTabLayoutIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeCopyWritingViewModelCopyWritingViewModelState((androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.CopyWritingActivity.CopyItemViewModelState>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCopyWritingViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> CopyWritingViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCopyWritingViewModelTabLayoutIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> CopyWritingViewModelTabLayoutIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCopyWritingViewModelCopyWritingViewModelState(androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.CopyWritingActivity.CopyItemViewModelState> CopyWritingViewModelCopyWritingViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes arriving during this pass set fresh
        // bits and schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.CopyWritingActivity.CopyItemViewModelState> copyWritingViewModelCopyWritingViewModelState = null;
        int copyWritingViewModelTabLayoutIndexJavaLangObjectNullIntegerMcopyWritingViewModelTabLayoutIndexGetValue0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> copyWritingViewModelTabLayoutIndex = null;
        com.welvira.aicut.viewmodel.CopyWritingViewModel copyWritingViewModel = mCopyWritingViewModel;
        java.lang.Integer copyWritingViewModelTabLayoutIndexGetValue = null;
        java.lang.String copyWritingViewModelTitleValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> copyWritingViewModelTitle = null;
        com.welvira.aicut.ui.CopyWritingActivity.CopyItemViewModelState copyWritingViewModelCopyWritingViewModelStateJavaLangObjectNull = null;

        // 0x2f is invalidate-all, the view model bit and the three LiveData bits; a click proxy
        // change alone skips this phase.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    // read copyWritingViewModel.title
                    copyWritingViewModelTitle = null;
                if ((dirtyFlags & 0x29L) != 0) {
                    if (copyWritingViewModel != null) {
                        // read copyWritingViewModel.title
                        copyWritingViewModelTitle = copyWritingViewModel.getTitle();
                    }
                    // Re-registers slot 0 with the current title LiveData, or with null when there
                    // is no view model, which drops any observer on an earlier instance.
                    updateLiveDataRegistration(0, copyWritingViewModelTitle);


                    if (copyWritingViewModelTitle != null) {
                        // read copyWritingViewModel.title.getValue()
                        copyWritingViewModelTitleValue = copyWritingViewModelTitle.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    // read copyWritingViewModel.tabLayoutIndex
                    copyWritingViewModelTabLayoutIndex = null;
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (copyWritingViewModel != null) {
                        // read copyWritingViewModel.tabLayoutIndex
                        copyWritingViewModelTabLayoutIndex = copyWritingViewModel.getTabLayoutIndex();
                    }
                    updateLiveDataRegistration(1, copyWritingViewModelTabLayoutIndex);


                    if (copyWritingViewModelTabLayoutIndex != null) {
                        // read copyWritingViewModel.tabLayoutIndex.getValue()
                        copyWritingViewModelTabLayoutIndexGetValue = copyWritingViewModelTabLayoutIndex.getValue();
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(copyWritingViewModel.tabLayoutIndex.getValue())
                    copyWritingViewModelTabLayoutIndexJavaLangObjectNullIntegerMcopyWritingViewModelTabLayoutIndexGetValue0 = androidx.databinding.ViewDataBinding.safeUnbox(copyWritingViewModelTabLayoutIndexGetValue);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read copyWritingViewModel.copyWritingViewModelState
                    copyWritingViewModelCopyWritingViewModelState = null;
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (copyWritingViewModel != null) {
                        // read copyWritingViewModel.copyWritingViewModelState
                        copyWritingViewModelCopyWritingViewModelState = copyWritingViewModel.getCopyWritingViewModelState();
                    }
                    updateLiveDataRegistration(2, copyWritingViewModelCopyWritingViewModelState);


                    if (copyWritingViewModelCopyWritingViewModelState != null) {
                        // read copyWritingViewModel.copyWritingViewModelState.getValue()
                        copyWritingViewModelCopyWritingViewModelStateJavaLangObjectNull = copyWritingViewModelCopyWritingViewModelState.getValue();
                    }
                }
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Example: if the view model is null or tabLayoutIndex holds null, the pager moves to
            // item 0, while changeTitle receives the null Integer itself.
            this.viewPager.setCurrentItem(copyWritingViewModelTabLayoutIndexJavaLangObjectNullIntegerMcopyWritingViewModelTabLayoutIndexGetValue0);
            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, copyWritingViewModelTabLayoutIndexGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Receives null when the view model, the LiveData or its value is missing.
            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.childViewPager2AdapterFun(this.magicIndicator, copyWritingViewModelCopyWritingViewModelStateJavaLangObjectNull);
        }
        // The back callback is final, so it is only attached on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mbindingBinding.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mbindingBinding.setTitle(copyWritingViewModelTitleValue);
        }
        // Executes the title bar's pending bindings after its title and callback were set above.
        executeBindingsOn(mbindingBinding);
    }
}
