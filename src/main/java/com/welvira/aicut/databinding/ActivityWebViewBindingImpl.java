/*
 * Binds a web page screen to a WebViewViewModel and a click proxy. The view model's name LiveData
 * becomes the included title bar's text, and its url LiveData is loaded into the WebView. Two
 * LiveData slots are observed. Their changes, the two variable setters and invalidateAll set bits
 * in mDirtyFlags. executeBindings snapshots those bits, re-reads only what is dirty and pushes it
 * to the WebView and the title include. The title's back button is wired to a single listener that
 * calls the click proxy's back.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welvira.aicut.BR;
import com.welvira.aicut.R;
import com.welvira.aicut.bindingadapter.WebViewBindingAdapter;
import com.welvira.aicut.ui.WebViewActivity;
import com.welvira.aicut.viewmodel.WebViewViewModel;

import com.welvira.aicut.generated.callback.OnClickListener;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeBaseTitleBinding titleBinding;
    @Nullable
    public final android.view.View.OnClickListener backClickListener;
    /**
     * Bits: 0x1 url, 0x2 name, 0x4 click proxy, 0x8 view model, 0x10 full refresh. The initial -1
     * is replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root, at index 0, contains include_base_title, whose binding is placed at index 2.
        // No views are bound by id alone, so sViewsWithIds stays null.
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{2}, new int[]{R.layout.include_base_title});
        sViewsWithIds = null;
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final WebView webView;

    public ActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots: slot 0 for url and slot 1 for name.
        super(bindingComponent, root, 2);
        this.titleBinding = (IncludeBaseTitleBinding) bindings[2];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The include is reset as well, since its title and back listener are set only through
        // this binding's pass.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id other than the two accepted ones returns false, so the caller can detect a
        // variable this layout doesn't declare.
        if (131 == variableId) {
            setClickProxy((WebViewActivity.ClickProxy) variable);
        } else if (132 == variableId) {
            setViewModel((WebViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickProxy(@Nullable WebViewActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // No mask in executeBindings contains 0x4. The listener reads mClickProxy on each
            // click instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    public void setViewModel(@Nullable WebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in both LiveData masks, so a new view model re-reads and re-registers both
            // url and name.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUrl((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelUrl(MutableLiveData<String> ViewModelUrl, int fieldId) {
        // Only BR._all, the id LiveData changes are reported with, marks the url dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelName(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps any change that arrives mid-pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUrlGetValue = null;
        String viewModelNameGetValue = null;
        WebViewViewModel viewModel = mViewModel;


        // 0x1b covers every bit except 0x4, so a change of only the click proxy reads nothing.
        if ((dirtyFlags & 0x1bL) != 0) {

            // 0x19 = 0x10 | 0x8 | 0x1, meaning a full refresh, a new view model or a url change.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> viewModelUrl = null;
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                }
                // A null view model registers null here, which drops any observer left on a
                // previous model's url.
                updateLiveDataRegistration(0, viewModelUrl);
                if (viewModelUrl != null) {
                    // read viewModel.url.getValue()
                    viewModelUrlGetValue = viewModelUrl.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateLiveDataRegistration(1, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full refresh, since the listener object never changes.
            this.titleBinding.setClickBack(backClickListener);
        }


        if ((dirtyFlags & 0x1aL) != 0) {
            this.titleBinding.setTitle(viewModelNameGetValue);
        }


        if ((dirtyFlags & 0x19L) != 0) {
            // A null view model or url still reaches loadPage, with null as the address.
            WebViewBindingAdapter.loadPage(this.webView, viewModelUrlGetValue);
        }
        // Applies the title and listener just handed to the include within this same pass.
        ViewDataBinding.executeBindingsOn(titleBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is not checked because id 1 is the only listener. A null proxy ignores the
        // click.
        WebViewActivity.ClickProxy clickProxy = mClickProxy;
        if (clickProxy != null) {
            clickProxy.back();
        }
    }
}
