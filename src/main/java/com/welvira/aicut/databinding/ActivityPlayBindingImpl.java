/*
 * Binds the playback screen. It feeds the view model's title, image URL, player config and pause
 * and destroy flags into a player view and an included title bar, and routes the back and cut
 * clicks to the click proxy. Setters and observer callbacks OR bits into mDirtyFlags;
 * executeBindings takes and clears them, re-reads only the sources whose bits are set,
 * re-registers those observers, and pushes the values to the views. It then runs the included
 * binding's own pass. Two click callbacks carry source ids 1 and 2, which _internalCallbackOnClick
 * uses to pick the proxy method.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvira.aicut.drawable.DrawableBindingAdapter;
import com.welvira.aicut.generated.callback.OnClickListener;

public class ActivityPlayBindingImpl extends ActivityPlayBinding  implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included title bar takes binding slot 3 inside the root at index 0; the size 4
        // matches the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{3}, new int[]{com.welvira.aicut.R.layout.include_base_title});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.welvira.aicut.databinding.IncludeBaseTitleBinding includeBaseTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView cutButton;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public ActivityPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 covers observer slots 0 to 4 used in onFieldChange: three LiveData
        // and two ObservableField.
        super(bindingComponent, root, 5
            , (com.pelvovik.ui.GSYPlayerView) bindings[1]
            );
        this.playerView.setTag(null);
        this.includeBaseTitle = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[3];
        // Makes this binding the container of the included title binding, so the child's rebind
        // requests go through this one.
        setContainedBinding(this.includeBaseTitle);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cutButton = (android.widget.TextView) bindings[2];
        this.cutButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately.
        includeBaseTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending work for this screen.
        if (includeBaseTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Unknown ids return false; the matching branches cast without a check.
            if (91 == variableId) {
                setClickProxy((com.welvira.aicut.ui.PlayActivity.ClickProxy) variable);
            }
            else if (92 == variableId) {
                setViewModel((com.welvira.aicut.viewmodel.PlayViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData with the same lifecycle owner.
        includeBaseTitle.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.PlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every read mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so a new view model
            // re-reads all five sources.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.PlayActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x20 is in no executeBindings mask. The click handlers read mClickProxy at click
            // time, so a new proxy needs no view update.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings: 0 title, 1 imgData, 2 gsyDestory, 3
        // gsyPause, 4 data. Slots 2 and 3 hold ObservableField, not LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelImgData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGsyDestory((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGsyPause((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.PlayActivity.GSYDataConfig>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only field id 0 sets the bit; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelImgData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelImgData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelGsyDestory(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelGsyDestory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelGsyPause(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelGsyPause, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.PlayActivity.GSYDataConfig> ViewModelData, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock, so a change arriving mid-pass sets new bits and
            // causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.welvira.aicut.viewmodel.PlayViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelGsyDestoryGet = null;
        java.lang.String viewModelImgDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImgData = null;
        java.lang.Boolean viewModelGsyPauseGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelGsyDestory = null;
        com.welvira.aicut.ui.PlayActivity.GSYDataConfig viewModelDataGet = null;
        androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.PlayActivity.GSYDataConfig> viewModelData = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelGsyPause = null;

        // 0xdf joins the five read masks. If only the click proxy changed (0x20), nothing is read,
        // and no write block below runs either.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc1 is full invalidate 0x80 plus view model 0x40 plus title 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering null when the model or LiveData is absent drops the old observer in
                // slot 0.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imgData
                    viewModelImgData = viewModel.getImgData();
                }
                updateLiveDataRegistration(1, viewModelImgData);
                if (viewModelImgData != null) {
                    // read viewModel.imgData.get()
                    viewModelImgDataGet = viewModelImgData.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gsyDestory
                    viewModelGsyDestory = viewModel.getGsyDestory();
                }
                // ObservableField sources use updateRegistration instead of
                // updateLiveDataRegistration; both tie the source to the slot that onFieldChange
                // dispatches on.
                updateRegistration(2, viewModelGsyDestory);
                if (viewModelGsyDestory != null) {
                    // read viewModel.gsyDestory.get()
                    viewModelGsyDestoryGet = viewModelGsyDestory.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gsyPause
                    viewModelGsyPause = viewModel.getGsyPause();
                }
                updateRegistration(3, viewModelGsyPause);
                if (viewModelGsyPause != null) {
                    // read viewModel.gsyPause.get()
                    viewModelGsyPauseGet = viewModelGsyPause.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                updateLiveDataRegistration(4, viewModelData);
                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.getValue();
                }
            }
        }
        // Writes reuse the read masks. For example, a data change alone gives dirtyFlags 0x10, and
        // 0x10 & 0xd0 is nonzero, so only the player config is pushed.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.welvira.aicut.bindingadapter.GSYPlayerViewBindingAdapter.setGSYBaseData(this.playerView, viewModelDataGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.welvira.aicut.bindingadapter.GSYPlayerViewBindingAdapter.setGSYBaseDataUrl(this.playerView, viewModelImgDataGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.welvira.aicut.bindingadapter.GSYPlayerViewBindingAdapter.setGSYOnDestory(this.playerView, viewModelGsyDestoryGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.welvira.aicut.bindingadapter.GSYPlayerViewBindingAdapter.setGSYOnPause(this.playerView, viewModelGsyPauseGet);
        }
        // Runs only on full invalidation (0x80), because the listeners and background depend on no
        // variable; it happens after construction and after each invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.includeBaseTitle.setClickBack(mCallback1);
            this.cutButton.setOnClickListener(mCallback2);
            // Every argument is a constant, so the background is rebuilt only when a full
            // invalidation runs this block.
            DrawableBindingAdapter.setViewBackground(this.cutButton, 0, -16742913, 0, 0.0F, 0.0F, 0.0F, 50.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0,
                    null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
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
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The title goes to the included bar, not to a view in this layout.
            this.includeBaseTitle.setTitle(viewModelTitleGet);
        }
        // The included binding runs its pass after this one, so it sees the click listener and
        // title just set on it.
        executeBindingsOn(includeBaseTitle);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the matching OnClickListener was built with in the constructor.
        switch(sourceId) {
            // The proxy is read at click time, so setClickProxy takes effect without a rebind.
            // With a null proxy the click does nothing.
            case 1: {
                // clickProxy
                com.welvira.aicut.ui.PlayActivity.ClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.back();
                }
                break;
            }
            // Same guard as case 1, for clicks on the cut button.
            case 2: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.PlayActivity.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.cut_the_same_style();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.imgData
        flag 2 (0x4L): viewModel.gsyDestory
        flag 3 (0x8L): viewModel.gsyPause
        flag 4 (0x10L): viewModel.data
        flag 5 (0x20L): clickProxy
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
