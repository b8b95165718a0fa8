/*
 * Lists drafts in item_draft rows, each item a MyTriple of the draft's IShortVideoInfo, a checked
 * flag and a flag for whether the check state is shown. A row click first toggles the checked flag
 * in place when the third flag is set and rebinds that row, then passes the click on to
 * setOnItemClick. onBindItem turns the info into a MyDraftAdapterBean of display strings.
 */
package com.welvira.aicut.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.api.IShortVideoInfo
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemDraftBinding
import com.welvira.aicut.utils.MyTriple
import java.text.DecimalFormat

class DraftAdapter(context: Context) :
    SimpleDataBindingAdapter<MyTriple<IShortVideoInfo, Boolean, Boolean>, ItemDraftBinding>(
        context, R.layout.item_draft , object :
            DiffUtil.ItemCallback<MyTriple<IShortVideoInfo , Boolean , Boolean>>() {
            /**
             * Identity is the equals of the wrapped IShortVideoInfo objects, not of the whole
             * triple.
             */
            override fun areItemsTheSame(
                oldItem: MyTriple<IShortVideoInfo, Boolean , Boolean>,
                newItem: MyTriple<IShortVideoInfo, Boolean , Boolean>
            ): Boolean = oldItem.first==newItem.first

            /**
             * Contents count as unchanged whenever ids match, so a new list that differs only in
             * the two flags yields no row update from the diff; the click handler below rebinds
             * toggled rows itself.
             */
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: MyTriple<IShortVideoInfo, Boolean , Boolean>,
                newItem: MyTriple<IShortVideoInfo , Boolean , Boolean>
            ): Boolean =
                oldItem.first.id == newItem.first.id
        }
    ) {
    // Must be assigned before the first row click, or reading this lateinit property throws.
    lateinit var setOnItemClick: (View, MyTriple<IShortVideoInfo, Boolean , Boolean>, Int) -> Unit

    init {
        setOnItemClickListener { view: View, t: MyTriple<IShortVideoInfo, Boolean , Boolean>, i: Int ->
            if (t.third){
                t.second = !t.second
                notifyItemChanged(i)
            }
            // Runs after the toggle, so the callback sees the updated second value.
            setOnItemClick(view,t,i)
        }
    }

    data class MyDraftAdapterBean(
        val name:String,
        val size:String,
        val duration:String,
        val glide:String
    )

    override fun onBindItem(
        binding: ItemDraftBinding,
        item: MyTriple<IShortVideoInfo, Boolean , Boolean>,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.visible = item.third
        binding.checked = item.second
        val format = DecimalFormat("#.#")
        /**
         * Bytes to mebibytes, e.g. 1572864 / 1048576 = 1.5, shown with at most one decimal as
         * 约1.5M; a draftSize of 0 gives 0f and the <1M label.
         */
        val s = item.first.draftSize / (1024 * 1024f)
        binding.draftBean = MyDraftAdapterBean(
            name = item.first.name,
            duration = "时长"+format.format(item.first.duration)+"s",
            glide = item.first.cover,
            size = if (s==0f) "<1M" else "约"+format.format(s)+"M"
        )
    }
}
