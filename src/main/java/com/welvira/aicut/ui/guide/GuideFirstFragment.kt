/*
 * Plays a muted, looping intro video from a raw resource on the guide's first page. Playback is
 * paused and resumed with the fragment's lifecycle and stopped when its view is destroyed.
 */
package com.welvira.aicut.ui.guide

import android.net.Uri
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseFragment
import com.welvira.aicut.databinding.FragmentGuideFirstBinding

class GuideFirstFragment private constructor() :
    BaseFragment<FragmentGuideFirstBinding>(FragmentGuideFirstBinding::inflate) {

    override fun initView() {
        val binding = this.binding
        // Playback starts only once the player is prepared, with volume 0 and looping on.
        binding.videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.isLooping = true
            binding.videoView.start()
        }

        // 设置视频URI
        val videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.b)
        binding.videoView.setVideoURI(videoUri)
    }

    override fun initData() {

    }

    /**
     * Stops playback before the superclass tears down the view, while the binding is still usable.
     */
    override fun onDestroyView() {
        binding.videoView.stopPlayback()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    companion object {
        fun newInstance() = GuideFirstFragment()
    }

}
