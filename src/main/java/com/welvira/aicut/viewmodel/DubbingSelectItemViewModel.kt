/*
 * Loads paged classification items for a category id and, as each page arrives, flags the item
 * equal to the helper's current player data as playing before the base class handles the page.
 */
package com.welvira.aicut.viewmodel

import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.helper.DebbingSelectFragmentPalyerButtonHelper
import com.welvira.aicut.repository.DataRepository

class DubbingSelectItemViewModel : BasePageViewModel<ClassificationIdList, Int>() {
    fun getMoreData(id: Int, isRefresh: Boolean) {
        super.getMoreData(isRefresh) {
            DataRepository.instance.getDubbingClassListState(
                id,
                pageIdx,
                isRefresh,
                errorState,
                baseTypeState
            )
        }

    }


    override fun notifyData(it: BasePageUseBean<ClassificationIdList, Int>) {
        // With no player data, nothing is marked. Matching uses equals, and the inherited
        // isExistPlaer flag stops later pages from being scanned once a match is found. Within one
        // page, every equal item is flagged because the loop does not stop early.
        DebbingSelectFragmentPalyerButtonHelper.INSTANCE().getPlayerData()?.let { playerData ->
            if (!isExistPlaer) {
                it.list.forEach { data ->
                    if (data == playerData) {
                        data.play = true
                        isExistPlaer = true
                    }
                }
            }
        }
        super.notifyData(it)
    }
}
