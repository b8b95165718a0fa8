package com.welvira.aicut.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of [dp] between the items of a horizontal list (none before the first). */
class StartEndItemDecoration(private val dp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = ScreenUtils.dip2px(dp.toFloat())
    }
}

/** Spacing of [dp] between the items of a vertical list (none above the first). */
class TopBottomItemDecoration(private val dp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = ScreenUtils.dip2px(dp.toFloat())
    }
}
