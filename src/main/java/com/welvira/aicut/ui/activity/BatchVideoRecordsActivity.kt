/*
 * Shows the records of one batch AI video task as a two-column grid of cover images, and tapping a
 * cover opens that video for review. The activity's companion starter puts the task number into
 * the launching intent, and onCreate draws a background and a back button above the BatchVideo
 * composable. BatchVideo reads the task number back from the hosting activity's intent and asks
 * the VideoViewModel for the batch detail. It then copies each batchVideosState emission into a
 * local list that the grid renders: Success replaces the list, Error shows a toast, and Loading
 * only logs.
 */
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
import android.app.Activity
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.data.remote.bean.BatchVideoBean
import com.welvira.aicut.data.remote.bean.BatchVideos
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape24
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.viewmodel.VideoViewModel

/**
 *批量ai视频 list页面
 * */
@AndroidEntryPoint
class BatchVideoRecordsActivity:Hilt_BatchVideoRecordsActivity() {
    companion object{
        /**
         * The task number travels under the TASK_NO_KEY extra; a reader of this screen must use
         * the same key.
         */
        fun startActivity(context: Context, taskNo: String){
            context.startActivity(Intent(context, BatchVideoRecordsActivity::class.java)
                .putExtra(TASK_NO_KEY, taskNo))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is turned on before setContent so content can draw behind the system bars.
        // The unpadded background image reaches under them, while the Column uses the Scaffold's
        // innerPadding to stay clear.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
                    Box (modifier = Modifier.fillMaxSize()){
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillBounds // 缩放模式
                        )
                        Column (modifier = Modifier.padding(innerPadding)){
                            Box (modifier = Modifier.fillMaxWidth()){
                                Image(
                                    bitmap = ImageBitmap.imageResource(R.drawable.h),
                                    contentDescription = "返回",
                                    modifier = Modifier
                                        .padding(12.dp)
                                        .align(Alignment.CenterStart)
                                        .clickable {
                                            // The back arrow goes through the dispatcher rather
                                            // than calling finish, so any registered back
                                            // callbacks run just as they do for the system back
                                            // gesture.
                                            onBackPressedDispatcher.onBackPressed()
                                        },
                                )
                            }
                            // BatchVideo gets its VideoViewModel from its default viewModel()
                            // argument, which is scoped to this activity.
                            BatchVideo()
                        }
                    }

                }
            }
        }
    }

}

private const val TAG = "BatchVideoRecordsActivity"
/**
 * Because this key is file-private, only startActivity and BatchVideo in this file can write or
 * read the extra.
 */
private const val TASK_NO_KEY = "task_no_key"

@Composable
fun BatchVideo(model: VideoViewModel = viewModel()) {
    val context = LocalContext.current
    // Keyed on Unit, the effect runs once when BatchVideo enters composition, so later
    // recompositions do not repeat the request. If the context is not an Activity or the extra is
    // absent, no request is made and the grid stays empty.
    LaunchedEffect(Unit) {
        val taskNo = (context as? Activity)?.intent?.getStringExtra(TASK_NO_KEY)
        taskNo?.let { model.getBatchVideoDetail(it) }
    }
    val batchVideo by model.batchVideosState.collectAsState()
    // remember keeps the list across recompositions, and because it is a snapshot state list, the
    // grid recomposes after each clear or addAll.
    val videoList = remember { mutableStateListOf<BatchVideoBean>() }
    // Keying on batchVideo restarts the effect for every new state the view model emits.
    LaunchedEffect(key1 = batchVideo) {
        when (batchVideo) {
            is UiState.Loading -> Log.i(TAG, "BatchVideo -> loading...")
            is UiState.Success -> {
                val batchVideos = (batchVideo as UiState.Success<BatchVideos>).data
                Log.i(TAG, "BatchVideo -> batchVideos: $batchVideos")
                // The list is cleared before the add, so each Success replaces the earlier content
                // instead of appending to it. For example, a Success with 3 subtasks followed by
                // one with 4 leaves 4 cells, not 7.
                videoList.clear()
                videoList.addAll(batchVideos.subtaskList)
            }

            is UiState.Error -> {
                // If the exception has no message, toString on the null value gives the text
                // "null", and that is what the toast shows.
                val message = (batchVideo as UiState.Error).exception.message.toString()
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // With two fixed columns and an 11dp horizontal gap, each cell is half of the remaining width.
    // On a 360dp-wide content area that is (360 − 11) / 2 = 174.5dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(id = R.color.u0),
                topLeftRightRoundedCornerShape24,
            )
            .padding(top = 10.dp)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
    ) {

        items(count = videoList.size) { index ->
            val videoBatchVideoBean = videoList[index]

            // The cover loads asynchronously, and drawable o0 is shown both while it loads and if
            // the load fails.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(videoBatchVideoBean.getCover())
                    .placeholder(R.drawable.o0)
                    .error(R.drawable.o0)
                    .build()
            )

            Image(
                painter = painter,
                contentDescription = "image",
                modifier = Modifier
                    .clip(roundedCornerShape12)
                    .clickable {
                        // The video string is parsed into a Uri only when the cover is tapped, and
                        // that Uri is handed to VideoReviewActivity.
                        val videoUrl = Uri.parse(videoBatchVideoBean.getVideo())
                        VideoReviewActivity.startActivity(context, videoUrl)
                    },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
