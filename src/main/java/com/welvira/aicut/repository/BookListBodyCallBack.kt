/*
 * Receives one page of templates from a SortModel request and posts it to a LiveData as a
 * BasePageUseBean, together with its category, page numbers and refresh flag. The SortModel is
 * recycled after success or failure.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.template.TemplateShowInfo
import com.pelvovik.mvp.model.SortModel
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.utils.toArrayList
import kotlin.jvm.internal.Ref

/**
 * Holding the model through a Ref lets it be set after this callback is built. A null element
 * skips recycling.
 */
class BookListBodyCallBack(
    val sortModel: Ref.ObjectRef<SortModel>,
    val baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
    val isRefresh: Boolean
) : SortModel.PageCallBack<TemplateShowInfo> {
    override fun onFailed(msg: String?) {
        // Failure posts nothing, so observers receive no page for this request.
        sortModel.element?.recycle()
    }

    override fun onData(list: List<TemplateShowInfo>, category: String, currentPage: Int,lastPage:Int) {
        baseTypeAliasPageState.postValue(
            BasePageUseBean
                (list.toArrayList(), category, currentPage, lastPage, isRefresh)
        )
        sortModel.element?.recycle()
    }
}
