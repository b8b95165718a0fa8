/*
 * Base RecyclerView list adapter that inflates each row through data binding and can put one
 * optional header row in front of the diffed items. Subclasses answer needHeaderResId and supply
 * the layouts and the bind logic. When a header is on, adapter position p above 0 maps to list
 * item p - 1 in binding and in click callbacks. Listeners are kept in fields and wired onto each
 * holder as it is created, so they must be set before the RecyclerView creates its holders. List
 * updates go through ListAdapter diffing, and the submit methods resubmit a copy once each diff
 * commits.
 */
package com.welvira.aicut.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * M is the list item type and B the binding class the subclass's layouts generate; the same B is
 * used for both header and body bindings.
 */
public abstract class BaseDataBindingAdapter <M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {
    private OnItemClickListener2<M> mOnItemClickListener;
    private OnItemClickChildListener<M> mOnItemClickChildListener;
    private OnItemHeaderClickListener onItemHeaderClickListener;
    //长按
    private OnItemLongClickListener<M> mOnItemLongClickListener;
    /**
     * Ids of views inside a row that report to the child-click listener; the linked set keeps
     * insertion order and drops repeats, so an id added twice is wired once.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    public Context mContext;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_BODY = 1;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.mContext = context;
    }

    /**
     * 子项点击
     */
    public void addChildClickViewIds(@IdRes int... viewIds) {
        // Ids added after holders exist only reach holders created later, because wiring happens
        // in onCreateViewHolder.
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }


    @Override
    public int getItemCount() {
        // The header counts as an extra row: with a header and 3 items the RecyclerView sees 4
        // rows, positions 0 to 3.
        if (needHeaderResId()) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header; every other position, and every position when no
        // header is used, gets the body type.
        if (needHeaderResId() && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_BODY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseHeaderBindingViewHolder) {
            // The header is bound through onBindHeaderItem with no arguments, so a subclass fills
            // it from its own state; pending bindings are then flushed at once.
            B headerBinding = DataBindingUtil.getBinding(holder.itemView);
            onBindHeaderItem();
            if (headerBinding != null) {
                headerBinding.executePendingBindings();
            }
        } else {
            B bindItem = DataBindingUtil.getBinding(holder.itemView);
            //回调给具体的rv绑定布局，绑定视图数据,若有头部布局，item从1开始
            if (needHeaderResId()) {
                // The item is looked up at position - 1 but the subclass still receives the
                // adapter position: with a header, position 2 binds getItem(1) and passes 2.
                onBindItem(bindItem, getItem(position - 1), holder, position);
            } else {
                onBindItem(bindItem, getItem(position), holder, position);
            }
            if (bindItem != null) {
                bindItem.executePendingBindings();
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        if (needHeaderResId()) {
            if (viewType == ITEM_TYPE_HEADER) {
                // The layout getters receive the view type, 0 for the header and 1 for bodies.
                B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getHeaderResId(viewType), parent, false);
                mViewHolder = new BaseHeaderBindingViewHolder(binding.getRoot());
            } else {
                B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutResId(viewType), parent, false);
                mViewHolder = new BaseBindingViewHolder(binding.getRoot());
            }
        } else {
            B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutResId(viewType), parent, false);
            mViewHolder = new BaseBindingViewHolder(binding.getRoot());
        }
        // Effectively-final copy of the holder so the lambdas can capture it; each lambda reads
        // the holder's current position at click time, not its position at creation.
        RecyclerView.ViewHolder finalHolder2 = mViewHolder;
        // The row click is wired only if an item listener is set at creation time; with a header,
        // this same handler sends position-0 clicks to the header listener.
        if (mOnItemClickListener != null) {
            mViewHolder.itemView.setOnClickListener(v -> handleItemClick(finalHolder2, v));
        }

