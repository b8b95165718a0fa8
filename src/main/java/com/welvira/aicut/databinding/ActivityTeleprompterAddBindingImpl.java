/*
 * Connects the teleprompter-add screen's views to a TeleprompterAddViewModel, a click proxy and a
 * TextWatcher. Setters and LiveData changes only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose bits are set.
 * The title and content EditTexts are two-way: LiveData values flow into the views, and edits flow
 * back into bean_title and bean_content through inverse listeners. Clicks on the back image and
 * mboundView3 arrive through numbered callbacks at _internalCallbackOnClick, which uses whatever
 * proxy is current at click time.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.BR;
import com.welvira.aicut.R;

public class ActivityTeleprompterAddBindingImpl extends ActivityTeleprompterAddBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included here. The divider is found by its id alone and placed at index 7 of
     * the bindings array, which is where the base constructor takes it from.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.bean_content.getValue()
            //         is model.bean_content.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEditText);
            com.welvira.aicut.viewmodel.TeleprompterAddViewModel model = mViewModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelBean_content = model.getBean_content();
                if (modelBean_content != null) {
                    modelBean_content.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener titleEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.bean_title.getValue()
            //         is model.bean_title.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEditText);
            com.welvira.aicut.viewmodel.TeleprompterAddViewModel model = mViewModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelBean_title = model.getBean_title();
                if (modelBean_title != null) {
                    modelBean_title.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityTeleprompterAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the views bound at indexes 0 to 6 plus the divider at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTeleprompterAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observation slots, matching local field ids 0 to 3 handled
        // in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            );
        // Clears the layout tags that were used to locate these views during mapBindings.
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.inputEditText.setTag(null);
        this.titleEditText.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Ties this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        // Construction ends with a full invalidate, so the first executeBindings attaches
        // listeners and fills every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 7 is set, yet every mask in executeBindings includes 0x80, so this one
                // bit forces every block to run.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed; there is no included binding to
            // consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare and leaves state untouched.
        // A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.welvira.aicut.viewmodel.TeleprompterAddViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.ui.TeleprompterAddActivity.ClickProxy) variable);
        }
        else if (BR.edit == variableId) {
            setEdit((android.text.TextWatcher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.welvira.aicut.viewmodel.TeleprompterAddViewModel Model) {
        // Replacing the model marks flag 4 (0x10). That bit is part of the masks of all four
        // LiveData blocks, so each value is re-read from the new model and its observer moved.
        this.mViewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.ui.TeleprompterAddActivity.ClickProxy Click) {
        // Flag 5 is never tested in executeBindings. The proxy is read only when a click arrives,
        // so a new one takes effect without touching any view.
        this.mClickProxy = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setEdit(@Nullable android.text.TextWatcher Edit) {
        // Flag 6 together with the full flag forms mask 0xc0, so a new watcher is reattached on
        // the next pass.
        this.mTextWatcher = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.edit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 bean_title, 2
        // bean_content, 3 contentLength. Any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelBean_title((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelBean_content((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelContentLength((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ModelTitle, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true tells the base class that a rebind
        // is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBean_title(androidx.lifecycle.MutableLiveData<java.lang.String> ModelBean_title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBean_content(androidx.lifecycle.MutableLiveData<java.lang.String> ModelBean_content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelContentLength(androidx.lifecycle.MutableLiveData<java.lang.String> ModelContentLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A change that lands during this pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleGetValue = null;
        java.lang.String modelBean_titleGetValue = null;
        java.lang.String modelBean_contentGetValue = null;
        java.lang.String modelContentLengthGetValue = null;
        // The model is read once, so every block in this pass sees the same instance even if
        // setModel runs meanwhile.
        com.welvira.aicut.viewmodel.TeleprompterAddViewModel model = mViewModel;
        android.text.TextWatcher edit = mTextWatcher;

        // 0x9f covers flags 0 to 4 and 7: any LiveData, the model, or a full invalidate. When none
        // is set, the locals stay null, but the setText blocks below use the same masks and are
        // skipped too.
        if ((dirtyFlags & 0x9fL) != 0) {
            // 0x91 is title (0x1) plus model (0x10) plus full (0x80). For example, a setModel call
            // sets 0x10, so the title LiveData is fetched again from the new model.
            if ((dirtyFlags & 0x91L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelTitle = null;
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
                    // Moves slot 0's observer onto the current LiveData, dropping any earlier one.
                    // A null model passes null, which leaves slot 0 unobserved and the title text
                    // null.
                    updateLiveDataRegistration(0, modelTitle);
                    if (modelTitle != null) {
                        // read model.title.getValue()
                        modelTitleGetValue = modelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelBean_title = null;
                    if (model != null) {
                        // read model.bean_title
                        modelBean_title = model.getBean_title();
                    }
                    // The same re-registration as slot 0, but for slot 1. It is done before
                    // reading the value so that later bean_title changes mark flag 1.
                    updateLiveDataRegistration(1, modelBean_title);
                    if (modelBean_title != null) {
                        // read model.bean_title.getValue()
                        modelBean_titleGetValue = modelBean_title.getValue();
                    }
            }
            if ((dirtyFlags & 0x94L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelBean_content = null;
                    if (model != null) {
                        // read model.bean_content
                        modelBean_content = model.getBean_content();
                    }
                    updateLiveDataRegistration(2, modelBean_content);
                    if (modelBean_content != null) {
                        // read model.bean_content.getValue()
                        modelBean_contentGetValue = modelBean_content.getValue();
                    }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> modelContentLength = null;
                    if (model != null) {
                        // read model.contentLength
                        modelContentLength = model.getContentLength();
                    }
                    updateLiveDataRegistration(3, modelContentLength);
                    if (modelContentLength != null) {
                        // read model.contentLength.getValue()
                        modelContentLengthGetValue = modelContentLength.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.imageView.setOnClickListener(mCallback1);
            // This block runs only on a full invalidate, because the callbacks and inverse
            // listeners never change after construction. Each inverse listener is attached as the
            // after-change hook of its EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleEditTextandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // 0xc0 is edit (0x40) plus full (0x80). The watcher from setEdit is handed to
        // EditTextBindingAdapter for inputEditText, even when it is null.
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.EditTextBindingAdapter.setEditListener(this.inputEditText, edit);
        }
        // Each text block uses the same mask as the read above it, so a view is written only when
        // its value was re-read in this pass. A null value from an absent model is passed on as
        // is.
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitleGetValue);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, modelBean_titleGetValue);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, modelBean_contentGetValue);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelContentLengthGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the back image and 2 from mboundView3. A null proxy makes the
        // click a no-op.
        switch(sourceId) {
            case 1: {
                // click
                com.welvira.aicut.ui.TeleprompterAddActivity.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.back();
                }
                break;
            }
            case 2: {
                // click
                com.welvira.aicut.ui.TeleprompterAddActivity.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.editSuccess();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.title
        flag 1 (0x2L): model.bean_title
        flag 2 (0x4L): model.bean_content
        flag 3 (0x8L): model.contentLength
        flag 4 (0x10L): model
        flag 5 (0x20L): click
        flag 6 (0x40L): edit
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
