/*
 * Binds the membership purchase screen to a VipViewModel and a VipActivity.ClickProxy. Eight
 * LiveData values of the model fill the avatar, the name, the grade label, three plan rows with
 * their highlight colors and two pay-method options; the LiveData are user info, three plan
 * checks, three plan goods and the pay flag. Seven views forward clicks to the proxy. Each
 * LiveData owns one bit of mDirtyFlags, which onFieldChange sets on change; the setters set bits
 * for the whole model or the proxy. executeBindings later takes the bits under a lock and touches
 * only the views whose bits are set. The constructor's invalidateAll must run so the first pass
 * also installs the click listeners.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.welvira.aicut.base.GoodsDataState;
import com.welvira.aicut.base.UserInfoState;

/**
 * Also serves as the listener for the generated OnClickListener objects: each carries a source
 * number, and clicks come back through _internalCallbackOnClick with that number.
 */
public class ActivityVipBindingImpl extends ActivityVipBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so mapBindings collects only the views
     * tagged for binding.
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
    /**
     * Clicking mboundView13 runs callback 1, which calls the proxy's back().
     */
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * mboundView14, mboundView15 and mboundView16 show the goodsText of foreverState, yearState
     * and monthState in that order.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * mboundView17 and mboundView18 are the two pay options: isWxPay colors one as selected and
     * the other not, and their clicks call selectWxPay and selectAliPay.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root's view tree and returns 19 views indexed by their binding tags;
     * indices 1 to 12 become the superclass's named fields and the rest are kept here.
     */
    public ActivityVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable fields, one per LiveData id 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.firstPlanLayout.setTag(null);
        this.secondPlanLayout.setTag(null);
        this.thirdPlanLayout.setTag(null);
        this.payButton.setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[11]).setTag(null);
        ((View) bindings[12]).setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        // Links the root view to this binding so the binding can be found from the root later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        // Each callback's number is the sourceId that _internalCallbackOnClick switches on, so
        // these numbers and the cases there must stay in step.
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welvira.aicut.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.welvira.aicut.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.welvira.aicut.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.welvira.aicut.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.welvira.aicut.generated.callback.OnClickListener(this, 7);
        // Sets the full-rebind flag so the first executeBindings pass reads every value and
        // installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is in every mask of executeBindings, so all blocks run; it replaces the
                // initial all-ones value of mDirtyFlags rather than adding to it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a change or invalidation has been recorded that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable; these
        // ids match the ones the setters pass to notifyPropertyChanged.
        if (128 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.VipViewModel) variable);
        }
        else if (127 == variableId) {
            setClickProxy((com.welvira.aicut.ui.VipActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.VipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 lies in every LiveData mask, so a new model makes the next pass re-read
            // all eight values and move each observer registration to the new model's LiveData.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.VipActivity.ClickProxy ClickProxy) {
        this.clickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x200 is in no executeBindings mask: no view reads the proxy at bind time,
            // because clicks look it up only when they happen.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every field is a LiveData of the view model: userInfo, foreverCheck, yearCheck,
        // monthCheck, foreverState, yearState, monthState, isWxPay
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == com.welvira.aicut.BR._all) {
            // Each field id maps to its own bit. For example, yearCheck at id 2 sets 1 << 2 = 0x4,
            // so only the 0x504 blocks rerun: the yearCheck read and the second plan's background.
            // Returning true tells the base class a rebind is needed.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Ids outside 0 to 7 and single-property changes (fieldId other than _all) are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value below starts at null or false, which is also what a missing view model
        // yields; each read block and its write block test the same mask, so a default is only
        // written when its read actually ran.
        com.welvira.aicut.viewmodel.VipViewModel viewModel = this.viewModel;
        UserInfoState viewModelUserInfoGetValue = null;
        java.lang.String viewModelUserInfoNickName = null;
        java.lang.String viewModelUserInfoHeadUrl = null;
        java.lang.String viewModelUserInfoVipGradeText = null;
        boolean viewModelForeverCheckGetValue = false;
        boolean viewModelYearCheckGetValue = false;
        boolean viewModelMonthCheckGetValue = false;
        java.lang.String viewModelForeverStateText = null;
        java.lang.String viewModelYearStateText = null;
        java.lang.String viewModelMonthStateText = null;
        boolean viewModelIsWxPayGetValue = false;

        // 0x5ff covers the eight LiveData bits, the model bit and the full-rebind bit, so only a
        // proxy-only change skips all reads.
        if ((dirtyFlags & 0x5ffL) != 0) {
            if ((dirtyFlags & 0x501L) != 0) {
                    MutableLiveData<UserInfoState> viewModelUserInfo = viewModel != null ? viewModel.getUserInfo() : null;
                    // Moves the observer for field 0 to the current LiveData, or drops it when
                    // there is none, so later value changes reach onFieldChange.
                    updateLiveDataRegistration(0, viewModelUserInfo);
                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                    }
                    // With no user info, the name and avatar URL stay null and the grade label
                    // falls to its second text; a vipGrade of 0 or below gives that same label.
                    if (viewModelUserInfoGetValue != null) {
                        viewModelUserInfoNickName = viewModelUserInfoGetValue.getNickName();
                        viewModelUserInfoHeadUrl = viewModelUserInfoGetValue.getHeadUrl();
                    }
                    // read viewModel.userInfo.getValue().vipGrade > 0 ? "VIP会员" : "未开通会员"
                    viewModelUserInfoVipGradeText = (viewModelUserInfoGetValue != null && viewModelUserInfoGetValue.getVipGrade() > 0) ? ("VIP会员") : ("未开通会员");
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelForeverCheck = viewModel != null ? viewModel.getForeverCheck() : null;
                    updateLiveDataRegistration(1, viewModelForeverCheck);
                    // safeUnbox turns a missing LiveData or a null Boolean into false, so an unset
                    // check leaves its row unselected.
                    viewModelForeverCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelForeverCheck != null ? viewModelForeverCheck.getValue() : null);
            }
            if ((dirtyFlags & 0x504L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelYearCheck = viewModel != null ? viewModel.getYearCheck() : null;
                    updateLiveDataRegistration(2, viewModelYearCheck);
                    viewModelYearCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelYearCheck != null ? viewModelYearCheck.getValue() : null);
            }
            if ((dirtyFlags & 0x508L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelMonthCheck = viewModel != null ? viewModel.getMonthCheck() : null;
                    updateLiveDataRegistration(3, viewModelMonthCheck);
                    viewModelMonthCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMonthCheck != null ? viewModelMonthCheck.getValue() : null);
            }
            if ((dirtyFlags & 0x510L) != 0) {
                    MutableLiveData<GoodsDataState> viewModelForeverState = viewModel != null ? viewModel.getForeverState() : null;
                    updateLiveDataRegistration(4, viewModelForeverState);
                    // goodsText gives null for a missing LiveData or a missing value.
                    viewModelForeverStateText = goodsText(viewModelForeverState != null ? viewModelForeverState.getValue() : null);
            }
            if ((dirtyFlags & 0x520L) != 0) {
                    MutableLiveData<GoodsDataState> viewModelYearState = viewModel != null ? viewModel.getYearState() : null;
                    updateLiveDataRegistration(5, viewModelYearState);
                    viewModelYearStateText = goodsText(viewModelYearState != null ? viewModelYearState.getValue() : null);
            }
            if ((dirtyFlags & 0x540L) != 0) {
                    MutableLiveData<GoodsDataState> viewModelMonthState = viewModel != null ? viewModel.getMonthState() : null;
                    updateLiveDataRegistration(6, viewModelMonthState);
                    viewModelMonthStateText = goodsText(viewModelMonthState != null ? viewModelMonthState.getValue() : null);
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelIsWxPay = viewModel != null ? viewModel.isWxPay() : null;
                    updateLiveDataRegistration(7, viewModelIsWxPay);
                    viewModelIsWxPayGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsWxPay != null ? viewModelIsWxPay.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x501L) != 0) {
            // Writes happen only after all reads, using the values gathered above under the same
            // masks.
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideheaderUrls(this.avatarImage, viewModelUserInfoHeadUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelUserInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelUserInfoVipGradeText);
        }
        // Listeners are set only on a full rebind and never need replacing, since each click looks
        // up the current proxy.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView13.setOnClickListener(mCallback1);
            this.firstPlanLayout.setOnClickListener(mCallback2);
            this.secondPlanLayout.setOnClickListener(mCallback3);
            this.thirdPlanLayout.setOnClickListener(mCallback4);
            this.mboundView17.setOnClickListener(mCallback5);
            this.mboundView18.setOnClickListener(mCallback6);
            this.payButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            // The first color marks a row whose check is true and the second one marks the rest;
            // with all three checks false, no row looks selected.
            this.firstPlanLayout.setBackgroundColor(viewModelForeverCheckGetValue ? 0xFFCCE7FF : 0xFFF5F5F5);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            this.secondPlanLayout.setBackgroundColor(viewModelYearCheckGetValue ? 0xFFCCE7FF : 0xFFF5F5F5);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            this.thirdPlanLayout.setBackgroundColor(viewModelMonthCheckGetValue ? 0xFFCCE7FF : 0xFFF5F5F5);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelForeverStateText);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelYearStateText);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelMonthStateText);
        }
        if ((dirtyFlags & 0x580L) != 0) {
            // The two options always take opposite colors, so exactly one looks selected; a null
            // isWxPay counts as false and highlights mboundView18.
            this.mboundView17.setBackgroundColor(viewModelIsWxPayGetValue ? 0xFFCCE7FF : 0xFFF5F5F5);
            this.mboundView18.setBackgroundColor(viewModelIsWxPayGetValue ? 0xFFF5F5F5 : 0xFFCCE7FF);
        }
    }

    /** A plan's row: its name and price (yuan, as setViewData scales it), e.g. "年度会员 ¥128". */
    private static java.lang.String goodsText(@Nullable GoodsDataState goods) {
        // Missing goods yield null, which clears that plan row's text.
        return goods != null ? (goods.getDesc() + " ¥" + goods.getActualPrice()) : null;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welvira.aicut.ui.VipActivity.ClickProxy clickProxy = this.clickProxy;
        // The proxy is read once into a local so a concurrent setClickProxy cannot swap it
        // mid-dispatch; with no proxy set, the click is dropped.
        if (clickProxy == null) {
            return;
        }
        // Source numbers outside 1 to 7 do nothing.
        switch(sourceId) {
            case 1: clickProxy.back(); break;
            case 2: clickProxy.selectPayForeverGoods(); break;
            case 3: clickProxy.selectPayYearGoods(); break;
            case 4: clickProxy.selectPayMonthGoods(); break;
            case 5: clickProxy.selectWxPay(); break;
            case 6: clickProxy.selectAliPay(); break;
            case 7: clickProxy.openVip(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel.foreverCheck
        flag 2 (0x4L): viewModel.yearCheck
        flag 3 (0x8L): viewModel.monthCheck
        flag 4 (0x10L): viewModel.foreverState
        flag 5 (0x20L): viewModel.yearState
        flag 6 (0x40L): viewModel.monthState
        flag 7 (0x80L): viewModel.isWxPay
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): clickProxy
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
