/*
 * Holds the text and labels for a text extraction screen, with a character counter capped at 5000
 * in its label.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.CopyWritingItemState

class CopyTextViewModel : BaseViewModel() {

    val title = MutableLiveData<String>()
    val submit = MutableLiveData<ArrayList<String>>()


    val content = MutableLiveData<String>()
    val textCount = MutableLiveData<String>()

    val bean_Data = MutableLiveData<CopyWritingItemState>()

    /**
     * For example, a count of 120 posts "120/5000字"; postValue allows calls off the main thread.
     */
    fun postValueTextCount(count: Int) {
        textCount.postValue("$count/5000字")
    }

    init {
        title.postValue("短视频文案提取")
    }

}
