/*
 * Posts the sort categories from a SortModel to a LiveData as a new ArrayList. The model is
 * recycled whether the call succeeds or fails.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.ISortApi
import com.pelvovik.mvp.model.SortModel
import kotlin.jvm.internal.Ref

class BookListTitleCallBack(
    val sortModel: Ref.ObjectRef<SortModel>,
    val bookTitleListStte: MutableLiveData<ArrayList<ISortApi>>
) :
    SortModel.SortCallBack {
    override fun onFailed(msg: String?) {
        // Failure posts nothing to the LiveData.
        sortModel.element?.recycle()
    }

    override fun onSort(sortApis: ArrayList<ISortApi>?) {
        bookTitleListStte.postValue(ArrayList(sortApis))
        sortModel.element?.recycle()
    }
}
