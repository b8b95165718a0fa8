/*
 * Declares the view fields and bindable variables for the text-change screen. The views are a text
 * input, clear, left, right, preview and submit text views, and a MagicIndicator tab strip over a
 * ViewPager. The view model, click proxy, scroll listener, indicator adapter and text watcher are
 * public fields that a subclass fills when layout variables are set. The constructor only stores
 * the view references it is given and passes the local field count to ViewDataBinding. Arguments
 * are matched to fields by name, not by the order in which the fields are declared.
 */
package com.welvira.aicut.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvira.aicut.adapter.TextChangeMagicAdapter;
import com.welvira.aicut.ui.TextChangeActivity;
import com.welvira.aicut.utils.ViewPagerScrollListener;
import com.welvira.aicut.viewmodel.TextChangeViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityTextChangeBinding extends ViewDataBinding {

    @NonNull
    public final TextView clearText;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView previewText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final EditText textInput;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    public TextChangeViewModel viewModel;
    @Bindable
    public TextChangeActivity.ClickProxy clickProxy;
    @Bindable
    public ViewPagerScrollListener scrollListener;
    @Bindable
    public TextChangeMagicAdapter magicAdapter;
    @Bindable
    public TextWatcher textWatcher;

    public ActivityTextChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView clearText
            , TextView leftText
            , ViewPager viewPager
            , EditText textInput
            , TextView previewText
            , TextView rightText
            , MagicIndicator magicIndicator
            , TextView submitText
    ) {
        // _localFieldCount sizes the observer slots ViewDataBinding keeps for LiveData or
        // observable fields the layout watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearText = clearText;
        this.leftText = leftText;
        this.viewPager = viewPager;
        this.textInput = textInput;
        this.previewText = previewText;
        this.rightText = rightText;
        this.magicIndicator = magicIndicator;
        this.submitText = submitText;
    }
}
