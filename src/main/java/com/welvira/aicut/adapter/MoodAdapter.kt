/*
 * Binds dubbing audio states to item_mood rows through data binding. The first row acts as a play
 * control, and the other rows are shown as selectable moods. Clicks go to setClick.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.DubbingDetailsAudiosState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemMoodBinding

class MoodAdapter(context: Context) :
    SimpleDataBindingAdapter<DubbingDetailsAudiosState, ItemMoodBinding>(
        context,
        R.layout.item_mood,
        diffCallback = object : DiffUtil.ItemCallback<DubbingDetailsAudiosState>() {
            /**
             * Rows count as the same item when emotionId matches, even if other fields differ.
             */
            override fun areItemsTheSame(
                oldItem: DubbingDetailsAudiosState,
                newItem: DubbingDetailsAudiosState
            ): Boolean =
                oldItem.emotionId == newItem.emotionId

            override fun areContentsTheSame(
                oldItem: DubbingDetailsAudiosState,
                newItem: DubbingDetailsAudiosState
            ): Boolean =
                oldItem == newItem
        }
    ) {
    init {
        setOnItemClickListener { view, item, position ->
            setClick(view, item, position)
        }
    }

    // Must be assigned before any row is clicked, because reading an unset lateinit throws.
    lateinit var setClick: ((View, DubbingDetailsAudiosState, Int) -> Unit)

    override fun onBindItem(
        binding: ItemMoodBinding,
        item: DubbingDetailsAudiosState,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Position 0 is bound from a copy with the title emptied and the icon taken from isPlayer.
        // If isPlayer is true it shows ic_mood_playing, and if false it shows ic_mood_play.
        if (position == 0) {
            binding.setChecked(false)
            if (item.isPlayer) {
                binding.setAudiosState(item.copy(emotionTitle = "", myicon = R.drawable.ic_mood_playing))
            } else {
                binding.setAudiosState(item.copy(emotionTitle = "", myicon = R.drawable.ic_mood_play))
            }
        } else {
            // Every other row is shown checked and bound unchanged.
            binding.setChecked(true)
            binding.setAudiosState(item)
        }
    }
}
