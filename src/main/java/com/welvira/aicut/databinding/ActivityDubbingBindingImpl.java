/*
 * Binds the dubbing editor screen to a DubbingViewModel and a MoodAdapter. Each of seven LiveData
 * properties owns one observer slot and one dirty bit, and executeBindings refreshes only the
 * views whose bits are set. The text box is two-way: its text watcher writes each edit into
 * textEditContent, and that LiveData's emission sends the text back through setText. Nine click
 * listeners, ids 1 to 9, are attached on the first full pass and forward to whatever ClickProxy is
 * set when the click happens. Setting a variable or calling invalidateAll sets bits and schedules
 * the next pass.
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

/**
 * Acts as the Listener for its nine generated OnClickListener instances; each one reports its own
 * id to _internalCallbackOnClick.
 */
public class ActivityDubbingBindingImpl extends ActivityDubbingBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so this binding has no child binding to invalidate, check or
        // execute.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener contentEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the edit box as a String and stores it in textEditContent; if there is no view
        // model or no LiveData, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of activity_view_model.textEditContent.getValue()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEdit);
            com.welvira.aicut.viewmodel.DubbingViewModel vm = mDubbingViewModel;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmTextEditContent = vm.getTextEditContent();
                if (vmTextEditContent != null) {
                    // The new value makes slot 1 emit and set bit 0x2. The next setText on
                    // contentEdit then meets text with the same content, which the androidx
                    // adapter leaves alone, so the round trip ends there.
                    vmTextEditContent.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityDubbingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array; the constructor uses indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDubbingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observer slots, one per LiveData in the flag mapping; the eleven views passed up
        // become fields of ActivityDubbingBinding.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.titleText.setTag(null);
        this.contentEdit.setTag(null);
        this.containerLayout.setTag(null);
        this.coverImage.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        ((android.view.View) bindings[9]).setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (androidx.recyclerview.widget.RecyclerView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welvira.aicut.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.welvira.aicut.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.welvira.aicut.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.welvira.aicut.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.welvira.aicut.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.welvira.aicut.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.welvira.aicut.generated.callback.OnClickListener(this, 9);
        // Requests a full first pass, which fills every view and attaches the text watcher and
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 10 (0x400) is in every mask below, so setting it alone reruns every block,
                // including the one-time watcher and listener block.
                mDirtyFlags = 0x400L;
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
        // With no included layout, only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity_view_model == variableId) {
            setActivityViewModel((com.welvira.aicut.viewmodel.DubbingViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.ui.DubbingActivity.ClickProxy) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.welvira.aicut.adapter.MoodAdapter) variable);
        }
        else {
            // An unknown id returns false, which tells the caller that this layout declares no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivityViewModel(@Nullable com.welvira.aicut.viewmodel.DubbingViewModel ActivityViewModel) {
        this.mDubbingViewModel = ActivityViewModel;
        synchronized(this) {
            // Bit 7 is in every LiveData block's mask, so a new view model re-reads all seven
            // properties and moves their observers to its LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.activity_view_model);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.ui.DubbingActivity.ClickProxy Click) {
        this.mClickProxy = Click;
        synchronized(this) {
            // Bit 8 is in no mask; clicks read mClickProxy when they happen, so swapping the proxy
            // needs no view update.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.welvira.aicut.adapter.MoodAdapter Adapter) {
        this.mMoodAdapter = Adapter;
        synchronized(this) {
            // Bit 9 reaches only the submit block (mask 0x690), the one place that uses the
            // adapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot n marks flag 1 << n (see the flag mapping)
        if (localFieldId >= 0 && localFieldId < 7 && fieldId == BR._all) {
            synchronized(this) {
                    // Example: a musicName emission (slot 6) sets 0x40, and only the 0x4c0 block
                    // runs again, updating fourthText.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // update sets new bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.DubbingViewModel vm = this.mDubbingViewModel;
        com.welvira.aicut.adapter.MoodAdapter adapter = this.mMoodAdapter;
        // Each mask joins the property's bit with 0x80 (new view model) and 0x400 (full pass);
        // 0x481 runs for a state emission, a view model swap or invalidateAll.
        if ((dirtyFlags & 0x481L) != 0) {
            androidx.lifecycle.MutableLiveData<com.welvira.aicut.base.ClassInnerDubberState> vmState = vm != null ? vm.getState() : null;
            // Points slot 0's observer at the current view model's LiveData, or drops it when vm
            // is null, so LiveData from a replaced view model stops marking this screen dirty.
            updateLiveDataRegistration(0, vmState);
            com.welvira.aicut.base.ClassInnerDubberState state = vmState != null ? vmState.getValue() : null;
            // A null state sends null to the cover image, nickname and intro views instead of
            // throwing.
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.coverImage, state != null ? state.getAvatar() : null);
            TextViewBindingAdapter.setText(this.firstText, state != null ? state.getNickname() : null);
            TextViewBindingAdapter.setText(this.secondText, state != null ? state.getIntro() : null);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTextEditContent = vm != null ? vm.getTextEditContent() : null;
            updateLiveDataRegistration(1, vmTextEditContent);
            // This block comes before the editInsertData block, so on a full pass the stored text
            // is in place before editInster receives the insert value.
            TextViewBindingAdapter.setText(this.contentEdit, vmTextEditContent != null ? vmTextEditContent.getValue() : null);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmEditInsertData = vm != null ? vm.getEditInsertData() : null;
            updateLiveDataRegistration(2, vmEditInsertData);
            com.welvira.aicut.bindingadapter.EditTextBindingAdapter.editInster(this.contentEdit, vmEditInsertData != null ? vmEditInsertData.getValue() : null);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCount = vm != null ? vm.getTextEditContentCount() : null;
            updateLiveDataRegistration(3, vmCount);
            TextViewBindingAdapter.setText(this.thirdText, vmCount != null ? vmCount.getValue() : null);
        }
        // 0x690 is the full pass (0x400), adapter (0x200), view model (0x80) and submit (0x10), so
        // the list goes back to the RecyclerView when the data or the adapter changes; the adapter
        // may be null here.
        if ((dirtyFlags & 0x690L) != 0) {
            androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.DubbingDetailsAudiosState>> vmSubmit = vm != null ? vm.getSubmit() : null;
            updateLiveDataRegistration(4, vmSubmit);
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView10, adapter, vmSubmit != null ? vmSubmit.getValue() : null, false, false, false);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNotifyRecycler = vm != null ? vm.getNotifyRecycler() : null;
            updateLiveDataRegistration(5, vmNotifyRecycler);
            // A missing view model or a null value unboxes to false before it reaches
            // notifyChange.
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView10, androidx.databinding.ViewDataBinding.safeUnbox(vmNotifyRecycler != null ? vmNotifyRecycler.getValue() : null));
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMusicName = vm != null ? vm.getMusicName() : null;
            updateLiveDataRegistration(6, vmMusicName);
            TextViewBindingAdapter.setText(this.fourthText, vmMusicName != null ? vmMusicName.getValue() : null);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // The watcher is attached once and given only the after-change handler, the inverse
            // listener above, so every edit flows back into textEditContent.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, null, null, null, contentEditandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback3);
            this.mboundView13.setOnClickListener(mCallback4);
            this.mboundView14.setOnClickListener(mCallback5);
            this.mboundView15.setOnClickListener(mCallback6);
            // fourthText shows musicName and also carries id 7, backSetting.
            this.fourthText.setOnClickListener(mCallback7);
            this.fifthText.setOnClickListener(mCallback8);
            this.sixthText.setOnClickListener(mCallback9);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // If no proxy is set when the click arrives, the click is ignored.
        com.welvira.aicut.ui.DubbingActivity.ClickProxy click = mClickProxy;
        if (click == null) {
            return;
        }
        // The ids follow the wiring in executeBindings: 1 mboundView1, 2 mboundView3, 3
        // mboundView8, 4 mboundView13, 5 mboundView14, 6 mboundView15, then 7 to 9 fourthText,
        // fifthText and sixthText; any other id does nothing.
        switch(sourceId) {
            case 1: click.back(); break;
            case 2: click.dubbingModel(); break;
            case 3: click.changeDubbing(); break;
            case 4: click.insertPause(); break;
            case 5: click.clearText(); break;
            case 6: click.importText(); break;
            case 7: click.backSetting(); break;
            case 8: click.voiceSetting(); break;
            case 9: click.create(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity_view_model.state
        flag 1 (0x2L): activity_view_model.textEditContent
        flag 2 (0x4L): activity_view_model.editInsertData
        flag 3 (0x8L): activity_view_model.textEditContentCount
        flag 4 (0x10L): activity_view_model.submit
        flag 5 (0x20L): activity_view_model.notifyRecycler
        flag 6 (0x40L): activity_view_model.musicName
        flag 7 (0x80L): activity_view_model
        flag 8 (0x100L): click
        flag 9 (0x200L): adapter
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
