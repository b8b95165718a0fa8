/*
 * Binds the same PromptViewModel values and click actions as ActivityPromptModelBindingImpl, but
 * this layout's text view is held here as mboundView4 and the base's promptText slot is given
 * null. The five LiveData values set the text, size, color and marquee scroll of mboundView4 and
 * the background of the root ConstraintLayout. The image views at indices 1 to 3 call back, close
 * or open settings through the ClickProxy. Changes only OR bits into mDirtyFlags; executeBindings
 * takes and clears them and replays just the updates whose masks match. Because 0x100 and 0x200
 * sit in every LiveData mask, a new view model or a full invalidation rereads everything.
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

/**
 * Each OnClickListener created below reports back through _internalCallbackOnClick with its id,
 * which is why this class implements the Listener interface.
 */
public class ActivityPromptModelBindingLandImpl extends ActivityPromptModelBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only title_layout is located by id, at index 5; the views at indices 0 to 4 are taken from
     * the mapBindings result by position.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback5;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x200
     * before any pass runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 5);
    }

    public ActivityPromptModelBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // The 6 sizes the bindings array, indices 0 to 5, that the next constructor casts by
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityPromptModelBindingLandImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
        // null fills the base's promptText slot, so the base field stays null in this class and
        // every text update below targets mboundView4. The 5 is the count of LiveData slots, and
        // index 5 is still the title layout.
        super(bindingComponent, root, 5
                , null
                , (android.widget.RelativeLayout) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // The text view is kept in this class's own field because the base class received null for
        // it.
        this.mboundView4.setTag(null);
        // Tags the root with this binding so the binding can be found from the root view later.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 2);
        // The ids are what matter here: 1 is back, 2 is change and 3 is setting. The numbers in
        // the field names do not follow them.
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 3);
        // Runs last so that the 0x200 pass attaches listeners that already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x200. Since 0x200 is in every mask, one full pass redoes
            // every update.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from construction until the first executeBindings, because
            // invalidateAll leaves 0x200 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each branch casts the value to the type of its setter, so a value of the wrong type
        // throws ClassCastException. A null is accepted and stored.
        if (98 == variableId) {
            setPromptTextTouchListener((android.view.View.OnTouchListener) variable);
        } else if (96 == variableId) {
            setClickProxy((com.welvira.aicut.ui.PromptModelActivity.ClickProxy) variable);
        } else if (97 == variableId) {
            setPromptTextListener((android.view.View.OnScrollChangeListener) variable);
        } else if (99 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.PromptViewModel) variable);
        } else {
            // Returning false signals that this binding has no variable with that id, and no state
            // changes.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickProxy(@Nullable com.welvira.aicut.ui.PromptModelActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // No mask in executeBindings contains 0x40; the proxy matters only when a click reads
            // mClickProxy.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setPromptTextListener(@Nullable android.view.View.OnScrollChangeListener PromptTextListener) {
        this.mScrollChangeListener = PromptTextListener;
        synchronized (this) {
            // 0x80 is part of 0x2a0, so the next pass reruns marqueeText on mboundView4.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setPromptTextTouchListener(@Nullable android.view.View.OnTouchListener PromptTextTouchListener) {
        this.mTouchListener = PromptTextTouchListener;
        synchronized (this) {
            // 0x20 is part of 0x2a0 as well; marqueeText always receives both listener fields
            // together.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.PromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // For example, dirty 0x100 & 0x308 gives 0x100, so the background color is read again,
            // and the same holds for the other four LiveData masks.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the ids passed to updateLiveDataRegistration in executeBindings.
        // A slot outside 0 to 4 reports false.
        switch (localFieldId) {
            case 0:
                return onContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onSizeChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 2:
                return onTextColorChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onBackColorChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4:
                return onScrollCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    public final boolean onContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent, int fieldId) {
        // Only fieldId 0 marks the content bit. Returning true lets the base class schedule a
        // rebind; any other fieldId returns false with no flag set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSizeChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTextColorChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelText_color, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onBackColorChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBack_color, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onScrollCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScrollCount, int fieldId) {
        // Sets 0x10, which selects the marqueeScrollText update on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so bits set by another thread
            // after this point are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals copy this binding's listener fields, so the view model plays no part in
        // them.
        android.view.View.OnTouchListener viewModelTouchListener = mTouchListener;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelSize = null;
        android.view.View.OnScrollChangeListener viewModelPromptTextListener = mScrollChangeListener;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContent = null;
        java.lang.Integer viewModelText_colorGetValue = null;
        int viewModelScrollCountGetValue = 0;
        com.welvira.aicut.viewmodel.PromptViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelText_color = null;
        java.lang.String viewModelContentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBack_color = null;
        float viewModelSizeGetValueJavaLangFloatViewModelFloat = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelScrollCount = null;
        int viewModelBack_colorGetValue = 0;
        java.lang.Float viewModelSizeViewModelGetValueJavaLangFloat = null;

        // When only listener or click-proxy bits are dirty, this whole read section is skipped.
        if ((dirtyFlags & 0x31fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Called even with a null LiveData, so a replaced or missing view model leaves
                    // slot 0 pointing at the current source or at none.
                    updateLiveDataRegistration(0, viewModelContent);


                    // A null content LiveData leaves the text null, which setText then receives.
                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        viewModelContentGetValue = viewModelContent.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.size
                        viewModelSize = viewModel.getSize();
                    }
                    updateLiveDataRegistration(1, viewModelSize);


                    // A null LiveData or a null value ends as 0f after safeUnbox below.
                    if (viewModelSize != null) {
                        // read viewModel.size.getValue()
                        viewModelSizeViewModelGetValueJavaLangFloat = viewModelSize.getValue();
                    }

                    // read safeUnbox(viewModel.size.getValue())
                    viewModelSizeGetValueJavaLangFloatViewModelFloat = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSizeViewModelGetValueJavaLangFloat);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text_color
                        viewModelText_color = viewModel.getText_color();
                    }
                    updateLiveDataRegistration(2, viewModelText_color);


                    // The color is left boxed and may reach setTextColor as null.
                    if (viewModelText_color != null) {
                        // read viewModel.text_color.getValue()
                        viewModelText_colorGetValue = viewModelText_color.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.back_color
                        viewModelBack_color = viewModel.getBack_color();
                    }
                    // The background color below is unboxed at once; a missing LiveData or a null
                    // value gives 0.
                    updateLiveDataRegistration(3, viewModelBack_color);


                        // read safeUnbox(viewModel.back_color.getValue())
                        viewModelBack_colorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBack_color != null ? viewModelBack_color.getValue() : null);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollCount
                        viewModelScrollCount = viewModel.getScrollCount();
                    }
                    updateLiveDataRegistration(4, viewModelScrollCount);


                        // read safeUnbox(viewModel.scrollCount.getValue())
                        viewModelScrollCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollCount != null ? viewModelScrollCount.getValue() : null);
            }
        }
        // Here the background color is applied before the click listeners. The two blocks test
        // separate bits and share no locals.
        if ((dirtyFlags & 0x308L) != 0) {

            com.welvira.aicut.bindingadapter.ConstraintLayoutBindingAdapter.setConstBackColor(this.mboundView0, viewModelBack_colorGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // mCallback4 carries id 1 (back), mCallback6 carries id 2 (change) and mCallback5
            // carries id 3 (setting). These give the same view-to-action pairs as
            // ActivityPromptModelBindingImpl.
            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Like each update here, this uses the same mask as its read block, so the local holds
            // a fresh value rather than its default.
            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.marqueeScrollText(this.mboundView4, viewModelScrollCountGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.setTextColor(this.mboundView4, viewModelText_colorGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.setTextSize(this.mboundView4, viewModelSizeGetValueJavaLangFloatViewModelFloat);
        }
        // This is the one text update that uses the library's own setText adapter instead of the
        // app's bindingadapter classes.
        if ((dirtyFlags & 0x301L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelContentGetValue);
        }
        // 0x2a0 is 0x200 | 0x80 | 0x20. A new view model does not rerun this; only full
        // invalidation or a changed listener does.
        if ((dirtyFlags & 0x2a0L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.marqueeText(this.mboundView4, true, viewModelPromptTextListener, viewModelTouchListener);
        }
    }

    // Routes a click to the ClickProxy action that belongs to the callback id
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // The ids come from the constructor; an unmatched id does nothing.
        switch (sourceId) {
            case 1: {
                com.welvira.aicut.ui.PromptModelActivity.ClickProxy clickProxy = mClickProxy;
                // mClickProxy is read fresh on each click, and a null proxy drops the click
                // silently.
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                com.welvira.aicut.ui.PromptModelActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.change();
                }
                break;
            }
            case 3: {
                com.welvira.aicut.ui.PromptModelActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.setting();
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.content
//   flag 1 (0x2L): viewModel.size
//   flag 2 (0x4L): viewModel.text_color
//   flag 3 (0x8L): viewModel.back_color
//   flag 4 (0x10L): viewModel.scrollCount
//   flag 5 (0x20L): touchListener
//   flag 6 (0x40L): clickProxy
//   flag 7 (0x80L): scrollChangeListener
//   flag 8 (0x100L): viewModel
//   flag 9 (0x200L): all bindings
//  end
