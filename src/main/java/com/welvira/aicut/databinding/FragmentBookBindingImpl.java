/*
 * Binds the book screen: a view pager whose current page follows a LiveData index, an indicator
 * fed from a second LiveData, and a search image whose clicks go to the click proxy. Setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings takes those bits,
 * re-reads and re-registers the two LiveData slots, and updates only the views whose masks match.
 * The click listener is created once in the constructor and attached only on a full pass, when bit
 * 0x10 is set.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.R;
import com.welvira.aicut.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that clicks on the image view come back into
 * _internalCallbackOnClick with their source id.
 */
public class FragmentBookBindingImpl extends FragmentBookBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The view with id search is placed at bindings index 4, where the second constructor
        // reads it; indices 0 to 3 are the tag-mapped bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search, 4);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @Nullable
    public final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;

    public FragmentBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 entries: 0 is the root layout, 1 the search image, 2 the
        // indicator, 3 the view pager and 4 the id-located text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 LiveData slots: 0 for boomBookAdapter and 1 for viewPagerIndex.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.viewPager.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick receives. The listener object is built
        // once here and reused, so executeBindings only has to attach it.
        this.mboundView1androidViewViewOnClickListener = new OnClickListener(this, 1);
        // Sets mDirtyFlags to 0x10, replacing the all-ones initializer. Because 0x10 is in all
        // three masks, the first pass binds the pager, the indicator and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 12 is the view model and 11 the click proxy. Unknown ids return false, and an object
        // of the wrong type throws ClassCastException.
        if (12 == variableId) {
            setBookViewModel((com.welvira.aicut.viewmodel.BookViewModel) variable);
        }
        else if (11 == variableId) {
            setClickProxy((com.welvira.aicut.ui.fragment.BookFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickProxy(@Nullable com.welvira.aicut.ui.fragment.BookFragment.ClickProxy ClickProxy) {
        // Bit 0x8 is in no mask in executeBindings, so a new proxy schedules a pass that updates
        // no view. Clicks still reach the new proxy because _internalCallbackOnClick reads
        // mClickProxy when the click happens.
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setBookViewModel(@Nullable com.welvira.aicut.viewmodel.BookViewModel BookViewModel) {
        // Bit 0x4 lies in both 0x15 and 0x16. A new view model therefore re-reads both LiveData,
        // re-registers their slots and refreshes the pager and the indicator, but not the click
        // listener.
        this.mBookViewModel = BookViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is boomBookAdapter (bit 0x1) and slot 1 is viewPagerIndex (bit 0x2); any other
        // slot returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBoomBookAdapter((androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.fragment.BookFragment.BookItemViewModelState>) object, fieldId);
            case 1 :
                return onChangeViewPagerIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBoomBookAdapter(androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.fragment.BookFragment.BookItemViewModelState> ViewModelBoomBookAdapter, int fieldId) {
        // Only fieldId 0, the id that LiveData changes arrive with, marks the bit; returning true
        // leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewPagerIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelViewPagerIndex, int fieldId) {
        // Example: the index becomes 2 and bit 0x2 is set. Since 0x2 & 0x16 is non-zero, the pager
        // moves to page 2; since 0x2 & 0x15 is zero, the indicator is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and reset under the setters' lock, so changes arriving mid-pass set fresh
        // bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.ui.fragment.BookFragment.BookItemViewModelState bookViewModelBoomBookAdapterValue = null;
        com.welvira.aicut.viewmodel.BookViewModel bookViewModel = mBookViewModel;
        androidx.lifecycle.MutableLiveData<com.welvira.aicut.ui.fragment.BookFragment.BookItemViewModelState> ViewModelBoomBookAdapter = null;
        int bookViewModelViewPagerIndexViewViewPager2SetCurrentItemBookViewModelViewPagerIndexGetValueJavaLangIntegerSafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelViewPagerIndex = null;
        java.lang.Integer bookViewModelViewPagerIndexValue = null;

        // Mask 0x15 is the full-pass bit 0x10 + the view-model bit 0x4 + slot 0's bit 0x1. A
        // missing view model leaves the LiveData null, which clears slot 0's observer and passes
        // null to the indicator.
        if ((dirtyFlags & 0x15L) != 0) {

                    if (bookViewModel != null) {
                        // read BookViewModelBoomBookAdapter
                        ViewModelBoomBookAdapter = bookViewModel.getBoomBookAdapter();
                    }
                    updateLiveDataRegistration(0, ViewModelBoomBookAdapter);


                    if (ViewModelBoomBookAdapter != null) {
                        // read BookViewModelBoomBookAdapter.getValue()
                        bookViewModelBoomBookAdapterValue = ViewModelBoomBookAdapter.getValue();
                    }
        }
        // Mask 0x16 is 0x10 + 0x4 + slot 1's bit 0x2. safeUnbox turns a null Integer into 0, so a
        // missing view model or an unset index sends the pager to page 0.
        if ((dirtyFlags & 0x16L) != 0) {

                    if (bookViewModel != null) {
                        // read BookViewModelViewPagerIndex
                        ViewModelViewPagerIndex = bookViewModel.getViewPagerIndex();
                    }
                    updateLiveDataRegistration(1, ViewModelViewPagerIndex);


                    if (ViewModelViewPagerIndex != null) {
                        // read BookViewModelViewPagerIndex.getValue()
                        bookViewModelViewPagerIndexValue = ViewModelViewPagerIndex.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BookViewModelViewPagerIndex.getValue())
                        bookViewModelViewPagerIndexViewViewPager2SetCurrentItemBookViewModelViewPagerIndexGetValueJavaLangIntegerSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(bookViewModelViewPagerIndexValue);
        }
        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {

            // This runs on index changes, on view-model changes and on full passes, and each time
            // it re-applies the current index.
            this.viewPager.setCurrentItem(bookViewModelViewPagerIndexViewViewPager2SetCurrentItemBookViewModelViewPagerIndexGetValueJavaLangIntegerSafeUnbox);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full pass; it never changes, so later passes
            // leave it alone.
            this.mboundView1.setOnClickListener(mboundView1androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The value may be null here when the view model or its LiveData is missing.
            com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter.childViewPager2AdapterFun(this.mboundView2, bookViewModelBoomBookAdapterValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.welvira.aicut.ui.fragment.BookFragment.ClickProxy clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // sourceId is not checked because this layout registers only one callback, with id 1; a
        // null proxy turns the click into a no-op.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {




            clickProxy.search();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookViewModel.boomBookAdapter
        flag 1 (0x2L): bookViewModel.viewPagerIndex
        flag 2 (0x4L): bookViewModel
        flag 3 (0x8L): clickProxy
        flag 4 (0x10L): null
    flag mapping end*/
}
