/*
 * Holds the about screen's title text as observable data.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BaseViewModel

class AboutViewModel: BaseViewModel(){
    val title = MutableLiveData<String>("关于我们")
}
