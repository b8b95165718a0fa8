/*
 * Holds the teleprompter draft list state as LiveData. Repository calls load or delete drafts and
 * report through their own LiveData. notifySubmit and deleteSuccess then turn those results into
 * the list, the count label and the hasData flag. The editText label doubles as the edit-mode flag
 * that editModel toggles.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.toArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeleprompterViewModel : BaseViewModel() {

    val title = MutableLiveData<String>()
    val editText = MutableLiveData<String>()
    /**
     * Starts false and is only set true by notifySubmit for a non-empty list.
     */
    val hasData = MutableLiveData(false)
    val submit = MutableLiveData<List<TeleprompterState>>()
    val dataCount = MutableLiveData<String>()
    /**
     * Posted true after editModel and deleteSuccess change the items, and never posted false here.
     */
    val notifyRecyclerview = MutableLiveData<Boolean>()

    init {
        title.postValue("提词器")
        editText.postValue("编辑")
    }

    /**
     * 切换列表编辑状态
     * mandatory 为 true 时只退出编辑状态
     */

    fun editModel(mandatory:Boolean = false) {
        // The label is the mode: 编辑 means not editing and any other value means editing. An unset
        // label counts as not editing.
        val edit = editText.value ?: "编辑"

        // With no list loaded, nothing changes, not even the label or the refresh signal.
        val submit1 = submit.value ?: return

        // mandatory only ever leaves edit mode, so calling it while not editing does nothing.
        if (mandatory){

            if (edit == "编辑"){
                return
            }

            editText.postValue("编辑")

            // setEdit is called on each item and the same instances are returned, so the posted
            // list holds the original objects.
            submit.postValue(submit1.map {
                it.setEdit(false)
                it
            })
        }else{

            if (edit == "编辑"){

                editText.postValue("取消")

                submit.postValue(submit1.map {
                    it.setEdit(true)
                    it
                })
            }else{

                editText.postValue("编辑")

                submit.postValue(submit1.map {
                    it.setEdit(false)
                    it
                })
            }
        }

        notifyRecyclerview.postValue(true)
    }

    /**
     * 删除我的草稿
     */
    val deleteListState: MutableLiveData<TeleprompterState> by lazy {
        MutableLiveData()
    }

    fun deleteListState(bean: TeleprompterState) {
        viewModelScope.launch {
            DataRepository.getInstance().deleteTeleprompterList(deleteListState, bean)
        }
    }

    /**
     * Removes bean from the list using its equality, then republishes the count and the list. When
     * the last draft goes, the label resets and hasData is cleared.
     */
    fun deleteSuccess(bean: TeleprompterState){

        val submit1 = submit.value ?: return

        val arrayList = submit1.toArrayList()

        arrayList.remove(bean)

        // For example, three drafts minus one gives 台词草稿(2).
        dataCount.postValue("台词草稿(${arrayList.size})")

        if (arrayList.size == 0){

            editText.postValue("编辑")
            hasData.postValue(false)
        }

        submit.postValue(arrayList)

        notifyRecyclerview.postValue(true)
    }

    /**
     * 获取草稿列表
     */
    val queryListState: MutableLiveData<ArrayList<TeleprompterState>> by lazy {
        MutableLiveData()
    }

    fun notifySubmit(arrayList: ArrayList<TeleprompterState>) {

        // An empty result updates only hasData and the count, so submit keeps the list it held
        // before.
        if (arrayList.isEmpty()){

            hasData.postValue(false)
            dataCount.postValue("台词草稿(${0})")

        }else{

            hasData.postValue(true)
            dataCount.postValue("台词草稿(${arrayList.size})")
            submit.postValue(arrayList)
        }
    }

    fun queryListState() {
        viewModelScope.launch {
            // Waits 200 ms, then hands queryListState and errorState to the repository to post
            // into.
            delay(200)
            DataRepository.getInstance().queryTeleprompterList(queryListState, errorState)
        }
    }
}