        // Child clicks are wired only if a child listener and at least one id are registered when
        // the holder is created.
        if (mOnItemClickChildListener != null && childClickViewIds.size() != 0) {
            for (Integer childClickViewId : getChildClickViewIds()) {
                // An id that this holder's layout lacks (a body id in the header) is skipped.
                View childClickView = mViewHolder.itemView.findViewById(childClickViewId);
                if (childClickView == null) continue;
                // The topmost view of the hierarchy holding the child is made clickable before the
                // child gets its listener.
                if (!childClickView.getRootView().isClickable()) {
                    childClickView.getRootView().setClickable(true);
                }
                childClickView.setOnClickListener(v -> handleChildClick(finalHolder2, v));
            }
        }
        // The long-click handler goes on every holder and checks at press time whether a listener
        // exists.
        mViewHolder.itemView.setOnLongClickListener(v -> handleItemLongClick(finalHolder2, v));
        return mViewHolder;
    }

    private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
        // Adapter position is turned into a list index: with a header, a click at position 3
        // reports getItem(2) and index 2.
        int position = holder.getBindingAdapterPosition();
        //回调给具体的item项目的点击事件,如果有头布局，item下标从1开始
        if (needHeaderResId()) {
            if (position == 0) {
                onItemHeaderClickListener.onItemHeaderClick();
            } else {
                mOnItemClickListener.onItemClick(v, getItem(position - 1), position - 1);
            }
        } else {
            mOnItemClickListener.onItemClick(v, getItem(position), position);
        }

    }

    private void handleChildClick(RecyclerView.ViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        //回调给具体的item项目的点击事件,如果有头布局，item下标从1开始
        if (needHeaderResId()) {
            if (position == 0) {
                onItemHeaderClickListener.onItemHeaderClick();
            } else {
                mOnItemClickChildListener.onChildClick(v, getItem(position - 1), position - 1);
            }
        } else {
            mOnItemClickChildListener.onChildClick(v, getItem(position), position);
        }

    }

    private boolean handleItemLongClick(RecyclerView.ViewHolder holder, View v) {
        if (mOnItemLongClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            // With a header, a long press on a body row calls the long-click listener with the body
            // index and consumes the event.
            if (needHeaderResId()) {
                if (position == 0) {
                    onItemHeaderClickListener.onItemHeaderClick();
                    return true;
                }
                mOnItemLongClickListener.onItemLongClick(getItem(position - 1), position - 1);
            } else {
                mOnItemLongClickListener.onItemLongClick(getItem(position), position);
            }
            return true;
        }
        // With no long-click listener the press is not consumed, so the view's normal handling
        // goes on.
        return false;
    }

    /**
     * 具体的rv绑定
     */
    public abstract void onBindItem(B binding, M item, RecyclerView.ViewHolder holder, int position);

    /**
     * 具体的rv绑定布局文件
     */
    @LayoutRes
    public abstract int getLayoutResId(int viewType);

    /***
     * 是否需要头布局
     * @return true or false
     */
    public abstract boolean needHeaderResId();

    /**
     * 绑定头部布局
     */
    @LayoutRes
    public abstract int getHeaderResId(int viewType);

    /**
     * 绑定头部布局数据
     */
    public abstract void onBindHeaderItem();


    /**
     * 暴露给具体rv的点击回调函数，主项目点击
     */
    public void setOnItemClickListener(OnItemClickListener2<M> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener2<M> {
        void onItemClick(View v, M data, int position);
    }

    /**
     * 子控件点击
     */
    public void setOnItemClidListener(OnItemClickChildListener<M> onItemClidListener) {
        this.mOnItemClickChildListener = onItemClidListener;
    }

    public interface OnItemClickChildListener<M> {
        void onChildClick(View v, M data, int position);
    }

    //头部点击回调
    public void setOnItemHeaderClickListener(OnItemHeaderClickListener onItemHeaderClickListener) {
        this.onItemHeaderClickListener = onItemHeaderClickListener;
    }

    public interface OnItemHeaderClickListener {
        void onItemHeaderClick();
    }


    //长按点击
    public void setOnItemLongClickListener(OnItemLongClickListener<M> onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(M data, int position);
    }


    @Override
    public void submitList(@Nullable List<M> list) {
        // The given list is diffed first; once that diff commits, a new ArrayList copy of it, or
        // an empty list when null was passed, is submitted again.
        super.submitList(list,()->{
            final ArrayList<M> mList;
            if (list == null) {
                mList =new ArrayList<>();
            } else {
                mList = new ArrayList<>(list);
            }
            super.submitList(mList);
        });
    }
    public void submitListAdd(@NonNull  List<M> list) {
        //getCurrentList()返回只读列表，先复制再添加
        final List<M> currentList = new ArrayList<>(super.getCurrentList());
        // New items go after the current ones: 5 shown plus 3 added gives a list of 8 whose first
        // 5 are the existing items.
        currentList.addAll(list);
        // As in submitList, a fresh copy of the combined list is submitted again once the first
        // diff commits.
        super.submitList(currentList,()->{
            final ArrayList<M> mList = new ArrayList<>(currentList);
            super.submitList(mList);
        });
    }

    /**
     * The holder types carry no fields; the binding is recovered with DataBindingUtil.getBinding,
     * and the header class lets onBindViewHolder tell rows apart by instanceof.
     */
    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BaseHeaderBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseHeaderBindingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
