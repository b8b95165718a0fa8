/*
 * Builds a screen with a header and BatchEditScreen beneath it, inside the app theme on a scaffold
 * coloured u0. The header overlays a back icon at the start, a centered title and a rounded white
 * pill at the end that opens BatchTaskVideoActivity. The companion starter opens this screen only
 * when PersonConfig.isLogin is true, and otherwise opens LoginActivity.
 */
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
import com.welvira.aicut.ui.fragment.BatchEditScreen
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OneClickCreationActivity : Hilt_OneClickCreationActivity() {

    /**
     * Edge-to-edge is enabled before setContent. The scaffold's inner padding then carries the
     * system bar insets, and applying it to the Column keeps the header below the status bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold (
                    modifier = Modifier,
                    containerColor = colorResource(R.color.u0),
                ){ innerPadding ->
                    Column(
                        modifier = Modifier
                            .padding(innerPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The three header children are placed by alignment inside one Box, so the
                        // title stays centered on the full width whatever sits at either end.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Image(
                                bitmap = ImageBitmap.imageResource(R.drawable.h),
                                contentDescription = "返回",
                                modifier = Modifier
                                    .padding(12.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable {
                                        // This goes through the dispatcher rather than finishing
                                        // directly, so any back callback registered in this
                                        // activity runs first. Unlike the records screen, this
                                        // icon keeps the default click indication.
                                        onBackPressedDispatcher.onBackPressed()
                                    }
                            )

                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(R.string.G0),
                                color =  colorResource(R.color.v),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )

                            // Modifier order sets the hit area. The 12dp end padding lies outside
                            // the clickable region. The white rounded background and its 8dp
                            // horizontal, 2dp vertical inner padding lie inside it, so the whole
                            // pill responds to taps.
                            Row (
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .align(Alignment.CenterEnd)
                                    .clickable {
                                        // This activity is the context passed to
                                        // BatchTaskVideoActivity's own starter.
                                        BatchTaskVideoActivity.startActivity(this@OneClickCreationActivity)
                                    }
                                    .background(
                                        Color.White,
                                        roundedCornerShape14
                                    )
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ){
                                // A 16dp icon and a 4dp spacer keep the pill's icon and label in
                                // one compact row.
                                Image(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(R.drawable.i),
                                    contentDescription = "文字记录",
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.x0),
                                    color = colorResource(R.color.A),
                                    fontSize = 13.sp
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Passes the activity itself; BatchEditScreen takes the rest of the Column
                        // below the 16dp gap.
                        BatchEditScreen(this@OneClickCreationActivity)
                    }
                }

            }
        }
    }

    companion object {
        /**
         * This is the same login gate as the records screen. isLogin is checked when the method is
         * called, and a signed-out caller lands on LoginActivity instead.
         */
        fun startActivity(context: Context) {
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, OneClickCreationActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
