/*
 * Binds the "my" tab: a user header (avatar, nickname and membership label), three click targets
 * and a RecyclerView list. Setters and LiveData callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the view
 * groups whose mask they hit. Clicks pass through numbered callbacks to _internalCallbackOnClick,
 * which forwards them to the ClickProxy current at click time.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvira.aicut.BR;
import com.welvira.aicut.base.MyViewState;
import com.welvira.aicut.base.UserInfoState;

public class FragmentMyBindingImpl extends FragmentMyBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null because the layout includes no other layouts and no view is looked up
     * by id. mapBindings therefore finds all nine views by their binding tags.
     */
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
    private final androidx.recyclerview.widget.RecyclerView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of bound views, indices 0 to 8, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: the userInfo and submist LiveData, registered
        // as ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate each view. The root instead gets
        // setRootTag so the binding can be found from it.
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        // Each listener carries its source id (1, 2 or 3), which _internalCallbackOnClick switches
        // on.
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welvira.aicut.generated.callback.OnClickListener(this, 3);
        // The field initializer sets every flag. invalidateAll replaces them with 0x20, and
        // because every mask in executeBindings includes 0x20, the first pass runs every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Routes a value by its BR id and returns false for ids this layout does not declare. The
     * adapter cast is unchecked.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.myViewModel == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.MyViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickProxy((com.welvira.aicut.ui.fragment.MyFragment.ClickProxy) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((ListAdapter<MyViewState, RecyclerView.ViewHolder>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x4 is in both masks, so a new view model rereads userInfo and submist and re-registers
     * observers on them.
     */
    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.MyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.myViewModel);
        super.requestRebind();
    }
    /**
     * Flag 0x8 falls in no mask. The proxy is read when a click arrives, so the rebind this
     * triggers changes no view.
     */
    public void setClickProxy(@Nullable com.welvira.aicut.ui.fragment.MyFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    /**
     * Flag 0x10 is only in mask 0x36, so swapping the adapter rebinds just the list, not the
     * header.
     */
    public void setAdapter(@Nullable ListAdapter<MyViewState, RecyclerView.ViewHolder> Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData changes. Id 0 sets 0x1, which refreshes the header; id 1
     * sets 0x2, which refreshes the list. Returning true asks for a rebind, and any other id or
     * field id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 viewModel.userInfo, 1 viewModel.submist
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A change made while binding then sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.MyViewModel viewModel = mViewModel;
        ListAdapter<MyViewState, RecyclerView.ViewHolder> adapter = mAdapter;
        UserInfoState viewModelUserInfoGetValue = null;
        java.lang.String viewModelUserInfoNickName = null;
        java.lang.String viewModelUserInfoHeadUrl = null;
        java.lang.String viewModelUserInfoVipGradeText = null;
        java.util.List<MyViewState> viewModelSubmistGetValue = null;

        // Mask 0x25 is 0x20 | 0x4 | 0x1: the first pass, a new view model, or a userInfo change. A
        // null view model or value leaves the nickname and head URL null. The label takes the
        // first string when vipGrade is above 0, for example 3, and the second string when it is 0
        // or there is no value.
        if ((dirtyFlags & 0x25L) != 0) {
                MutableLiveData<UserInfoState> viewModelUserInfo = viewModel != null ? viewModel.getUserInfo() : null;
                // Registering null drops the previous observer, so replacing the view model stops
                // updates from the old LiveData.
                updateLiveDataRegistration(0, viewModelUserInfo);
                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                }
                if (viewModelUserInfoGetValue != null) {
                    viewModelUserInfoNickName = viewModelUserInfoGetValue.getNickName();
                    viewModelUserInfoHeadUrl = viewModelUserInfoGetValue.getHeadUrl();
                }
                // read viewModel.userInfo.getValue().vipGrade > 0 ? "VIP会员" : "开通会员"
                viewModelUserInfoVipGradeText = (viewModelUserInfoGetValue != null && viewModelUserInfoGetValue.getVipGrade() > 0) ? ("VIP会员") : ("开通会员");
        }
        // Mask 0x36 is 0x20 | 0x10 | 0x4 | 0x2: the first pass, a new adapter, a new view model,
        // or a submist change.
        if ((dirtyFlags & 0x36L) != 0) {
                MutableLiveData<java.util.List<MyViewState>> viewModelSubmist = viewModel != null ? viewModel.getSubmist() : null;
                updateLiveDataRegistration(1, viewModelSubmist);
                if (viewModelSubmist != null) {
                    // read viewModel.submist.getValue()
                    viewModelSubmistGetValue = viewModelSubmist.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x25L) != 0) {
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideheaderUrls(this.avatarImage, viewModelUserInfoHeadUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelUserInfoVipGradeText);
        }
        // Listeners are attached only on the first pass. The callbacks are final, so later rebinds
        // have nothing to change here.
        if ((dirtyFlags & 0x20L) != 0) {
            this.avatarImage.setOnClickListener(mCallback1);
            this.nameText.setOnClickListener(mCallback2);
            this.contentLayout.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView8, adapter, viewModelSubmistGetValue, false, false, false);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welvira.aicut.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
        if (clickProxy == null) {
            return;
        }
        switch(sourceId) {
            // The avatar (1) and the name (2) both lead to login; the content layout (3) leads to
            // goVip.
            case 1:
            case 2: clickProxy.goLogin(); break;
            case 3: clickProxy.goVip(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel.submist
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): clickProxy
        flag 4 (0x10L): adapter
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
