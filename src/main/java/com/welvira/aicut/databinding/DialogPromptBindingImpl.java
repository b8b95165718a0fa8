/*
 * Binds the prompt dialog layout to a Dialog_PromptViewModel, eight bindable variables and one
 * back-button click. Setters and observable-change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and reads speed, size, index,
 * submit and the colour list from the view model. It registers those five in local slots 0 to 4
 * and updates a view only when its mask overlaps the taken bits. Bit 13 (0x2000) is part of every
 * mask, so a full invalidation refreshes every view.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.model.bean.TeleprompterState;
import com.pelvovik.ui.ExtSeekBar2;
import com.welvira.aicut.adapter.DialogPromptMagicAdapter;
import com.welvira.aicut.adapter.DialogPromptRecyerAdapter;
import com.welvira.aicut.adapter.PromptSelectColorAdapter;
import com.welvira.aicut.dialog.PromptDialog;
import com.welvira.aicut.generated.callback.OnClickListener;
import com.welvira.aicut.viewmodel.Dialog_PromptViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener.Listener so that mCallback1 routes back-image clicks into
 * _internalCallbackOnClick with source id 1.
 */
public class DialogPromptBindingImpl extends DialogPromptBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ExtSeekBar2 speedSeekBar;
    @NonNull
    public final ExtSeekBar2 textSizeSeekBar;
    @NonNull
    public final RecyclerView colorRecyclerView;
    @NonNull
    public final RecyclerView secondColorRecyclerView;
    @NonNull
    public final RecyclerView promptRecyclerView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings collects the tagged views under root into a 10-slot array, indices 0 to 9, which
     * the next constructor casts into the view fields.
     */
    public DialogPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five observable slots 0 to 4 used by onFieldChange and
        // executeBindings. The indicator and the pager come from slots 2 and 4.
        super(bindingComponent, root, 5
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // The tags only served to locate views, so each is cleared once its view is captured.
        // setRootTag then links the root back to this binding.
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[3];
        this.backImage.setTag(null);
        this.speedSeekBar = (com.pelvovik.ui.ExtSeekBar2) bindings[5];
        this.speedSeekBar.setTag(null);
        this.textSizeSeekBar = (com.pelvovik.ui.ExtSeekBar2) bindings[6];
        this.textSizeSeekBar.setTag(null);
        this.colorRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        this.colorRecyclerView.setTag(null);
        this.secondColorRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.secondColorRecyclerView.setTag(null);
        this.promptRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.promptRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's all-ones starting value with only bit 13. Every
                // executeBindings mask includes bit 13, so one pass refreshes all views.
                mDirtyFlags = 0x2000L;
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
        // Maps a variable id to its typed setter. Ids 42 to 49 are handled; any other id returns
        // false so the caller knows this layout lacks that variable. A value of the wrong type
        // throws ClassCastException at the cast.
        if (49 == variableId) {
            setViewModel((Dialog_PromptViewModel) variable);
        }
        else if (46 == variableId) {
            setDialogPromptScrollSpeedListener((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (44 == variableId) {
            setMagicAdapter((DialogPromptMagicAdapter) variable);
        }
        else if (45 == variableId) {
            setRecyclerAdapter((DialogPromptRecyerAdapter) variable);
        }
        else if (48 == variableId) {
            setDialogPromptTextSizeListener((SeekBar.OnSeekBarChangeListener) variable);
        }
        else if (43 == variableId) {
            setClickProxy((PromptDialog.ClickProxy) variable);
        }
        else if (47 == variableId) {
            setTextColorAdapter((com.welvira.aicut.adapter.PromptSelectColorAdapter) variable);
        }
        else if (42 == variableId) {
            setColorAdapter((com.welvira.aicut.adapter.PromptSelectColorAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, OR its bit under the lock, notify the
     * property id, request a rebind. Bit 5 lies in the masks of all five view-model reads, so a
     * new view model causes each observable to be looked up again and re-registered.
     */
    public void setViewModel(@Nullable Dialog_PromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Bit 10 is in no executeBindings mask. The click path reads mClickProxy only when a click
     * arrives, so no view needs rebinding.
     */
    public void setClickProxy(@Nullable PromptDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 8 is in the submit-read mask 0x2124, so promptRecyclerView receives the new adapter
     * together with the current submit list.
     */
    public void setRecyclerAdapter(@Nullable DialogPromptRecyerAdapter RecyclerAdapter) {
        this.mRecyclerAdapter = RecyclerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setDialogPromptTextSizeListener(@Nullable SeekBar.OnSeekBarChangeListener TextSizeListener) {
        this.mTextSizeListener = TextSizeListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Bit 7 matches only mask 0x2080, which repacks magicIndicator with the new adapter.
     */
    public void setMagicAdapter(@Nullable DialogPromptMagicAdapter MagicAdapter) {
        this.mMagicAdapter = MagicAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setDialogPromptScrollSpeedListener(@Nullable SeekBar.OnSeekBarChangeListener ScrollSpeedListener) {
        this.mScrollSpeedListener = ScrollSpeedListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 12 re-reads the shared colour list (mask 0x3822) but rebinds only
     * secondColorRecyclerView (mask 0x3022).
     */
    public void setColorAdapter(@Nullable PromptSelectColorAdapter ColorAdapter) {
        this.mColorAdapter = ColorAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Bit 11 likewise rebinds only colorRecyclerView (mask 0x2822).
     */
    public void setTextColorAdapter(@Nullable PromptSelectColorAdapter TextColorAdapter) {
        this.mTextColorAdapter = TextColorAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observable registered in slots 0 to 4 reports a change.
     * The slot chooses the handler, and a true result makes the base class schedule a rebind.
     * Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpeedChanged((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onColorListChanged((MutableLiveData<ArrayList<Integer>>) object, fieldId);
            case 2 :
                return onSubmitChanged((ObservableField<List<TeleprompterState>>) object, fieldId);
            case 3 :
                return onSizeChanged((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onIndexChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object id that ObservableField.set notifies with, marks bit 0.
     * Other property ids are ignored and trigger no rebind.
     */
    public final boolean onSpeedChanged(ObservableField<Integer> ObservableInt1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A LiveData registration reports each new value with id 0. Bit 1 is in masks 0x2822 and
     * 0x3022, so both colour recyclers rebind.
     */
    public final boolean onColorListChanged(MutableLiveData<ArrayList<Integer>> MutableLiveDataColorList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 leads to a re-read of submit and a rebind of promptRecyclerView only.
     */
    public final boolean onSubmitChanged(ObservableField<List<TeleprompterState>> ObservableSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSizeChanged(ObservableField<Integer> ObservableInt1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 re-reads the index and resets the ViewPager item.
     */
    public final boolean onIndexChanged(ObservableField<Integer> ObservableInt0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and zeroing the flags inside one lock means a change that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSize = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelSpeed = null;
        java.util.List<com.pelvovik.model.bean.TeleprompterState> recyclerAdapterSubmitmIndex0 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIndex = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.Integer>> viewModelColorList = null;
        java.util.ArrayList<java.lang.Integer> viewModelColorListValue = null;
        int viewModelIndexGet = 0;
        androidx.databinding.ObservableField<java.util.List<com.pelvovik.model.bean.TeleprompterState>> viewModelSubmit = null;
        int viewModelSpeedGet = 0;
        int viewModelSizeGet = 0;
        // Copies the fields to locals once, so every view in this pass sees the same values even
        // if a setter runs meanwhile.
        Dialog_PromptViewModel viewModel = mViewModel;
        SeekBar.OnSeekBarChangeListener scrollSpeedListener = mScrollSpeedListener;
        DialogPromptMagicAdapter magicAdapter = mMagicAdapter;
        DialogPromptRecyerAdapter recyclerAdapter = mRecyclerAdapter;
        SeekBar.OnSeekBarChangeListener textSizeListener = mTextSizeListener;
        PromptSelectColorAdapter textColorAdapter = mTextColorAdapter;
        PromptSelectColorAdapter colorAdapter = mColorAdapter;

        // Mask 0x393f covers bits 0 to 5, 8, 11, 12 and 13, which are the cases where one of the
        // five view-model values is needed.
        if ((dirtyFlags & 0x393fL) != 0) {

            // 0x2021 is bits 0, 5 and 13: the speed field changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0x2021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.speed
                    viewModelSpeed = viewModel.getSpeed();
                }
                // Runs on every matching pass. With a null view model it passes null, which drops
                // the old speed field's listener, and safeUnbox then gives progress 0.
                updateRegistration(0, viewModelSpeed);
                // read viewModel.speed.get()
                viewModelSpeedGet = safeUnbox(viewModelSpeed != null ? viewModelSpeed.get() : null);
            }
            // 0x3822 adds bits 11 and 12 to bits 1, 5 and 13. A new adapter for either colour
            // recycler needs the current list value as well.
            if ((dirtyFlags & 0x3822L) != 0) {
                if (viewModel != null) {
                    // read viewModel.colorListSubmit
                    viewModelColorList = viewModel.getColorListSubmit();
                }
                // LiveData uses its own registration so that value updates reach
                // onColorListChanged through slot 1. getValue returns null until a value is first
                // set.
                updateLiveDataRegistration(1, viewModelColorList);
                if (viewModelColorList != null) {
                    // read viewModel.colorListSubmit.getValue()
                    viewModelColorListValue = viewModelColorList.getValue();
                }
            }
            if ((dirtyFlags & 0x2124L) != 0) {
                if (viewModel != null) {
                    // read viewModel.submit
                    viewModelSubmit = viewModel.getSubmit();
                }
                updateRegistration(2, viewModelSubmit);
                if (viewModelSubmit != null) {
                    // read viewModel.submit.get()
                    recyclerAdapterSubmitmIndex0 = viewModelSubmit.get();
                }
            }
            if ((dirtyFlags & 0x2028L) != 0) {
                if (viewModel != null) {
                    // read viewModel.size
                    viewModelSize = viewModel.getSize();
                }
                updateRegistration(3, viewModelSize);
                // read viewModel.size.get()
                viewModelSizeGet = safeUnbox(viewModelSize != null ? viewModelSize.get() : null);
            }
            if ((dirtyFlags & 0x2030L) != 0) {
                if (viewModel != null) {
                    // read viewModel.index
                    viewModelIndex = viewModel.getIndex();
                }
                updateRegistration(4, viewModelIndex);
                // read viewModel.index.get()
                viewModelIndexGet = safeUnbox(viewModelIndex != null ? viewModelIndex.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2080L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.packChildViewPager(this.magicIndicator, magicAdapter, null, false);
        }
        // Uses the same mask as the index read, so the pager page follows index and view-model
        // changes. With no view model the page is 0.
        if ((dirtyFlags & 0x2030L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.ViewPagerBindingAdapter.mainViewPagersetItemViewConfig(this.viewPager, viewModelIndexGet);
        }
        // Bit 13 comes only from invalidateAll or the all-ones starting value, never from a setter
        // or field change. The background and the back-button listener are therefore applied on
        // the first pass and again only after a full invalidation.
        if ((dirtyFlags & 0x2000L) != 0) {
            // api target 1

            com.welvira.aicut.drawable.DrawableBindingAdapter.setViewBackground(this.mboundView1, 0, -1728053248, 0, 0.0F, 0.0F, 0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
            // mCallback1 forwards to _internalCallbackOnClick, so a click reaches whichever proxy
            // is set when the click happens.
            this.backImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.ExtSeekBar2BindingAdapter.setSeekBarLis(this.speedSeekBar, scrollSpeedListener);
        }
        // Bits 0, 5 or 13 push the speed read above onto speedSeekBar, which becomes 0 when the
        // field or its value is absent.
        if ((dirtyFlags & 0x2021L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.speedSeekBar, viewModelSpeedGet);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.ExtSeekBar2BindingAdapter.setSeekBarLis(this.textSizeSeekBar, textSizeListener);
        }
        // Bits 3, 5 or 13 push the size value onto textSizeSeekBar in the same way.
        if ((dirtyFlags & 0x2028L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.textSizeSeekBar, viewModelSizeGet);
        }
        // Both colour recyclers get the same viewModelColorListValue through different adapters.
        // colorRecyclerView uses textColorAdapter and secondColorRecyclerView uses colorAdapter.
        if ((dirtyFlags & 0x2822L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.colorRecyclerView, textColorAdapter, viewModelColorListValue, true, false, false);
        }
        if ((dirtyFlags & 0x3022L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.secondColorRecyclerView, colorAdapter, viewModelColorListValue, true, false, false);
        }
        if ((dirtyFlags & 0x2124L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.promptRecyclerView, recyclerAdapter, recyclerAdapterSubmitmIndex0, false, false, false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        // clickProxy
        PromptDialog.ClickProxy clickProxy = mClickProxy;


        // Uses the local copy, so the null check and back() act on the same reference. With no
        // proxy a click does nothing, and sourceId is not checked because only callback 1 exists.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


            clickProxy.back();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.speed
        flag 1 (0x2L): viewModel.colorListSubmit
        flag 2 (0x4L): viewModel.submit
        flag 3 (0x8L): viewModel.size
        flag 4 (0x10L): viewModel.index
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): scrollSpeedListener
        flag 7 (0x80L): magicAdapter
        flag 8 (0x100L): recyclerAdapter
        flag 9 (0x200L): textSizeListener
        flag 10 (0x400L): clickProxy
        flag 11 (0x800L): textColorAdapter
        flag 12 (0x1000L): colorAdapter
        flag 13 (0x2000L): null
    flag mapping end*/
}
