package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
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
import androidx.core.content.IntentCompat
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity() {
    companion object {
        fun startActivity(context: Context, params: SubmitTaskBean) {
            // The extra key must match the one read back in onCreate; SubmitTaskBean travels as a
            // Parcelable, so it has to stay parcelable.
            context.startActivity(Intent(context, TaskDetailActivity::class.java).putExtra("query_param_key", params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is set before setContent so the first frame already lays out behind the
        // bars.
        enableEdgeToEdge()
        setContent {
            // IntentCompat gives the typed lookup on all API levels; the result is null when the
            // extra is missing or of another type, and TaskDetail receives that null as is.
            val queryParam =
                IntentCompat.getParcelableExtra(intent, "query_param_key", SubmitTaskBean::class.java)
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(), containerColor = Color.White
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        Image(
                            bitmap = ImageBitmap.imageResource(id = R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillBounds
                        )
                        // The Scaffold's content padding goes only to TaskDetail, so the
                        // background image still draws under the system bars while the details
                        // stay clear of them.
                        TaskDetail(modifier = Modifier.padding(it), queryParam)
                    }
                }
            }
        }
    }
}
