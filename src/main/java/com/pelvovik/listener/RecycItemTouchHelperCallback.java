/*
 * Connects a RecyclerView's drag and swipe gestures to a RecyclerMoveListener: ItemTouchHelper
 * asks this callback which directions are allowed, and moves, swipes and selection changes are
 * forwarded to the listener. Grid layouts get four-way drag and no swipe. Linear layouts drag
 * along the orientation given at construction and, when deletion is allowed, swipe across it to
 * remove.
 */
package com.pelvovik.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动排序删除
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerMoveListener mItemListener;
    //是否纵向排列
    private final boolean mIsVertical;
    //是否可删除，默认true
    private boolean mIsDelete = true;

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean isVertical) {
        mItemListener = listener;
        mIsVertical = isVertical;
    }

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean isDelete, boolean isVertical) {
        mItemListener = listener;
        mIsVertical = isVertical;
        mIsDelete = isDelete;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Moves between holders of different view types are refused, so items only swap with items
        // of the same type.
        if (viewHolder.getItemViewType() != viewHolder1.getItemViewType()) {
            return false;
        }

        if (null != mItemListener) {
            return mItemListener.onItemMove(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
        }
        // Without a listener the move is still reported as accepted, though no data changes.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (null != mItemListener) {
            // Removal is left to the listener, which receives the swiped item's adapter position.
            mItemListener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        if (null == mItemListener) {
            return false;
        }
        return mItemListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping needs both deletion allowed and the listener's consent; getMovementFlags also
        // clears the swipe flags when deletion is off.
        if (mItemListener != null && mIsDelete) {
            return mItemListener.isItemViewSwipeEnabled();
        }
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The default handling runs first, then the listener sees the new selection state.
        super.onSelectedChanged(viewHolder, actionState);
        if (null != mItemListener) {
            mItemListener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (null != mItemListener) {
            mItemListener.clearView(viewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The grid check comes first, so mIsVertical and mIsDelete have no effect on grids and
        // swipe-to-delete is never offered there.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (mIsVertical) {
            //上下拖动，可删除时左右滑动删除
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Example: a vertical list with mIsDelete false yields drag UP|DOWN and swipe 0.
            final int swipeFlags = !mIsDelete ? 0 : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //左右拖，可删除时上下滑动删除
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = mIsDelete ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }
}
