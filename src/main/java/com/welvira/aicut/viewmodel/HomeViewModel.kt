/*
 * Holds the home screen's state as LiveData: a draft list with per-item selection and edit flags,
 * and a paged book-list feed loaded through DataRepository. Drafts arrive through draftDataChange,
 * draftEditChange moves them into and out of edit mode, and deleteCheckDraftData removes the
 * selected ones. The book feed starts with getBoomBookBodyState, which stores the category list
 * and refreshes from entry 4. Each load-more call picks a category from a fixed order keyed by
 * loadCount, and notifyHomeBookState appends the results and advances the counter. Most updates
 * use postValue, so reading .value right afterwards can still return the old data.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.model.ISortApi
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.MyTriple
import com.welvira.aicut.utils.toArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BasePageViewModel<TemplateShowInfo, String>() {
    val index = MutableLiveData<Int>()
    val viewPagerIndex = MutableLiveData<Int>()

    //草稿的提交对象
    val draftSubmit = MutableLiveData<ArrayList<MyTriple<IShortVideoInfo, Boolean, Boolean>>>()

    val isDelete = MutableLiveData<Boolean>()

    val notifyRecycler = MutableLiveData<Boolean>()

    //首页书单页数加载的篇数 0-1-2-3-4-5-6-7-8-9-10
    var loadCount: MutableLiveData<Int> = MutableLiveData(0)

    //首页书单的所有数据
    val homeBookListData = MutableLiveData<ArrayList<ISortApi>>()

    //当前是否是编辑状态
    var isEdit: MutableLiveData<Boolean> = MutableLiveData(false)

    //草稿有无数据
    var draftIsHaveData: MutableLiveData<Boolean> = MutableLiveData(false)

    //编辑全选文本状态
    var editText: MutableLiveData<String> = MutableLiveData("编辑")

    //是否显示编辑
    val isShowEdit: MutableLiveData<Boolean> = MutableLiveData(false)

    /*
    草稿
     */
    val draftList by lazy { MutableLiveData<List<IShortVideoInfo>>() }

    /*
    * 书单--标题
    * */
    val bookTitle by lazy { MutableLiveData<ArrayList<ISortApi>>() }

    /*
    * 删除草稿
    * */
    val deleteDraft by lazy { MutableLiveData<Boolean>() }


    fun notifyDraftData() {
    }

    /**
     * 删除草稿
     */
    fun deleteCheckDraftData() {
        val listOf = ArrayList<IShortVideoInfo>()
        // Each draft is a triple: second marks it as selected for deletion and third marks edit
        // mode. Nothing happens if draftSubmit was never set.
        val value = draftSubmit.value ?: return

        val filter = value.filter {
            it.second
        }
        // With nothing selected, the method returns and the list stays as it is.
        if (filter.isNullOrEmpty()) return else {
            filter.forEach { item ->
                listOf.add(item.first)
            }
        }

        val filter2 = value.filter {
            !it.second
        }

        // The unselected drafts are posted back at once, so the list drops the deleted ones before
        // the repository call finishes.
        draftSubmit.postValue(filter2.toArrayList())

        viewModelScope.launch {
            // The repository reports the outcome through deleteDraft.
            DataRepository.instance.deleteDraftData(
                deleteDraft,
                listOf
            )
        }
    }

    /**
     * 添加草稿
     */
    fun draftDataChange(list: List<IShortVideoInfo>) {
        // An empty list only clears draftIsHaveData and returns, so draftSubmit keeps its previous
        // entries.
        if (list.isNullOrEmpty()) {
            draftIsHaveData.postValue(false)
            return
        } else {
            draftIsHaveData.postValue(true)
        }
        val submit = arrayListOf<MyTriple<IShortVideoInfo, Boolean, Boolean>>()
        list.forEach {
            // Every draft starts unselected and out of edit mode.
            val draftData = MyTriple<IShortVideoInfo, Boolean, Boolean>(
                it, false, false
            )
            submit.add(draftData)
        }

        draftSubmit.postValue(
            submit
        )
    }

    /**
     * 编辑操作，进入编辑、取消编辑
     */
    fun draftEditChange(mandatory: Boolean = false) {
        val submit = draftSubmit.value ?: return
        // The button label also holds the state: "编辑" means not editing and "取消" means editing.
        var isEdit = editText.value ?: return
        // A mandatory call only exits edit mode. It does nothing if the label already shows "编辑",
        // and otherwise resets after 200 ms.
        if (mandatory) {
            if (isEdit == "编辑") return  //说明已经是取消状态了
            else
                viewModelScope.launch {
                    delay(200)
                    editText.postValue("编辑")
                    this@HomeViewModel.isEdit.postValue(false)
                    // The same triples are changed in place and reposted, and changeRecyclerView
                    // tells the view to redraw.
                    submit.forEach {
                        it.third = false
                    }
                    draftSubmit.postValue(submit)
                    changeRecyclerView.postValue(true)
                }

        } else {
            if (isEdit == "编辑") {
                editText.postValue("取消")
                this.isEdit.postValue(true)
                submit.forEach {
                    it.third = true
                }
            } else if (isEdit == "取消") {
                editText.postValue("编辑")
                this.isEdit.postValue(false)
                submit.forEach {
                    it.third = false
                }
            }
            // If the label is neither value, the flags stay unchanged but the list is still
            // reposted.
            draftSubmit.postValue(submit)
            changeRecyclerView.postValue(true)
        }
    }


    /*
    * 获取书单的title
    * */
    fun getTitle() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getBookListTitle(bookTitle)
            }
        }
    }

    /*
    * 获取书单的内容
    * */

    //首页刷新
    fun getBoomBookBodyRefreshState(list: ArrayList<ISortApi>? = null) {
        successRefresh.postValue(true)
        // Prefers the stored list and falls back to the argument, because the postValue in
        // getBoomBookBodyState may not have applied yet. The list needs at least five entries
        // because index 4 is read.
        val list1 = homeBookListData.value ?: list ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getBookListBody(
                    baseTypeState, list1[4].id, 1, true
                )
            }
        }
    }

    //首页加载更多
    fun getBoomBookBodyLoadDataState() {
        // Maps the counter to a category index. After a refresh sets loadCount to 1, the loads
        // read 2, 8, 9, 10, 0, 1, 3, 5, 6, 7. Any count above 10 throws, and homeBookListData
        // needs 11 entries.
        val index = when (loadCount.value!!) {
            0 -> 4
            1 -> 2
            2 -> 8
            3 -> 9
            4 -> 10
            5 -> 0
            6 -> 1
            7 -> 3
            8 -> 5
            9 -> 6
            10 -> 7
            else -> throw IndexOutOfBoundsException("增加下标越界")
        }

        val list1 = homeBookListData.value!!
        val bookId = list1[index].id
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getBookListBody(
                    baseTypeState, bookId, 1, false
                )
            }
        }
    }

    //首次首页加载
    fun getBoomBookBodyState(list: ArrayList<ISortApi>) {
        homeBookListData.postValue(list)
        getBoomBookBodyRefreshState(list)
    }

    fun notifyHomeBookState(it: BasePageUseBean<TemplateShowInfo, String>) {
        val count = loadCount.value!!
        if (it.isRefresh) {
            // A refresh sets the counter to 1, so the next load skips index 4, which the refresh
            // already fetched.
            loadCount.postValue(1)
            submit.postValue(it.list)
        } else {
            // A count of 10 means the last category in the order was just loaded, so a
            // no-more-data signal is sent.
            if (count == 10) {
                succrssLoadMoreWithNoMoreData.postValue(true)
            } else {
                successLoadMore.postValue(true)
            }
            // Appends to the current list in place, or to a new one if none has been posted.
            val submitList = submit.value ?: arrayListOf()
            submitList.addAll(it.list)
            submit.postValue(submitList)
            loadCount.postValue(loadCount.value!! + 1)
        }
    }


    fun getDraftList_2() {
        viewModelScope.launch (Dispatchers.IO){
            withContext(Dispatchers.IO){
                // The repository posts the fetched drafts into draftList.
                DataRepository.instance.requestDraft(draftList)
            }
        }
    }

}
