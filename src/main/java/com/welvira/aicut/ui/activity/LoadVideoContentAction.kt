/*
 * Starts loading video content for one commodity id when invoked, running getVideoContent in the
 * view model's coroutine scope, so the work stops if that view model is cleared.
 */
package com.welvira.aicut.ui.activity

import androidx.lifecycle.viewModelScope
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

internal class LoadVideoContentAction(
    private val videoViewModel: VideoViewModel,
    private val commodityId: Int
) : () -> Unit {
    /**
     * Both secondary constructors read the id once, at construction, and keep only that Int.
     */
    constructor(videoViewModel: VideoViewModel, commodity: Commodity) : this(videoViewModel, commodity.id)

    constructor(videoViewModel: VideoViewModel, videoStatus: VideoStatus) : this(videoViewModel, videoStatus.commodityId)

    override fun invoke() {
        // Each call launches a new coroutine, so repeated invocations start separate, possibly
        // overlapping loads.
        videoViewModel.viewModelScope.launch {
            videoViewModel.getVideoContent(commodityId)
        }
    }
}
