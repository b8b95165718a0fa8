package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.PersonConfig

/**
 * AI混剪视频界面
 */
class MixVideoActivity : Hilt_MixVideoActivity() {

    companion object {

        fun startActivity(context: Context) {
            // Without a login this opens the login screen instead and returns, so the mix screen
            // is never started. The caller is not brought back here after logging in.
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            // The non-activity context is used as given. If it is not an activity, the launch
            // needs a new-task flag, which this intent does not add.
            context.startActivity(Intent(context, MixVideoActivity::class.java))
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw under the system bars. The Scaffold's inner padding
        // applied to the Column below keeps the header clear of them.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(containerColor = colorResource(R.color.u0)) { innerPadding ->
                    Column(
                        modifier = Modifier.padding(innerPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The back icon, title and records button share one Box, each aligned to
                        // its own edge. This keeps the title centred on the full width whatever
                        // the widths of the side items.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart,
                        ) {

                            Image(
                                bitmap = ImageBitmap.imageResource(R.drawable.h),
                                contentDescription = "返回",
                                modifier = Modifier
                                    .padding(12.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable { onBackPressedDispatcher.onBackPressed() }
                            )
                            Text(
                                text = stringResource(R.string.t0),
                                modifier = Modifier
                                    .align(alignment = Alignment.Center),
                                color = colorResource(R.color.v),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                            Row (
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .align(Alignment.CenterEnd)
                                    .clickable {
                                        MixVideoRecordsActivity.startActivity(this@MixVideoActivity)
                                    }
                                    .background(Color.White, roundedCornerShape14)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painterResource(R.drawable.q),
                                    contentDescription = "文字记录",
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.x0),
                                    color = colorResource(R.color.A), fontSize = 13.sp
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // The editor gets the activity itself as its context. The 180 dp is the
                        // height reserved for its bottom content.
                        MixEditBottomSheetScaffold(
                            context = this@MixVideoActivity,
                            bottomContentHeight = 180.dp,
                        )
                    }
                }
            }
        }
    }
}
