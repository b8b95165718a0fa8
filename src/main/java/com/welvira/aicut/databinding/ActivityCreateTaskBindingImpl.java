/*
 * Binds the dubbing result screen to a CreateTaskViewModel. Each of its seven LiveData properties
 * owns one observer slot and one dirty bit, and executeBindings refreshes only the views whose
 * bits are set. Setting a variable or calling invalidateAll sets bits and requests a rebind, and
 * an emission from an observed LiveData sets its bit through onFieldChange. Eight click listeners
 * are made once, attached on the first full pass, and forward to whatever ClickProxy is set when
 * the click happens. The included title bar is invalidated, checked and executed together with
 * this binding.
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

/**
 * Acts as the Listener for its eight generated OnClickListener instances, so every click comes
 * back through _internalCallbackOnClick with the id of the listener that fired.
 */
public class ActivityCreateTaskBindingImpl extends ActivityCreateTaskBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root layout, which includes include_base_title; that binding sits at
        // index 14 of the 15-entry array filled by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"include_base_title"},
            new int[] {14},
            new int[] {R.layout.include_base_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * The six buttons come in a fixed order, and executeBindings gives each one its click id by
     * its index.
     */
    @NonNull
    private final android.widget.TextView[] mboundButtons;
    @Nullable
    private final com.welvira.aicut.databinding.IncludeBaseTitleBinding mboundView14;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks;

    public ActivityCreateTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 15-slot array that the private
        // constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCreateTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observer slots, one for each LiveData in the flag mapping (bits 0 to
        // 6).
        super(bindingComponent, root, 7);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // download MP4, copy MP4, download MP3, copy MP3, download WAV, copy WAV
        this.mboundButtons = new android.widget.TextView[6];
        for (int i = 0; i < 6; i++) {
            // i runs from 0 to 5, so the buttons are bindings[8] to bindings[13].
            this.mboundButtons[i] = (android.widget.TextView) bindings[8 + i];
            this.mboundButtons[i].setTag(null);
        }
        this.mboundView14 = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.mCallbacks = new android.view.View.OnClickListener[8];
        for (int i = 0; i < 8; i++) {
            // Listener ids start at 1: mCallbacks[i] carries id i + 1, so mCallbacks[0] is id 1,
            // the back action.
            this.mCallbacks[i] = new com.welvira.aicut.generated.callback.OnClickListener(this, i + 1);
        }
        // Requests a full first pass, which fills every view and attaches all the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, but bit 9 is in every mask in executeBindings, so
                // it alone makes every block run; the listener block runs only for this bit.
                mDirtyFlags = 0x200L;
        }
        // The title binding is invalidated too, so a full rebind also refreshes the bar.
        mboundView14.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts as pending here.
        return mboundView14.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.createTaskViewModel == variableId) {
            setCreateTaskViewModel((com.welvira.aicut.viewmodel.CreateTaskViewModel) variable);
        }
        else if (BR.clickproxy == variableId) {
            setClickproxy((com.welvira.aicut.ui.CreateTaskActivity.ClickProxy) variable);
        }
        else {
            // An unknown id returns false, which tells the caller that this layout declares no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateTaskViewModel(@Nullable com.welvira.aicut.viewmodel.CreateTaskViewModel CreateTaskViewModel) {
        this.mCreateTaskViewModel = CreateTaskViewModel;
        synchronized(this) {
            // Bit 7 is in the mask of every LiveData block, so a new view model re-reads all seven
            // properties and moves their observers to its LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.createTaskViewModel);
        super.requestRebind();
    }
    public void setClickproxy(@Nullable com.welvira.aicut.ui.CreateTaskActivity.ClickProxy Clickproxy) {
        this.mClickproxy = Clickproxy;
        synchronized(this) {
            // Bit 8 is in no mask in executeBindings; clicks read mClickproxy at click time, so
            // swapping the proxy needs no view update.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.clickproxy);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the title binding, so both observe their LiveData under the same
        // lifecycle.
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot n marks flag 1 << n (see the flag mapping)
        if (localFieldId >= 0 && localFieldId < 7 && fieldId == BR._all) {
            synchronized(this) {
                    // Example: an emission from progressLength (slot 5) sets 0x20, which only the
                    // 0x2a0 block tests, so only setProgress runs again.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views update sets new bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.CreateTaskViewModel vm = this.mCreateTaskViewModel;
        // Each block tests its own bit together with 0x80 (new view model) and 0x200 (full
        // rebind); 0x281 runs for a title emission, a view model swap or invalidateAll.
        if ((dirtyFlags & 0x281L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = vm != null ? vm.getTitle() : null;
            // Points slot 0's observer at the current title LiveData, or drops it when vm is null,
            // so LiveData from a replaced view model no longer marks this screen dirty.
            updateLiveDataRegistration(0, vmTitle);
            this.mboundView14.setTitle(vmTitle != null ? vmTitle.getValue() : null);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            androidx.lifecycle.MutableLiveData<com.welvira.aicut.base.QueryPhshVoiceDataState> vmBean = vm != null ? vm.getBean() : null;
            updateLiveDataRegistration(1, vmBean);
            // bean and dubber are null-checked one step at a time, so a missing value sends null
            // to the avatar, nickname and text views instead of throwing.
            com.welvira.aicut.base.QueryPhshVoiceDataState bean = vmBean != null ? vmBean.getValue() : null;
            com.welvira.aicut.base.QueryPhshDubber dubber = bean != null ? bean.getDubber() : null;
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.mboundView1, dubber != null ? dubber.getAvatar() : null);
            TextViewBindingAdapter.setText(this.mboundView2, dubber != null ? dubber.getNickname() : null);
            TextViewBindingAdapter.setText(this.mboundView4, bean != null ? bean.getText() : null);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowVipLogo = vm != null ? vm.getShowVipLogo() : null;
            updateLiveDataRegistration(2, vmShowVipLogo);
            // safeUnbox turns a null Boolean into false, so this view stays GONE until showVipLogo
            // holds true.
            boolean showVipLogo = androidx.databinding.ViewDataBinding.safeUnbox(vmShowVipLogo != null ? vmShowVipLogo.getValue() : null);
            this.mboundView3.setVisibility(showVipLogo ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsplayer = vm != null ? vm.getIsplayer() : null;
            updateLiveDataRegistration(3, vmIsplayer);
            boolean isplayer = androidx.databinding.ViewDataBinding.safeUnbox(vmIsplayer != null ? vmIsplayer.getValue() : null);
            // A null isplayer unboxes to false and selects the second literal.
            TextViewBindingAdapter.setText(this.mboundView5, isplayer ? "暂停" : "播放");
        }
        if ((dirtyFlags & 0x290L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmAllTime = vm != null ? vm.getAllTime() : null;
            updateLiveDataRegistration(4, vmAllTime);
            TextViewBindingAdapter.setText(this.mboundView7, vmAllTime != null ? vmAllTime.getValue() : null);
        }
        // This block runs before the progress block because ProgressBar clamps progress to max. If
        // max goes from 100 to 300 and progress is 250, setting progress first would store 100.
        if ((dirtyFlags & 0x2c0L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmProgressMax = vm != null ? vm.getProgressMax() : null;
            updateLiveDataRegistration(6, vmProgressMax);
            this.mboundView6.setMax(androidx.databinding.ViewDataBinding.safeUnbox(vmProgressMax != null ? vmProgressMax.getValue() : null));
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmProgressLength = vm != null ? vm.getProgressLength() : null;
            updateLiveDataRegistration(5, vmProgressLength);
            this.mboundView6.setProgress(androidx.databinding.ViewDataBinding.safeUnbox(vmProgressLength != null ? vmProgressLength.getValue() : null));
        }
        // The listeners are attached only on a full pass; they never need rebinding because they
        // look up the proxy when clicked.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView14.setClickBack(mCallbacks[0]);
            // The play/pause label is clickable and carries id 2 (dubbingListen).
            this.mboundView5.setOnClickListener(mCallbacks[1]);
            for (int i = 0; i < 6; i++) {
                // mboundButtons[i] gets id i + 3; for example the copy-MP3 button at i = 3 gets
                // mCallbacks[5], id 6, which calls copyMp3.
                this.mboundButtons[i].setOnClickListener(mCallbacks[2 + i]);
            }
        }
        // Runs the title binding's pending work in this pass, after its title and back listener
        // were set above.
        executeBindingsOn(mboundView14);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // If no proxy is set when the click arrives, the click is ignored.
        com.welvira.aicut.ui.CreateTaskActivity.ClickProxy clickproxy = mClickproxy;
        if (clickproxy == null) {
            return;
        }
        // Ids 1 to 8 come from the listener loop in the constructor; any other id does nothing.
        switch(sourceId) {
            case 1: clickproxy.back(); break;
            case 2: clickproxy.dubbingListen(); break;
            case 3: clickproxy.downloadMP4(); break;
            case 4: clickproxy.copyMp4(); break;
            case 5: clickproxy.downloadlMp3(); break;
            case 6: clickproxy.copyMp3(); break;
            case 7: clickproxy.downloadWAV(); break;
            case 8: clickproxy.copyWav(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createTaskViewModel.title
        flag 1 (0x2L): createTaskViewModel.bean
        flag 2 (0x4L): createTaskViewModel.showVipLogo
        flag 3 (0x8L): createTaskViewModel.isplayer
        flag 4 (0x10L): createTaskViewModel.allTime
        flag 5 (0x20L): createTaskViewModel.progressLength
        flag 6 (0x40L): createTaskViewModel.progressMax
        flag 7 (0x80L): createTaskViewModel
        flag 8 (0x100L): clickproxy
        flag 9 (0x200L): null
    flag mapping end*/
    //end
}
