/*
 * Shows copy-writing categories as tabs, with the list coming from CopyWritingViewModel. onCreate
 * registers copyWritingTitleObserve on the view model's title list and then asks the view model to
 * load it. Each list the observer receives is wrapped with this activity and a new tab adapter,
 * then posted back to the view model for the layout to bind. Tab clicks write only the clicked
 * position into the view model, and the bound ClickProxy handles the back action.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.welvira.aicut.R
import com.welvira.aicut.adapter.TabLayoutCopyWritingAdapter
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.CopyWritingClassState
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.CopyWritingViewModel
import java.util.ArrayList

class CopyWritingActivity : BaseActivityCompant() {
    private val copyWritingViewModel: CopyWritingViewModel by viewModels()


    override fun getDataBindingConfig(): DataBindingConfig {
        // 33 and 32 are the generated data binding variable ids for the view model and the click proxy
        return DataBindingConfig(R.layout.activity_copy_writing, 33, copyWritingViewModel)
            .addBindinParam(32,ClickProxy())
    }

    /**
     * tabitem点击
     */
    private fun tablayoutItemClick():(data:CopyWritingClassState,position:Int)->Unit{

        // Ignores the clicked item's data and only publishes its position.
        return { data, position ->
            copyWritingViewModel.tabLayoutIndex.postValue(position)
        }
    }

    /**
     * Every new title list builds a fresh adapter and wrapper state; the previous adapter is not
     * reused.
     */
    val copyWritingTitleObserve = Observer<ArrayList<CopyWritingClassState>> { data ->
        val dataState = CopyItemViewModelState(
            data, this@CopyWritingActivity,
            TabLayoutCopyWritingAdapter(data).apply {
                clickItem = tablayoutItemClick()
            })

        copyWritingViewModel.copyWritingViewModelState.postValue(dataState)
    }

    inner class ClickProxy {
        fun back() {
            finish()
        }
    }

    /**
     * Groups the list, the host activity and the adapter so the layout receives them as one posted
     * value.
     */
    data class CopyItemViewModelState(
        val list: ArrayList<CopyWritingClassState>,
        val activity: FragmentActivity,
        val tabAdapter: TabLayoutCopyWritingAdapter
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copyWritingViewModel.run {
            // Bound to this activity's lifecycle, so the observer gets lists only while the
            // activity is active.
            copyWritingtitle.observe(this@CopyWritingActivity, copyWritingTitleObserve)
            getCopyTitle()
        }

    }
}
