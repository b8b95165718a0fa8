package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.AnalysisBean
import com.welvira.aicut.base.BaseBean
import com.welvira.aicut.base.BasePageBean

/**
 * Shared helpers that turn a response or exception into a (code, message, extra) triple posted to
 * a LiveData.
 */
open class BaseDataRepository(){
    fun MutableLiveData<Triple<Int, String, *>>.dataCallBack(bean:BaseBean<*>,third:Any=""){
        this.postValue(Triple(bean.code, bean.content, third))
    }

    fun MutableLiveData<Triple<Int, String, *>>.errorException(e: Exception,third:Any=""){
        // Exceptions are reported with code -1 and an empty message when the exception has none.
        this.postValue(Triple(-1, e.message ?: "", third))
    }

    fun MutableLiveData<Triple<Int, String, *>>.dataCallBack(bean:BasePageBean<*>,third:Any=""){
        this.postValue(Triple(bean.code, bean.content, third))
    }

    fun MutableLiveData<Triple<Int, String, *>>.dataCallBack(bean:AnalysisBean,third:Any=""){
        // This bean carries its message in errMsg rather than content.
        this.postValue(Triple(bean.code, bean.errMsg, third))
    }
}
