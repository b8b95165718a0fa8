package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ComeIntoVideoActivity : Hilt_ComeIntoVideoActivity() {

    companion object {

        fun startActivity(
            context: Context,
            videoList: List<VideoBean>,
            cid: Int
        ) {
            val intent =
                Intent(context, ComeIntoVideoActivity::class.java)
            // Extras go in as an array so they can be read back with getParcelableArrayExtra. The
            // keys "video_list_key" and "cid_key" must match the reads in onCreate.
            intent.putExtra("video_list_key", videoList.toTypedArray())
            intent.putExtra("cid_key", cid)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content draws behind the system bars. innerPadding then
        // carries the bar insets.
        enableEdgeToEdge()
        // Sent on every onCreate, so a configuration-change recreation logs the event again.
        Utils.sendTalkingDataEvent("素材开始成片页_展示")
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { innerPadding ->
                    // Composable calls can't sit in try/catch, so failures are collected as a Result
                    runCatching {
                        // A missing extra gives null and throws. An empty array yields an empty
                        // list and does not throw. filterIsInstance drops any element that is not
                        // a VideoBean.
                        val videoList: List<VideoBean> =
                            IntentCompat.getParcelableArrayExtra(
                                intent,
                                "video_list_key",
                                VideoBean::class.java
                            )?.filterIsInstance<VideoBean>()
                                ?: throw RuntimeException("commodity is null")
                        // A missing cid falls back to 1. On failure only a log is written, and the
                        // Scaffold body stays empty.
                        ComeIntoVideoScreen(
                            this@ComeIntoVideoActivity,
                            intent.getIntExtra("cid_key", 1),
                            videoList,
                            Modifier.padding(
                                innerPadding
                            )
                        )
                    }.onFailure { e ->
                        Logger.e("ComeIntoVideoActivity", e.toString(), e)
                    }
                }
            }
        }
    }
}
