package com.welvira.aicut.ui.activity

import androidx.lifecycle.viewModelScope
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

internal class LoadVideoContentAction(
    private val videoViewModel: VideoViewModel,
    private val commodity: Commodity
) : () -> Unit {
    override fun invoke() {
        // getVideoContent runs in the view model's scope, so the call is cancelled when that view
        // model is cleared.
        videoViewModel.viewModelScope.launch {
            videoViewModel.getVideoContent(commodity.id)
        }
    }
}
