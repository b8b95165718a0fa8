/*
 * Binding adapters that drive a GSYPlayerView from bound values: a config starts playback, a URL
 * sets the cover image, and boolean flags release or pause the player. Each adapter returns at
 * once on null, so layouts can bind these before the data exists.
 */
package com.welvira.aicut.bindingadapter

import androidx.databinding.BindingAdapter
import com.pelvovik.ui.GSYPlayerView
import com.welvira.aicut.ui.PlayActivity

class GSYPlayerViewBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter("GSYDataConfig")
        fun setGSYBaseData(
            gsyPlayerView: GSYPlayerView,
            gsyDataConfig: PlayActivity.GSYDataConfig?
        ) {
            if (gsyDataConfig == null) return
            // setUp with url, cache flag and title runs before customDetail and startPlayLogic, so
            // playback starts on the newly set source.
            gsyPlayerView.setUp(gsyDataConfig.url, gsyDataConfig.cache, gsyDataConfig.title)
            gsyPlayerView.customDetail()
            gsyPlayerView.startPlayLogic()
        }

        @JvmStatic
        @BindingAdapter("GSYImgUrlAnimation")
        fun setGSYBaseDataUrl(
            gsyPlayerView: GSYPlayerView,
            url: String?
        ) {
            if (url == null) return
            gsyPlayerView.loadCoverImage(url)
        }


        @JvmStatic
        @BindingAdapter("GSYOnDestory")
        fun setGSYOnDestory(gsyPlayerView: GSYPlayerView, onDestory: Boolean?) {
            if (onDestory == null) return
            if (onDestory) gsyPlayerView.release()
        }

        @JvmStatic
        @BindingAdapter("GSYPause")
        fun setGSYOnPause(gsyPlayerView: GSYPlayerView, onPause: Boolean?) {
            if (onPause == null) return
            // Pauses only while playing; false, or a player not in playing state, does nothing.
            if (gsyPlayerView.isInPlayingState && onPause)
                gsyPlayerView.onVideoPause()
        }

    }
}
