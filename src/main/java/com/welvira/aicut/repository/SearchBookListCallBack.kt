/*
 * Delivers one page of search results to a LiveData as a BasePageUseBean. On failure it still
 * posts, using the category, page and refresh flag given at construction. Both paths recycle the
 * SortModel.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.template.TemplateShowInfo
import com.pelvovik.mvp.model.SortModel
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.utils.toArrayList
import kotlin.jvm.internal.Ref

class SearchBookListCallBack(
    val baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
    val category: String,
    val currentPage: Int,
    val isRefresh: Boolean,
    val sortModel:Ref.ObjectRef<SortModel>
) : SortModel.PageCallBack<TemplateShowInfo> {
    override fun onFailed(msg: String?) {
        // A failed search posts an empty list with lastPage 0, so observers still receive a page
        // for the requested category and page.
        baseTypeAliasPageState.postValue(
            BasePageUseBean(
                ArrayList<TemplateShowInfo>(),
                category,
                currentPage,
                0,
                isRefresh
            )
        )
        sortModel.element?.recycle()
    }

    /**
     * The category and currentPage parameters shadow the constructor fields, so a success reports
     * the values from the response.
     */
    override fun onData(list: List<TemplateShowInfo>, category: String, currentPage: Int, lastPage:Int) {
        baseTypeAliasPageState.postValue(
            BasePageUseBean
                (list.toArrayList(), category, currentPage, lastPage, isRefresh)
        )
        sortModel.element?.recycle()
    }
}
