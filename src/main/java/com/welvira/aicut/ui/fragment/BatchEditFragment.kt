package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.welvira.aicut.R
import com.welvira.aicut.databinding.FragmentToolBinding
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BatchEditFragment private constructor() : Hilt_BatchEditFragment<FragmentToolBinding>(FragmentToolBinding::inflate) {
    /**
     * The view model is scoped to this fragment by viewModels().
     */
    private val videoViewModel: VideoViewModel by viewModels()

    companion object {
        fun newInstance(): BatchEditFragment {
            return BatchEditFragment()
        }
    }

    override fun initView() {
        binding.contentView.setContent {
            // The context is captured here because the click lambda runs outside composition and
            // cannot read LocalContext itself.
            val context = LocalContext.current
            MaterialTheme {
                // TopStart alignment pins both the header image and the column to the top-left, so
                // the content overlays the top of the background image.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.batch_edit_background)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This image is drawn first inside the Box, so it sits behind the column;
                    // FillBounds stretches it to the full width without keeping its aspect ratio.
                    Image(
                        bitmap = ImageBitmap.imageResource(R.drawable.batch_edit_top_background),
                        contentDescription = "背景",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // statusBarsPadding comes before the fixed padding, so the title row
                        // clears the status bar first and the 16dp top gap is measured below it.
                        Row(
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(start = 18.dp, top = 16.dp, end = 12.dp, bottom = 0.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = stringResource(R.string.batch_edit_title),
                                color = colorResource(R.color.batch_edit_title_text),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.ExtraBold,
                                fontFamily = FontFamily(Font(R.font.title_font))
                            )
                            // The clickable modifier is applied before background and padding, so
                            // the tap target covers the whole pill including its padding and
                            // rounded fill.
                            Row(
                                modifier = Modifier
                                    .clickable { BatchTaskVideoActivity.startActivity(context) }
                                    .background(Color.White, shape = roundedCornerShape14)
                                    .padding(horizontal = 8.dp, vertical = 3.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_task_record),
                                    contentDescription = "文字记录",
                                    modifier = Modifier.size(16.dp)
                                )
                                // This spacer keeps a 4dp gap between the 16dp icon and the label.
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.task_record),
                                    color = colorResource(R.color.task_record_text),
                                    fontSize = 13.sp
                                )
                            }
                        }
                        // BatchEditScreen receives the hosting activity, so this call must run
                        // only while the fragment is attached.
                        BatchEditScreen(requireActivity())
                    }
                }
            }
        }
    }

    override fun initData() {

    }
}
