/*
 * Holds the state of a template playback screen in LiveData and ObservableField holders, and
 * starts draft downloads for a template. downLoadDraft launches in viewModelScope, so the work is
 * cancelled when the view model is cleared. It hands the downLoad and downLoadProgress holders to
 * the repository along with the template.
 */
package com.welvira.aicut.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.PlayActivity
import kotlinx.coroutines.launch

class PlayViewModel : BaseViewModel() {
    val title = MutableLiveData<String>("剪同款")
    val data = MutableLiveData<PlayActivity.GSYDataConfig>()
    val imgData = MutableLiveData<String>()
    val bean_Data = MutableLiveData<TemplateShowInfo>()
    val gsyPause = ObservableField<Boolean>()
    val gsyDestory = ObservableField<Boolean>()
    /**
     * Lazy, so these two holders are created only when something first reads them.
     */
    val downLoad by lazy { MutableLiveData<TemplateShowInfo>() }
    val downLoadProgress by lazy { MutableLiveData<Int>() }


    fun downLoadDraft(info: TemplateShowInfo) {
        viewModelScope.launch {
            DataRepository.getInstance().downLoadDraftData(downLoad,downLoadProgress,info)
        }
    }
}
