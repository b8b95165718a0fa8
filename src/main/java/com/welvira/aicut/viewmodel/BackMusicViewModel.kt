/*
 * Backs the background music screen. It holds the title, the clicked item, the tab state and
 * index, and the list of music categories loaded by getBackMusicTitle.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BackMusicClassState
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.BackMusicActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackMusicViewModel : BaseViewModel() {
    //点击的item
    val framengItemChecked = MutableLiveData<Pair<BackMusicState,Boolean>>()

    val title = MutableLiveData<String>(
        "背景音乐"
    )

    //TabAdapter使用api
    val tabAdapter = MutableLiveData<BackMusicActivity.BackTabState>()

    val tabLayoutIndex = MutableLiveData<Int>()


    /**
     * Lazily created backing data for the category list, exposed through backMusicClass.
     */
    private val backMusicClassLiveData by lazy {
        MutableLiveData<ArrayList<BackMusicClassState>>()
    }

    val backMusicClass: MutableLiveData<ArrayList<BackMusicClassState>>
        get() = backMusicClassLiveData

    /**
     * Loads the categories through DataRepository on the IO dispatcher; the result is delivered
     * into backMusicClass and failures into errorState.
     */
    fun getBackMusicTitle() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getBackMusicClassState(
                    backMusicClass, errorState
                )
            }
        }
    }
}
