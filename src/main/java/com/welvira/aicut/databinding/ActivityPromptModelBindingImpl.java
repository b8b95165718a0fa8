/*
 * Binds a prompt screen's views to a PromptViewModel: five LiveData values (content, size, text
 * color, background color, scroll count) drive the text view and the root layout, and three image
 * views send their clicks to a ClickProxy. Setters and LiveData change callbacks record work by
 * ORing bits into mDirtyFlags under the object lock and then ask for a rebind. executeBindings
 * later takes and clears those bits in one step and reruns only the view updates whose masks
 * overlap them. Bits 0x100 (view model replaced) and 0x200 (full invalidation) are part of every
 * LiveData mask, so either one rereads all five values and moves their observer registrations.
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
 * Implementing OnClickListener.Listener lets each OnClickListener built in the constructor call
 * back into _internalCallbackOnClick with its own id.
 */
public class ActivityPromptModelBindingImpl extends ActivityPromptModelBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Makes mapBindings put the view with R.id.title_layout at index 5 of the bindings array; it
     * is then passed to the base class as the RelativeLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 5);
    }

    public ActivityPromptModelBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects 6 views, indices 0 to 5, from the root hierarchy into the array
        // that the other constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityPromptModelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 5 is the number of local observable fields, which matches the LiveData slots 0 to 4
        // used by updateLiveDataRegistration and onFieldChange. Index 4 becomes the base's
        // promptText and index 5 becomes the title layout.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared once the view is held in a field, and the same is done for each bound
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.promptText.setTag(null);
        // Tags the root with this binding so the binding can be found from the root view later.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        // The second argument is the sourceId passed back to _internalCallbackOnClick: 1 is back,
        // 2 is change and 3 is setting. The order of creation does not matter, because the id
        // picks the action and the field name does not.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // This must run after the callbacks exist. It sets 0x200, and the first executeBindings
        // attaches mCallback1 to mCallback3 only under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Since 0x200 is in every mask that executeBindings tests,
            // any earlier bits would add nothing.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x200 left by the constructor, until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 96 to 99 are the same ids that each setter sends to notifyPropertyChanged. For
        // example, 99 casts the value to PromptViewModel; a value of the wrong type throws
        // ClassCastException, while null passes through.
        if (98 == variableId) {
            setPromptTextTouchListener((android.view.View.OnTouchListener) variable);
        } else if (96 == variableId) {
            setClickProxy((com.welvira.aicut.ui.PromptModelActivity.ClickProxy) variable);
        } else if (97 == variableId) {
            setPromptTextListener((android.view.View.OnScrollChangeListener) variable);
        } else if (99 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.PromptViewModel) variable);
        } else {
            // An unknown id changes no state and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickProxy(@Nullable com.welvira.aicut.ui.PromptModelActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // The change is only recorded. No mask in executeBindings includes 0x40, because
            // _internalCallbackOnClick reads mClickProxy at click time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setPromptTextListener(@Nullable android.view.View.OnScrollChangeListener PromptTextListener) {
        this.mScrollChangeListener = PromptTextListener;
        synchronized (this) {
            // 0x80 is in the 0x2a0 mask, so the next pass reruns marqueeText with both of the
            // current listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setPromptTextTouchListener(@Nullable android.view.View.OnTouchListener PromptTextTouchListener) {
        this.mTouchListener = PromptTextTouchListener;
        synchronized (this) {
            // 0x20 also falls in 0x2a0, so setting either listener reapplies marqueeText with the
            // touch listener and the scroll listener together.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.PromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x100 is in each LiveData mask from 0x301 to 0x310. For example, dirty 0x100 & 0x302
            // gives 0x100, which is nonzero, so the size is read again from the new view model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, from 0 (content) to 4
        // (scrollCount), and the object is cast to that slot's LiveData type. Any other slot
        // reports no change.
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
        // fieldId 0 means the LiveData value itself changed, and the true result tells the base
        // class that a rebind is due. Any other fieldId is ignored.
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

    /**
     * This follows the same pattern for slot 4; bit 0x10 selects the marqueeScrollText update.
     */
    public final boolean onScrollCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScrollCount, int fieldId) {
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Despite their names, the listener locals read this binding's own fields, not the view
        // model.
        android.view.View.OnTouchListener viewModelTouchListener = mTouchListener;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelSize = null;
        android.view.View.OnScrollChangeListener viewModelPromptTextListener = mScrollChangeListener;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContent = null;
        int viewModelBack_colorGetValue = 0;
        int viewModelScrollCountGetValue = 0;
        java.lang.String viewModelContentGetValue = null;
        java.lang.Integer viewModelText_colorGetValue = null;
        com.welvira.aicut.viewmodel.PromptViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelText_color = null;
        float viewModelSizeGetValueJavaLangFloatViewModelFloat = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBack_color = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelScrollCount = null;
        java.lang.Float viewModelSizeViewModelGetValueJavaLangFloat = null;

        // 0x31f covers the five LiveData bits plus 0x100 and 0x200. When only listener or
        // click-proxy bits are set, no view model value is read.
        if ((dirtyFlags & 0x31fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Runs even when the LiveData is null, which replaces whatever slot 0 observed
                    // before.
                    updateLiveDataRegistration(0, viewModelContent);


                    // When there is no view model or no content LiveData, the text stays null.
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


                    // A missing LiveData or a null value leaves the boxed size null, and safeUnbox
                    // then gives 0f.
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


                    // The text color stays boxed, so a null value reaches setTextColor as null
                    // rather than 0.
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
                    // The background color is unboxed in the same step as the read. A null
                    // LiveData or a null value becomes 0, and the scroll count below works the
                    // same way.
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
        // The click listeners depend only on 0x200. They are attached on each full invalidation
        // and never on a view model change or a listener change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        // Each view update reuses the mask of its read block, so it runs only when its value was
        // just computed; otherwise the local would still hold its 0 or null default.
        if ((dirtyFlags & 0x308L) != 0) {

            com.welvira.aicut.bindingadapter.ConstraintLayoutBindingAdapter.setConstBackColor(this.mboundView0, viewModelBack_colorGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.marqueeScrollText(this.promptText, viewModelScrollCountGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.setTextColor(this.promptText, viewModelText_colorGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.setTextSize(this.promptText, viewModelSizeGetValueJavaLangFloatViewModelFloat);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promptText, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            // This is not triggered by 0x100 or by the LiveData bits. Since 0x2a0 is 0x200 | 0x80
            // | 0x20, it runs on full invalidation or when the touch or scroll listener is set,
            // and it is always passed the literal true.
            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.marqueeText(this.promptText, true, viewModelPromptTextListener, viewModelTouchListener);
        }
    }

    // Routes a click to the ClickProxy action that belongs to the callback id
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // sourceId is the id given to each OnClickListener in the constructor; any other id does
        // nothing.
        switch (sourceId) {
            case 1: {
                com.welvira.aicut.ui.PromptModelActivity.ClickProxy clickProxy = mClickProxy;
                // The proxy is read on every click, so a click before setClickProxy, or after it
                // is set to null, is dropped.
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

    // dirty flags
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.size
        flag 2 (0x4L): viewModel.text_color
        flag 3 (0x8L): viewModel.back_color
        flag 4 (0x10L): viewModel.scrollCount
        flag 5 (0x20L): touchListener
        flag 6 (0x40L): clickProxy
        flag 7 (0x80L): scrollChangeListener
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): all bindings
    flag mapping end*/
}
