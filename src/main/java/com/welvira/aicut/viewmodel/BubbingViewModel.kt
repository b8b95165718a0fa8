/*
 * Pages through the user's voice tasks through the base class paging. It marks the task the helper
 * reports as the one playing before the page goes on to the base class.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.helper.CollectActivityHelper
import com.welvira.aicut.repository.DataRepository

class BubbingViewModel : BasePageViewModel<QueryPhshVoiceDataState, Int>() {

    val title = MutableLiveData<String>("我的配音作品")

    /**
     * Passes errorState as well as baseTypeState, so the repository can report failures separately
     * from results.
     */
    fun getMoreData(isRefresh: Boolean) {
        super.getMoreData(isRefresh) {
            DataRepository.instance.queryAllPushVoicrTask (
                baseTypeState,
                errorState,
                pageIdx,
                isRefresh
            )
        }
    }

    /**
     * Sets player on each item whose taskId equals the helper's task id. Non-matching items keep
     * their incoming player value.
     */
    override fun notifyData(it: BasePageUseBean<QueryPhshVoiceDataState, Int>) {
        it.list.forEachIndexed { index, queryPhshVoiceDataState ->
            if(CollectActivityHelper.INSTANCE().getTaskIdData() == queryPhshVoiceDataState.taskId){
                it.list[index].player = true;
            }
        }
        super.notifyData(it)
    }
}
