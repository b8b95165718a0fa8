/*
 * Holds a url and a name as LiveData, both unset until a caller posts them.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BaseViewModel

class WebViewViewModel : BaseViewModel() {

    val url = MutableLiveData<String>()
    val name = MutableLiveData<String>()
}
