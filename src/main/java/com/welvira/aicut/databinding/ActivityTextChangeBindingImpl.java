/*
 * Binds the text-change screen to a TextChangeViewModel, a click proxy, a magic-indicator adapter,
 * a pager scroll listener and a TextWatcher. Views show nine LiveData values, textInput writes
 * back into netVideoEditText, and ten clickable views forward to the proxy. An included title
 * layout is held as its own binding, and invalidation, pending checks, the lifecycle owner and
 * execution are passed on to it so it stays in step. Each setter or LiveData change ORs one bit of
 * mDirtyFlags, and executeBindings snapshots the bits and runs only the blocks whose masks match
 * the flag mapping at the end.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvira.aicut.BR;
import com.welvira.aicut.R;

public class ActivityTextChangeBindingImpl extends ActivityTextChangeBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 22 binding slots. The include_base_title layout, included under the root at
        // slot 0, becomes slot 21. No views are looked up by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0,
            new String[] {"include_base_title"},
            new int[] {21},
            new int[] {R.layout.include_base_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    /**
     * The included title binding; this class sets its title and back listener, and drives its
     * lifecycle.
     */
    @Nullable
    private final com.welvira.aicut.databinding.IncludeBaseTitleBinding mboundView21;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.netVideoEditText.getValue()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(textInput);
            // Copies the text typed into textInput into netVideoEditText, and drops it when there
            // is no view model or LiveData. The resulting flag 2 triggers setText with the same
            // string, which the adapter ignores as unchanged.
            com.welvira.aicut.viewmodel.TextChangeViewModel vm = viewModel;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmNetVideoEditText = vm.getNetVideoEditText();
                if (vmNetVideoEditText != null) {
                    vmNetVideoEditText.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityTextChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 matches the slot count in the includes table, so index 21 exists for the included
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityTextChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observed LiveData slots, local field ids 0 to 8, one for each view-model flag 0 to 8.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.clearText.setTag(null);
        this.leftText.setTag(null);
        this.viewPager.setTag(null);
        this.textInput.setTag(null);
        this.previewText.setTag(null);
        this.rightText.setTag(null);
        this.magicIndicator.setTag(null);
        this.submitText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        // Registers the included binding as a child of this one rather than tagging it like a
        // plain view.
        this.mboundView21 = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        // listeners
        this.mCallbacks = new android.view.View.OnClickListener[10];
        for (int i = 0; i < 10; i++) {
            this.mCallbacks[i] = new com.welvira.aicut.generated.callback.OnClickListener(this, i + 1);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 14 alone, which every LiveData mask and the listener block include, so
                // the next pass refreshes everything. The included binding keeps its own flags, so
                // it is invalidated separately.
                mDirtyFlags = 0x4000L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports work still pending in the included title binding.
        return mboundView21.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an undeclared variable id. A value of the wrong type fails its cast.
        boolean variableSet = true;
        if (BR.textChangeViewModel == variableId) {
            setTextChangeViewModel((com.welvira.aicut.viewmodel.TextChangeViewModel) variable);
        }
        else if (BR.textChangeClick == variableId) {
            setTextChangeClick((com.welvira.aicut.ui.TextChangeActivity.ClickProxy) variable);
        }
        else if (BR.textChangeMagicAdapter == variableId) {
            setTextChangeMagicAdapter((com.welvira.aicut.adapter.TextChangeMagicAdapter) variable);
        }
        else if (BR.viewpagerScrollListener == variableId) {
            setViewpagerScrollListener((com.welvira.aicut.utils.ViewPagerScrollListener) variable);
        }
        else if (BR.netlinkTextListener == variableId) {
            setNetlinkTextListener((android.text.TextWatcher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextChangeViewModel(@Nullable com.welvira.aicut.viewmodel.TextChangeViewModel TextChangeViewModel) {
        // Flag 9 (0x200) is in the masks of all nine LiveData blocks, so a new model re-reads and
        // re-registers every one of them.
        this.viewModel = TextChangeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.textChangeViewModel);
        super.requestRebind();
    }
    public void setTextChangeClick(@Nullable com.welvira.aicut.ui.TextChangeActivity.ClickProxy TextChangeClick) {
        // Flag 10 is never tested in executeBindings, because the proxy is read only when a click
        // arrives.
        this.clickProxy = TextChangeClick;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.textChangeClick);
        super.requestRebind();
    }
    public void setTextChangeMagicAdapter(@Nullable com.welvira.aicut.adapter.TextChangeMagicAdapter TextChangeMagicAdapter) {
        // magicAdapter and scrollListener share mask 0x5800 with the full flag. Changing either
        // one re-runs packChildViewPager with both current values.
        this.magicAdapter = TextChangeMagicAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.textChangeMagicAdapter);
        super.requestRebind();
    }
    public void setViewpagerScrollListener(@Nullable com.welvira.aicut.utils.ViewPagerScrollListener ViewpagerScrollListener) {
        this.scrollListener = ViewpagerScrollListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewpagerScrollListener);
        super.requestRebind();
    }
    public void setNetlinkTextListener(@Nullable android.text.TextWatcher NetlinkTextListener) {
        this.textWatcher = NetlinkTextListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.netlinkTextListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included binding observe its own LiveData under the same
        // lifecycle.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot n marks flag 1 << n (see the flag mapping)
        if (localFieldId >= 0 && localFieldId < 9 && fieldId == BR._all) {
            // Any other slot, or any field id besides BR._all, returns false and requests no
            // rebind. For example, slot 3 ORs in 0x8, the netVideoText bit.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change during this pass
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so all blocks in this pass use the same instance.
        com.welvira.aicut.viewmodel.TextChangeViewModel vm = this.viewModel;
        // 0x5800 is magicAdapter (0x800) plus scrollListener (0x1000) plus full (0x4000).
        if ((dirtyFlags & 0x5800L) != 0) {
            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.packChildViewPager(this.magicIndicator, this.magicAdapter, this.scrollListener, false);
        }
        // 0x4201 is title plus model plus full. The title goes to the included binding, and it is
        // null when there is no model.
        if ((dirtyFlags & 0x4201L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = vm != null ? vm.getTitle() : null;
            updateLiveDataRegistration(0, vmTitle);
            this.mboundView21.setTitle(vmTitle != null ? vmTitle.getValue() : null);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmViewpagerIndex = vm != null ? vm.getViewpagerIndex() : null;
            updateLiveDataRegistration(1, vmViewpagerIndex);
            // safeUnbox turns a missing or null index into 0, so the pager is configured for item
            // 0 in that case.
            com.welvira.aicut.bindingadapter.ViewPagerBindingAdapter.mainViewPagersetItemViewConfig(this.viewPager, androidx.databinding.ViewDataBinding.safeUnbox(vmViewpagerIndex != null ? vmViewpagerIndex.getValue() : null));
        }
        if ((dirtyFlags & 0x4204L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmNetVideoEditText = vm != null ? vm.getNetVideoEditText() : null;
            updateLiveDataRegistration(2, vmNetVideoEditText);
            // This is the forward half of the two-way binding whose reverse is
            // textInputandroidTextAttrChanged.
            TextViewBindingAdapter.setText(this.textInput, vmNetVideoEditText != null ? vmNetVideoEditText.getValue() : null);
        }
        if ((dirtyFlags & 0x4208L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmNetVideoText = vm != null ? vm.getNetVideoText() : null;
            updateLiveDataRegistration(3, vmNetVideoText);
            TextViewBindingAdapter.setText(this.previewText, vmNetVideoText != null ? vmNetVideoText.getValue() : null);
        }
        if ((dirtyFlags & 0x4210L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmNetVideoTextCount = vm != null ? vm.getNetVideoTextCount() : null;
            updateLiveDataRegistration(4, vmNetVideoTextCount);
            TextViewBindingAdapter.setText(this.mboundView7, vmNetVideoTextCount != null ? vmNetVideoTextCount.getValue() : null);
        }
        if ((dirtyFlags & 0x4220L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLocalVideoText = vm != null ? vm.getLocalVideoText() : null;
            updateLiveDataRegistration(5, vmLocalVideoText);
            TextViewBindingAdapter.setText(this.mboundView13, vmLocalVideoText != null ? vmLocalVideoText.getValue() : null);
        }
        if ((dirtyFlags & 0x4240L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLocalVideoTextCount = vm != null ? vm.getLocalVideoTextCount() : null;
            updateLiveDataRegistration(6, vmLocalVideoTextCount);
            TextViewBindingAdapter.setText(this.mboundView14, vmLocalVideoTextCount != null ? vmLocalVideoTextCount.getValue() : null);
        }
        if ((dirtyFlags & 0x4280L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsShowExtractAuxiliary = vm != null ? vm.isShowExtractAuxiliary() : null;
            updateLiveDataRegistration(7, vmIsShowExtractAuxiliary);
            // A null or missing flag unboxes to false, which hides mboundView8 and mboundView15
            // together.
            boolean show = androidx.databinding.ViewDataBinding.safeUnbox(vmIsShowExtractAuxiliary != null ? vmIsShowExtractAuxiliary.getValue() : null);
            this.mboundView8.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView15.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x4300L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIsLocalView = vm != null ? vm.isLocalView() : null;
            updateLiveDataRegistration(8, vmIsLocalView);
            // Only the value 1 counts as local, and null unboxes to 0. With no model, for example,
            // mboundView19 shows and mboundView20 hides; the two are always set opposite.
            boolean local = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLocalView != null ? vmIsLocalView.getValue() : null) == 1;
            this.mboundView19.setVisibility(local ? android.view.View.GONE : android.view.View.VISIBLE);
            this.mboundView20.setVisibility(local ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // 0x6000 is netlinkTextListener (0x2000) plus full. A null watcher is passed on as is.
            com.welvira.aicut.bindingadapter.EditTextBindingAdapter.setEditListener(this.textInput, this.textWatcher);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Runs only on a full invalidate, because the inverse listener and callbacks never
            // change. mCallbacks[0] goes to the included title's back control, not to a view of
            // this layout.
            TextViewBindingAdapter.setTextWatcher(this.textInput, null, null, null, textInputandroidTextAttrChanged);
            this.mboundView21.setClickBack(mCallbacks[0]);
            this.clearText.setOnClickListener(mCallbacks[1]);
            this.submitText.setOnClickListener(mCallbacks[2]);
            this.leftText.setOnClickListener(mCallbacks[3]);
            this.rightText.setOnClickListener(mCallbacks[4]);
            this.mboundView11.setOnClickListener(mCallbacks[5]);
            this.mboundView12.setOnClickListener(mCallbacks[6]);
            this.mboundView16.setOnClickListener(mCallbacks[7]);
            this.mboundView17.setOnClickListener(mCallbacks[8]);
            this.mboundView18.setOnClickListener(mCallbacks[9]);
        }
        // Runs the included binding's pending work right away, after its title and listener were
        // set above.
        executeBindingsOn(mboundView21);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A missing proxy swallows every click. Otherwise ids follow mCallbacks order: 1 title
        // back, 2 clearText, 3 submitText, 4 leftText, 5 rightText, 6 to 10 mboundView11, 12, 16,
        // 17 and 18. For example, submitText (id 3) calls changeText.
        com.welvira.aicut.ui.TextChangeActivity.ClickProxy click = clickProxy;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.back(); break;
            case 2: click.clearlink(); break;
            case 3: click.changeText(); break;
            case 4: click.loaclCopyText(); break;
            case 5: click.localDubbingText(); break;
            case 6: click.clearEnd(); break;
            case 7: click.selectImg(); break;
            case 8: click.copyVideoText(); break;
            case 9: click.videoTextDubbing(); break;
            case 10: click.clearlocal(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textChangeViewModel.title
        flag 1 (0x2L): textChangeViewModel.viewpagerIndex
        flag 2 (0x4L): textChangeViewModel.netVideoEditText
        flag 3 (0x8L): textChangeViewModel.netVideoText
        flag 4 (0x10L): textChangeViewModel.netVideoTextCount
        flag 5 (0x20L): textChangeViewModel.localVideoText
        flag 6 (0x40L): textChangeViewModel.localVideoTextCount
        flag 7 (0x80L): textChangeViewModel.isShowExtractAuxiliary
        flag 8 (0x100L): textChangeViewModel.isLocalView
        flag 9 (0x200L): textChangeViewModel
        flag 10 (0x400L): textChangeClick
        flag 11 (0x800L): textChangeMagicAdapter
        flag 12 (0x1000L): viewpagerScrollListener
        flag 13 (0x2000L): netlinkTextListener
        flag 14 (0x4000L): null
    flag mapping end*/
    //end
}
