/*
 * Connects a voice-setting dialog to a Dialog_VoiceSettingViewModel, a
 * DubbingVoiceSettingDialog.ClickProxy and four SeekBar listeners. The four settings are laid out
 * as text-and-bar pairs and handled in parallel arrays indexed 0 to 3, in the order yusu,
 * yinliang, yudiao, yinyue. Each model string and progress field is watched in its own slot, 0 to
 * 7, and a change there raises bit 1 << slot. executeBindings uses that bit to refresh only the
 * matching view. Setters raise fixed bits for the model, the proxy and each listener. Three taps
 * reach back, save and defualt on the proxy.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvira.aicut.BR;

public class DialogVoiceSettingBindingImpl extends DialogVoiceSettingBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView12;
    // yusu, yinliang, yudiao, yinyue: the value shown and its seek bar
    @NonNull
    private final android.widget.TextView[] mboundTexts = new android.widget.TextView[4];
    @NonNull
    private final SeekBar[] mboundBars = new SeekBar[4];
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public DialogVoiceSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen views: 0 is the root, 1 and 12 take clicks, 2 and 3 go to the parent binding,
        // and 4 to 11 form the four text-and-bar pairs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogVoiceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 reserves watch slots 0 to 7: four texts, then four progress values.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        this.titleText.setTag(null);
        this.confirmText.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Pair i uses text index 4 + 2i and bar index 5 + 2i. For i = 0 that is views 4 and 5; for
        // i = 3 it is views 10 and 11.
        for (int i = 0; i < 4; i++) {
            this.mboundTexts[i] = (android.widget.TextView) bindings[4 + 2 * i];
            this.mboundTexts[i].setTag(null);
            this.mboundBars[i] = (SeekBar) bindings[5 + 2 * i];
            this.mboundBars[i].setTag(null);
        }
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welvira.aicut.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4000 is set, yet every mask in executeBindings includes it, so one bit
                // redoes the listeners, the texts, the progress and the clicks.
                mDirtyFlags = 0x4000L;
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
        // Ids outside these six return false. A value of the wrong type fails at its cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.Dialog_VoiceSettingViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.dialog.DubbingVoiceSettingDialog.ClickProxy) variable);
        }
        else if (BR.yusudListener == variableId) {
            setYusu((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (BR.yinliangListener == variableId) {
            setYinliang((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (BR.yudiaoListener == variableId) {
            setYudiao((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (BR.yinyueListener == variableId) {
            setYinyue((SeekBar.OnSeekBarChangeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.Dialog_VoiceSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 belongs to the 0x4100 masks, so a new model rereads all four texts and
            // progress values.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.dialog.DubbingVoiceSettingDialog.ClickProxy Click) {
        this.mClickProxy = Click;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setYusu(@Nullable SeekBar.OnSeekBarChangeListener Yusu) {
        this.mYusu = Yusu;
        synchronized(this) {
            // Listener i raises 0x400 << i. Here i = 0 gives 0x400, which executeBindings tests
            // for mboundBars[0] only.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.yusudListener);
        super.requestRebind();
    }
    @Override
    public void setYinliang(@Nullable SeekBar.OnSeekBarChangeListener Yinliang) {
        this.mYinliang = Yinliang;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.yinliangListener);
        super.requestRebind();
    }
    @Override
    public void setYudiao(@Nullable SeekBar.OnSeekBarChangeListener Yudiao) {
        this.mYudiao = Yudiao;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.yudiaoListener);
        super.requestRebind();
    }
    @Override
    public void setYinyue(@Nullable SeekBar.OnSeekBarChangeListener Yinyue) {
        this.mYinyue = Yinyue;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.yinyueListener);
        super.requestRebind();
    }

    /**
     * Any slot outside 0 to 7, or a notice for a single property rather than BR._all, is ignored
     * and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot n marks flag 1 << n (see the flag mapping)
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.Dialog_VoiceSettingViewModel vm = this.mViewModel;
        // The order of this array must match mboundBars and the 0x400 << i bits.
        SeekBar.OnSeekBarChangeListener[] listeners = {mYusu, mYinliang, mYudiao, mYinyue};
        // the listeners come first, so that the progress set below reaches the dialog
        for (int i = 0; i < 4; i++) {
            // For i = 3 the mask is 0x4000 | 0x2000, so a new yinyue listener resets only the last
            // bar's listener.
            if ((dirtyFlags & (0x4000L | (0x400L << i))) != 0) {
                this.mboundBars[i].setOnSeekBarChangeListener(listeners[i]);
            }
        }
        // A null model gives arrays of nulls. The views then get null text and zero progress, and
        // the watches are cleared.
        ObservableField<?>[] texts = vm == null ? new ObservableField<?>[4]
            : new ObservableField<?>[] {vm.getYusuText(), vm.getYinLiangText(), vm.getYuDiaoText(), vm.getYinYueText()};
        ObservableField<?>[] progresses = vm == null ? new ObservableField<?>[4]
            : new ObservableField<?>[] {vm.getYusuProgress(), vm.getYinLiangProgress(), vm.getYuDiaoProgress(), vm.getYinYueProgress()};
        for (int i = 0; i < 4; i++) {
            // Text i refreshes on a full pass, a new model (0x100) or its own field bit. For i =
            // 2, a change in yuDiaoText raises 0x4, and 0x4 & (0x4100 | 0x4) is non-zero.
            if ((dirtyFlags & (0x4100L | (0x1L << i))) != 0) {
                updateRegistration(i, texts[i]);
                TextViewBindingAdapter.setText(this.mboundTexts[i], texts[i] != null ? (String) texts[i].get() : null);
            }
            if ((dirtyFlags & (0x4100L | (0x10L << i))) != 0) {
                updateRegistration(4 + i, progresses[i]);
                // safeUnbox turns a null Integer into 0, so a missing progress value sets the bar
                // to 0 instead of throwing. A field holding another type fails at the Integer
                // cast.
                SeekBarBindingAdapter.setProgress(this.mboundBars[i], androidx.databinding.ViewDataBinding.safeUnbox(progresses[i] != null ? (Integer) progresses[i].get() : null));
            }
        }
        // The click listeners do not depend on any variable, so only a full invalidation attaches
        // them.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.confirmText.setOnClickListener(mCallback2);
            this.mboundView12.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The proxy is read once per tap; with none set, every tap is dropped before the switch.
        com.welvira.aicut.dialog.DubbingVoiceSettingDialog.ClickProxy click = mClickProxy;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.back(); break;
            case 2: click.save(); break;
            // Listener 3 sits on mboundView12; listener 1 on mboundView1 reaches back, and
            // listener 2 on confirmText reaches save.
            case 3: click.defualt(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-3 (0x1L-0x8L): viewModel.yusuText, yinLiangText, yuDiaoText, yinYueText
        flag 4-7 (0x10L-0x80L): viewModel.yusuProgress, yinLiangProgress, yuDiaoProgress, yinYueProgress
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): click
        flag 10-13 (0x400L-0x2000L): yusudListener, yinliangListener, yudiaoListener, yinyueListener
        flag 14 (0x4000L): null
    flag mapping end*/
    //end
}
