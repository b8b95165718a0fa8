package com.welvira.aicut.ui.activity

import androidx.lifecycle.viewModelScope
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

/**
 * Wraps a content fetch as a click callback; each invoke launches a new coroutine, so repeated
 * taps start repeated requests.
 */
class LoadVideoContentAction(
    val videoViewModel: VideoViewModel,
    val videoStatus: VideoStatus
) : () -> Unit {
    override fun invoke() {
        videoViewModel.viewModelScope.launch {
            videoViewModel.getVideoContent(videoStatus.commodityId)
        }
    }
}
