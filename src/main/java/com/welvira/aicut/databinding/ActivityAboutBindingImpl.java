/*
 * Binding for the about screen that pushes the view model's title LiveData into an included title
 * bar and routes clicks to the click proxy. Setters and LiveData changes set bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits under the lock, rereads
 * only what they cover and applies the results to the views. Clicks on the image and on the title
 * bar's back control go through OnClickListener wrappers carrying a source id, which
 * _internalCallbackOnClick switches on to call sendEvent or back.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.BR;
import com.welvira.aicut.ui.AboutActivity;
import com.welvira.aicut.viewmodel.AboutViewModel;

import com.welvira.aicut.generated.callback.OnClickListener;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes include_base_title, whose binding lands in slot 2 of the
        // 3-entry bindings array; slot 1 is the image.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_title"},
            new int[] {2},
            new int[] {com.welvira.aicut.R.layout.include_base_title});
        sViewsWithIds = null;
    }
    /**
     * Bit set of pending work, mapped in the comment at the end of the class; it starts with every
     * bit set and the constructor's invalidateAll resets it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final com.welvira.aicut.databinding.IncludeBaseTitleBinding mboundView2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is tracked: the title LiveData at local id 0.
        super(bindingComponent, root, 1
            , (ShapeableImageView) bindings[1]
            );
        this.shapeableImage.setTag(null);
        this.mboundView2 = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but executeBindings treats it as covering both the title
                // read and the listener setup, so a full invalidate redoes everything; the
                // included binding is invalidated as well.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the variable ids this binding accepts; any other id returns false so the
        // caller knows the variable was not applied.
        if (2 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.AboutViewModel) variable);
        }
        else if (1 == variableId) {
            setClickProxy((com.welvira.aicut.ui.AboutActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable AboutActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Flag 2 appears in no mask that executeBindings checks, because the proxy is read
            // from the field when a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the title LiveData registered in executeBindings; changes on any
                // other id are ignored.
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the title dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        com.welvira.aicut.viewmodel.AboutViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGetValue = null;

        // 0xb is flags 0, 1 and 3, so a title change, a new view model or a full invalidate
        // rereads the title, while a click proxy change (0x4) alone skips it.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registers the current LiveData at local id 0 in place of any earlier one; with a
                // null view model, null is registered and the title stays null.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // Listeners are set only on a full invalidate, which the constructor triggers, since the
        // callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.shapeableImage.setOnClickListener(mCallback5);
            this.mboundView2.setClickBack(mCallback4);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView2.setTitle(viewModelTitleGetValue);
        }
        // The included title bar runs its own pending bindings after its title and back callback
        // have been set.
        executeBindingsOn(mboundView2);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // clickProxy
                com.welvira.aicut.ui.AboutActivity.ClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.back();
                }
                break;
            }
            case 2: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.AboutActivity.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.sendEvent();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): clickProxy
        flag 3 (0x8L): null
    flag mapping end*/
}
