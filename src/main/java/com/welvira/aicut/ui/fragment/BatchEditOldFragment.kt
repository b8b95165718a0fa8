/*
 * Shows a batch-edit screen drawn with Jetpack Compose inside a view-binding layout. initView puts
 * a Compose tree into binding.contentView: a full-width background image lies under a column with
 * a header row and EditBottomSheetScaffold. The header holds a title and a tappable chip that
 * opens BatchTaskVideoActivity. The fragment keeps no state of its own, and each onResume logs and
 * records a page-display event.
 */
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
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
import com.welvira.aicut.R
import com.welvira.aicut.databinding.FragmentToolBinding
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injection is turned on here, and FragmentToolBinding::inflate is handed to the
 * Hilt_BatchEditOldFragment base as the constructor argument for the binding type.
 */
@AndroidEntryPoint
class BatchEditOldFragment :
    Hilt_BatchEditOldFragment<FragmentToolBinding>(FragmentToolBinding::inflate) {

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so every instance starts out the same.
         */
        fun newInstance(): BatchEditOldFragment = BatchEditOldFragment()
    }


    /**
     * Left empty because this fragment loads nothing itself, and all content comes from the
     * composables in initView.
     */
    override fun initData() {}

    override fun initView() {
        // binding.contentView must already be inflated when initView runs, because setContent is
        // called on it directly.
        binding.contentView.setContent {
            // The context is read once during composition so that the click lambda below can start
            // the activity without touching the fragment.
            val context = LocalContext.current
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.u0)),
                contentAlignment = Alignment.TopStart
            ) {
                // 背景图
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.s0),
                    contentDescription = "背景",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds
                )

                // 主内容（顶部 + 编辑面板）
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 顶部区域
                    Row(
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(start = 18.dp, top = 16.dp, end = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the title Text uses this font family, and the chip text keeps the
                        // default font.
                        val fontFamily = FontFamily(Font(resId = R.font.a))
                        Text(
                            stringResource(R.string.o),
                            Modifier,
                            color = colorResource(R.color.t),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = fontFamily
                        )

                        // clickable comes before background and padding in the chain, so the tap
                        // area covers the whole padded white chip and not just the icon and label.
                        Row(
                            modifier = Modifier
                                .clickable {
                                    // Every tap opens BatchTaskVideoActivity, and a double tap can
                                    // start it twice because nothing guards repeat clicks.
                                    BatchTaskVideoActivity.startActivity(context)
                                }
                                .background(Color.White, roundedCornerShape14)
                                .padding(horizontal = 8.dp, vertical = 5.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The 16dp icon, the 4dp spacer and the 13sp label set the chip's
                            // height together with its 5dp vertical padding.
                            Image(
                                painter = painterResource(R.drawable.i),
                                contentDescription = "文字记录",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                stringResource(R.string.x0),
                                color = colorResource(R.color.A),
                                fontSize = 13.sp,
                            )
                        }
                    }

                    Spacer(Modifier.height(18.dp))
                    // This gets the hosting activity instead of the fragment, and requireActivity
                    // throws IllegalStateException if the fragment is not attached when this
                    // composes.
                    EditBottomSheetScaffold(requireActivity())
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.i("BatchEditOldFragment", "onResume...")
        // context?.let skips the event while detached. Since onResume runs again on returning from
        // BatchTaskVideoActivity, one round trip records two display events.
        context?.let { Utils.oldTDEvent(it, "Batch_Details_Page_Display") }
    }

}
