package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 *批量ai视频 list页面
 * */
@AndroidEntryPoint
class BatchVideoRecordsActivity:Hilt_BatchVideoRecordsActivity() {
    companion object{
        /**
         * The task number travels under the "task_no_key" extra; a reader of this screen must use
         * the same key.
         */
        fun startActivity(context: Context, taskNo: String){
            context.startActivity(Intent(context, BatchVideoRecordsActivity::class.java)
                .putExtra("task_no_key", taskNo))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the window draws behind the system bars and Scaffold reports
        // their insets.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
                    Box (modifier = Modifier.fillMaxSize()){
                        // Drawn first and outside the padded Column, so the background runs under
                        // the system bars once edge-to-edge is on; only its width is fixed, so its
                        // height follows the drawable.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillBounds // 缩放模式
                        )
                        // The inset padding goes on this Column alone, keeping the back button and
                        // list clear of the status and navigation bars while the background stays
                        // full-bleed.
                        Column (modifier = Modifier.padding(innerPadding)){
                            Box (modifier = Modifier.fillMaxWidth()){
                                Image(
                                    bitmap = ImageBitmap.imageResource(R.drawable.h),
                                    contentDescription = "返回",
                                    modifier = Modifier
                                        .padding(12.dp)
                                        .align(Alignment.CenterStart)
                                        .clickable {
                                            // Goes through the dispatcher, not finish(), so any
                                            // registered back callbacks still run before the
                                            // screen closes.
                                            onBackPressedDispatcher.onBackPressed()
                                        },
                                )
                            }
                            BatchVideo()
                        }
                    }

                }
            }
        }
    }

}
