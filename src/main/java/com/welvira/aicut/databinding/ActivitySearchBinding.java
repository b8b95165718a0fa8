/*
 * Declares the abstract data binding for a search screen. It keeps three layout views from its
 * constructor and holds bindable fields for two flow adapters, a book adapter, refresh and
 * load-more listeners, an editor action listener, a text watcher, a click proxy and a
 * SearchViewModel. Three setters are left abstract for a subclass to implement.
 */
package com.welvira.aicut.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.BoomBookItemAdapter;
import com.welvira.aicut.adapter.SearchFlowAdapter;
import com.welvira.aicut.ui.SearchActivity;
import com.welvira.aicut.viewmodel.SearchViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout titleLayout;
    @Bindable
    public SearchFlowAdapter mFlowAdapter;
    @Bindable
    public SearchActivity.ClickProxy mClickProxy;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    public BoomBookItemAdapter mBookAdapter;
    @Bindable
    public OnLoadMoreListener mSearchBookLoadMore;
    @Bindable
    public OnRefreshListener mSearchBookRefresh;
    @Bindable
    public SearchViewModel mViewModel;
    @Bindable
    public SearchFlowAdapter mHotFlowAdapter;
    @Bindable
    public TextView.OnEditorActionListener mSearchKeyEnterListener;
    @Bindable
    public TextWatcher mTextWatcher;

    public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout, ConstraintLayout rootLayout, TextView searchInputText
        , RelativeLayout titleLayout, LinearLayout searchInputLayout, TextView searchNoResult
    ) {
        // _localFieldCount is passed straight to ViewDataBinding, which uses it as the number of
        // observable field slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * Only these three setters are abstract here, so every concrete subclass must implement them.
     */
    public abstract void setSearchBookLoadMore(@Nullable OnLoadMoreListener SearchBookLoadMore);

    public abstract void setSearchBookRefresh(@Nullable OnRefreshListener SearchBookRefresh);

    public abstract void setSearchKeyEnterListener(@Nullable TextView.OnEditorActionListener SearchKeyEnterListener);

}
