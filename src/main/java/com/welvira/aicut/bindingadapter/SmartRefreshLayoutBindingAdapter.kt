/*
 * Binding adapters that connect SmartRefreshLayout refresh and load-more callbacks and end its
 * refresh or load-more state when a bound flag becomes true. The listener adapter accepts either
 * listener alone. Each finish adapter acts only on true, so a bound value signals completion by
 * turning true.
 */
package com.welvira.aicut.bindingadapter

import androidx.databinding.BindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SmartRefreshLayoutBindingAdapter {
    companion object {

        @JvmStatic
        @BindingAdapter(
            value = ["smartReFreshListener", "smartLoadMoreListener"],
            requireAll = false
        )
        fun setSMLZListener(
            smartRefreshLayout: SmartRefreshLayout,
            refreshListener: OnRefreshListener?,
            loadMoreListener: OnLoadMoreListener?
        ) {
            // Applied on every call, so load-more is not started automatically on reaching the end
            // of the content.
            smartRefreshLayout.setEnableAutoLoadMore(false)
            // A null listener leaves any listener already set in place rather than clearing it.
            if (refreshListener != null)
                smartRefreshLayout.setOnRefreshListener(refreshListener)
            if (loadMoreListener != null)
                smartRefreshLayout.setOnLoadMoreListener(loadMoreListener)
        }

        @JvmStatic
        @BindingAdapter(value = ["finishLoadMore"])
        fun setSMLZfinishLoadMore(smartRefreshLayout: SmartRefreshLayout, successLoadMore: Boolean) {
            if (successLoadMore)
                smartRefreshLayout.finishLoadMore()
        }

        @JvmStatic
        @BindingAdapter(value = ["finishLoadMoreWithNoMoreData"])
        fun setSMLZfinishLoadMoreWithNoMoreData(
            smartRefreshLayout: SmartRefreshLayout,
            succrssLoadMoreWithNoMoreData: Boolean
        ) {
            if (succrssLoadMoreWithNoMoreData)
                // Ends load-more and also marks that there is no more data to load.
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
        }

        @JvmStatic
        @BindingAdapter(value = ["finishRefresh"])
        fun setSMLZfinishRefresh(smartRefreshLayout: SmartRefreshLayout, successRefresh: Boolean) {
            if (successRefresh)
                smartRefreshLayout.finishRefresh()
        }
    }
}
