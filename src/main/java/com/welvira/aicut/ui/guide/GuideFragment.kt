/*
 * Builds one guide page from a "type" argument in the range 1 to 4. Type 1 shows a muted, looping
 * video plus an image, and types 2 to 4 show only an image. The VideoView's lifecycle calls run
 * only for type 1.
 */
package com.welvira.aicut.ui.guide

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseFragment
import com.welvira.aicut.databinding.FragmentGuideBinding

class GuideFragment private constructor() :
    BaseFragment<FragmentGuideBinding>(FragmentGuideBinding::inflate) {

    private var type = 1

    override fun initView() {
        // A missing argument falls back to 1, the video page.
        type = arguments?.getInt("type") ?: 1
        val binding = this.binding
        // Only type 1 keeps the VideoView visible; other types hide it and never set a video URI.
        binding.videoView.visibility = if (type == 1) View.VISIBLE else View.GONE
        when (type) {
            1 -> {
                binding.videoView.setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.setVolume(0f, 0f)
                    mediaPlayer.isLooping = true
                    binding.videoView.start()
                }
                val videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.f)
                binding.videoView.setVideoURI(videoUri)
                binding.imageView.setImageResource(R.drawable.g0)
            }

            2 -> {
                binding.imageView.setImageResource(R.drawable.h0)
            }

            3 -> {
                binding.imageView.setImageResource(R.drawable.i0)
            }
            4 -> {
                binding.imageView.setImageResource(R.drawable.j0)
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        // Only type 1 loads a video, so pages of other types skip stopPlayback, pause and resume.
        if (type == 1) {
            binding.videoView.stopPlayback()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (type == 1) {
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (type == 1) {
            binding.videoView.resume()
        }
    }

    companion object {
        /**
         * Creation goes through this factory because the constructor is private, and the type
         * travels in the arguments bundle that initView reads.
         */
        fun newInstance(type: Int) = GuideFragment().apply {
            val bundle = Bundle()
            bundle.putInt("type", type)
            arguments = bundle
        }
    }

}
