/*
 * Turns server response beans and caught exceptions into a Triple of code, message and an extra
 * value, and posts it to the caller's error LiveData. Every outcome reaches observers in this one
 * shape.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.AnalysisBean
import com.welvira.aicut.base.BaseBean
import com.welvira.aicut.base.BasePageBean

open class BaseDataRepository(){
    fun dataCallBack(errorState: MutableLiveData<Triple<Int, String, *>>, bean:BaseBean<*>,third:Any=""){
        errorState.postValue(Triple(bean.code, bean.content, third))
    }

    fun errorException(errorState: MutableLiveData<Triple<Int, String, *>>, e: Exception,third:Any=""){
        // A code of -1 marks a caught exception. A null message is posted as an empty string.
        errorState.postValue(Triple(-1, e.message ?: "", third))
    }

    fun dataCallBack(errorState: MutableLiveData<Triple<Int, String, *>>, bean:BasePageBean<*>,third:Any=""){
        errorState.postValue(Triple(bean.code, bean.content, third))
    }

    fun dataCallBack(errorState: MutableLiveData<Triple<Int, String, *>>, bean:AnalysisBean,third:Any=""){
        // AnalysisBean carries its text in errMsg, not content.
        errorState.postValue(Triple(bean.code, bean.errMsg, third))
    }
}
