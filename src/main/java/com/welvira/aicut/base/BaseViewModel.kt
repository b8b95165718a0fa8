/*
 * Base ViewModel that gives every subclass a lazily created error LiveData holding a triple.
 */
package com.welvira.aicut.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel() : ViewModel() {

    // 当前报错的errorType 和 message
    val errorState: MutableLiveData<Triple<Int, String,*>> by lazy {
        MutableLiveData<Triple<Int, String,*>>()
    }


}
