/*
 * Plays one of three bundled videos, chosen at random, on a loop behind a membership offer. Two
 * panels, bottomLayout and topLayout, are swapped by taps on coverImage and centerText. Both offer
 * buttons send logged-out users to login and logged-in users to VipCenterActivity with an eventTag
 * extra. Playback is paused in onPause, resumed in onResume and stopped in onDestroy. onResume
 * also closes the screen whenever PersonConfig.isVip is true.
 */
package com.welvira.aicut.ui.guide

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivity
import com.welvira.aicut.databinding.ActivityGuideResultBinding
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.activity.VipCenterActivity
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils

class GuideResultActivity : BaseActivity<ActivityGuideResultBinding>() {

    /**
     * random() picks one of 0, 1 or 2, and the when below maps each to a raw video. Adding a video
     * needs both a new value here and a new branch.
     */
    private var randomList = arrayListOf(0, 1, 2)


    override fun getViewBinding(): ActivityGuideResultBinding {
        return ActivityGuideResultBinding.inflate(layoutInflater)
    }

    override fun initData() {
        Utils.sendTalkingDataEvent("结果引导页面_展示")
    }

    override fun initView() {
        binding.videoView.setOnPreparedListener { mediaPlayer -> // 当视频加载完成时，开始播放视频
            mediaPlayer.isLooping = true // 设置循环播放
            mediaPlayer.start()
        }


        // 设置视频准备监听器
        binding.videoView.setOnPreparedListener { mediaPlayer -> // 设置音量
            mediaPlayer.setVolume(20f, 20f)
            mediaPlayer.isLooping = true // 设置循环播放
            mediaPlayer.start()
        }

        val uri = "android.resource://" + Utils.getAppPackageName() + "/" + when (randomList.random()) {
            0 -> R.raw.guide_result_video_one
            1 -> R.raw.guide_result_video_two
            else -> R.raw.guide_result_video_three
        }


        // 设置视频路径
        binding.videoView.setVideoURI(Uri.parse(uri))

        // 开始播放视频
        binding.videoView.start()
        // The offer panel is shown first. topLayout's starting visibility comes from the layout.
        binding.bottomLayout.visibility = View.VISIBLE


        binding.actionText.setOnClickListener {
            Utils.sendTalkingDataEvent("结果引导页面_点击开通会员")
            // "it" is this one-pair array, which intentValues copies onto the VIP intent. The
            // login check runs at tap time.
            arrayOf("eventTag" to "结果引导_会员页").also {
                if (!PersonConfig.isLogin) {
                    startActivity(Intent(this@GuideResultActivity, LoginActivity::class.java))
                } else {
                    startActivity(
                        Intent(
                            this@GuideResultActivity, VipCenterActivity::class.java
                        ).apply {
                            intentValues(
                                this, it
                            )
                        })
                }
            }
        }



        // This has the same handler as actionText, with the same event and targets, so any change
        // must be made in both.
        binding.priceText.setOnClickListener {
            Utils.sendTalkingDataEvent("结果引导页面_点击开通会员")
            arrayOf("eventTag" to "结果引导_会员页").also {
                if (!PersonConfig.isLogin) {
                    startActivity(Intent(this@GuideResultActivity, LoginActivity::class.java))
                } else {
                    startActivity(
                        Intent(
                            this@GuideResultActivity, VipCenterActivity::class.java
                        ).apply {
                            intentValues(
                                this, it
                            )
                        })
                }
            }
        }



        // This hides the offer panel and shows topLayout. centerText reverses the swap.
        binding.coverImage.setOnClickListener {
            Utils.sendTalkingDataEvent("结果引导页面_挽留展示")
            binding.bottomLayout.visibility = View.GONE
            binding.topLayout.visibility = View.VISIBLE
        }

        // This is the only tap that closes the screen. It logs the same event as the back key.
        binding.descText.setOnClickListener {
            Utils.sendTalkingDataEvent("结果引导页面_退出")
            finish()
        }

        binding.centerText.setOnClickListener {
            Utils.sendTalkingDataEvent("结果引导页面_点击下载")
            binding.bottomLayout.visibility = View.VISIBLE
            binding.topLayout.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        // Playback is stopped before super.onDestroy so the media player is released while the
        // binding is still in use.
        binding.videoView.stopPlayback()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true after finish consumes the key, so super does not handle this back press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            Utils.sendTalkingDataEvent("结果引导页面_退出")
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pausing while hidden stops the video playing in the background.
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // VideoView.resume reopens the video, and the prepared listener then starts it looping
        // again.
        binding.videoView.resume()

        // This is checked on every resume, including the first. A user who is already a VIP sees
        // the screen close at once, and a user returning from the VIP screen after buying also
        // leaves it.
        if (PersonConfig.isVip) {
            finish()
        }

    }

}
