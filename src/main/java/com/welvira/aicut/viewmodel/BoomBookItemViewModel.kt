/*
 * Loads pages of template items for one book list id, through the base class paging with its
 * current pageIdx and refresh flag.
 */
package com.welvira.aicut.viewmodel

import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.repository.DataRepository

class BoomBookItemViewModel : BasePageViewModel<TemplateShowInfo, String>() {
    fun getmoreData(id: String, isRefresh: Boolean) {
        super.getMoreData(isRefresh) {
            DataRepository.instance.getBookListBody(baseTypeState, id, pageIdx, isRefresh)
        }
    }
}
