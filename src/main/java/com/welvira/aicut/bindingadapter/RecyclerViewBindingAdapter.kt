/*
 * Data binding adapters that wire a ListAdapter into a RecyclerView and force a full adapter
 * refresh on demand. baseData runs on each binding update, but only on the first call, while the
 * RecyclerView has no adapter yet, does it replace the layout manager with a fresh one of the same
 * kind, attach the adapter and register an insert observer. Every call with a non-null adapter
 * then submits the list. notifyChange works on its own and refreshes whatever adapter is attached
 * when its flag is true.
 */
package com.welvira.aicut.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * ListAdapter数据监听
 */
class RecyclerViewBindingAdapter {
    companion object {

        /**
         * With requireAll false any subset of these attributes may be set; unset Boolean flags
         * arrive as false and an unset adapter or list arrives as null.
         */
        @BindingAdapter(
            value = ["baseAdapter", "submitList", "linearHORIZONTAL", "autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"],
            requireAll = false
        )  // @JvmStatic 针对伴生对象必须要，而且要放在具体函数上
        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> baseData(
            recyclerView: RecyclerView,
            adapter: ListAdapter<T, VH>?,
            list: List<T>?,
            isHor: Boolean,
            autoScrollToTopWhenInsert: Boolean,
            autoScrollToBottomWhenInsert: Boolean
        ) {
            // Without an adapter nothing is attached and no list is submitted.
            if (adapter == null) return
            // A null adapter marks the first binding, so layout-manager replacement, attachment
            // and observer registration happen once; later calls only submit the list.
            if (recyclerView.adapter == null) {
                //切换LayoutManager
                recyclerView.layoutManager?.let {
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass; swapping the branches would turn grids into plain lists.
                    when (recyclerView.layoutManager) {
                        is GridLayoutManager -> {
                            // Only the span count of the old grid is kept; its orientation and
                            // other settings are not copied.
                            recyclerView.layoutManager = GridLayoutManager(
                                recyclerView.context,
                                (recyclerView.layoutManager as GridLayoutManager).spanCount
                            )
                        }
                        is LinearLayoutManager -> {
                            // The linearHORIZONTAL flag picks the orientation; when it is unset
                            // the list is vertical, in normal order.
                            if (isHor) {
                                recyclerView.layoutManager =
                                    LinearLayoutManager(
                                        recyclerView.context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                            } else {
                                recyclerView.layoutManager =
                                    LinearLayoutManager(recyclerView.context)
                            }
                        }
                        is StaggeredGridLayoutManager -> {
                            // Span count and orientation are read from the old manager before the
                            // property is overwritten.
                            recyclerView.layoutManager = StaggeredGridLayoutManager(
                                (recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount,
                                (recyclerView.layoutManager as StaggeredGridLayoutManager).orientation
                            )
                        }
                        is FlexboxLayoutManager -> {
                            // Flexbox settings of the old manager are dropped; the new one always
                            // wraps items into rows, packed at the cross-axis start with space
                            // around them on the main axis.
                            val layoutManagerNew = FlexboxLayoutManager(recyclerView.context)
                            with(layoutManagerNew) {
                                //主轴为水平方向，起点在左端。
                                flexDirection = FlexDirection.ROW
                                //按正常方向换行
                                flexWrap = FlexWrap.WRAP
                                //交叉轴空间如何对齐四行
                                alignItems = AlignItems.FLEX_START
                                //主轴空间如何对齐子项
                                justifyContent = JustifyContent.SPACE_AROUND
                            }
                            recyclerView.layoutManager = layoutManagerNew
                        }
                    }
                }
                recyclerView.adapter = adapter
                // The observer keeps the flag values from this first binding; later bindings with
                // different flags don't change it.
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        if (autoScrollToTopWhenInsert) {
                            // Top wins: if both flags are true, only the scroll to position 0
                            // happens.
                            recyclerView.scrollToPosition(0)
                        } else if (autoScrollToBottomWhenInsert) {
                            // Scrolls to the last item of the whole list, e.g. 10 items give
                            // position 9, not to the end of the inserted range.
                            recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
                        }
                        recyclerView.adapter!!.notifyDataSetChanged()
                    }
                })
            }
            // ListAdapter diffs the new list against the current one off the main thread;
            // insertions found by the diff reach the observer above, and a null list clears the
            // items.
            adapter?.submitList(list)
        }

        @JvmStatic
        @BindingAdapter(value = ["notifyListChange"])
        fun notifyChange(recyclerView: RecyclerView?, notify: Boolean) {
            // A false value does nothing, so the attribute has to become true to trigger a refresh
            // of every item.
            if (notify)
                recyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}
