/*
 * Exposes one observable title string, which nothing in this class sets.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BaseViewModel

class Dialog_DoubleFunctionViewModel :BaseViewModel(){
    //标题
    val title = MutableLiveData<String>()
}
