/*
 * Abstract binding for the book screen. It exposes the view pager and holds the two @Bindable
 * variables, the book view model and the click proxy, which FragmentBookBindingImpl's setters
 * assign.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welvira.aicut.ui.fragment.BookFragment;
import com.welvira.aicut.viewmodel.BookViewModel;

public abstract class FragmentBookBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    public BookViewModel mBookViewModel;

    @Bindable
    public BookFragment.ClickProxy mClickProxy;

    public FragmentBookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView add, ViewPager2 viewPager) {
        // _localFieldCount is the number of observable slots the subclass registers;
        // FragmentBookBindingImpl passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
