/*
 * Keeps a login layout's views in step with a LoginViewModel and a click proxy using dirty bits.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears the bits under the lock and updates only the views whose masks match. The
 * checkbox is two-way: it shows viewModel.agree, and user toggles are written back through an
 * inverse listener. Clicks on the first text view reach clickProxy.login, and a SpannableString is
 * rendered into the last text view through privacyText.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing Listener lets the OnClickListener built with source id 1 route clicks back into
 * _internalCallbackOnClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        // Copies isChecked into viewModel.agree and does nothing if the view model or its agree
        // LiveData is null, so toggles made before a view model is set are not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.agree.getValue()
            boolean callbackArg_0 = mboundView2.isChecked();
            com.welvira.aicut.viewmodel.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = viewModel.getAgree();
                if (viewModelAgree != null) {
                    viewModelAgree.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views, indices 0 to 3, into the array the private
        // constructor unpacks; the 1 passed to super reserves the single observed slot used for
        // agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        // Called last, once the views and mCallback1 exist, so the first pass can attach the click
        // and checkbox listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask in executeBindings includes it: 0x10 &
                // 0x13, 0x10 & 0x10 and 0x10 & 0x18 are all non-zero, so one full pass redoes
                // every view.
                mDirtyFlags = 0x10L;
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
        if (77 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.LoginViewModel) variable);
        }
        else if (76 == variableId) {
            setClickProxy((com.welvira.aicut.ui.LoginActivity.ClickProxy) variable);
        }
        else if (94 == variableId) {
            setText((android.text.SpannableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.LoginActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x4 appears in no mask of executeBindings, so a new click proxy updates no view;
            // it takes effect because the click handler reads mClickProxy when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    public void setText(@Nullable android.text.SpannableString Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgree, int fieldId) {
        // Only a whole-object change of the observed LiveData marks bit 0x1; any other fieldId is
        // reported as unhandled.
        if (fieldId == com.welvira.aicut.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        com.welvira.aicut.viewmodel.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAgreeGetValue = false;
        java.lang.Boolean viewModelAgreeGetValue = null;
        android.text.SpannableString text = mText;

        // Mask 0x13 covers agree, viewModel and the full pass. Replacing the view model therefore
        // re-reads agree and moves slot 0's LiveData registration to the new object, or clears it
        // when the view model is null.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.agree
                    viewModelAgree = viewModel.getAgree();
                }
                updateLiveDataRegistration(0, viewModelAgree);
                if (viewModelAgree != null) {
                    // read viewModel.agree.getValue()
                    viewModelAgreeGetValue = viewModelAgree.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agree.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreeGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1
            this.mboundView1.setOnClickListener(mCallback1);
            // The inverse listener is installed only on the full pass, so later checkbox changes
            // keep flowing back into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
        // safeUnbox turns a null Boolean into false, so a missing view model or unset agree leaves
        // the box unchecked.
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelAgreeGetValue);
        }
        // Runs for a new text or a full pass, but a null text is skipped, so the view keeps
        // whatever privacyText last rendered.
        if ((dirtyFlags & 0x18L) != 0 && text != null) {
            // api target 1
            com.welvira.aicut.bindingadapter.TextViewBindingAdapter.privacyText(this.mboundView3, text);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.welvira.aicut.ui.LoginActivity.ClickProxy clickProxy = mClickProxy;
        // A null proxy drops the click; sourceId is not checked because this layout has a single
        // callback.
        if (clickProxy != null) {
            clickProxy.login();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.agree
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): clickProxy
        flag 3 (0x8L): text
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
