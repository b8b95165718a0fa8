package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.NoticeDialog
import com.welvira.aicut.ui.screen.roundedCornerShape16
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.SdkServices
import com.welvira.aicut.utils.Utils

private const val TAG = "SplashAdActivity"

@Composable
private fun SplashAdCard(modifier: Modifier, onAgreed: () -> Unit) {
    val context = LocalContext.current
    // Read once per composition and remembered, so the flag written on agreement does not hide the
    // dialog by itself; the caller's onAgreed has to move on.
    val needShowDialog = remember {
        mutableStateOf(GlobalConfig.isFirstEntryApp)
    }
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Logo and texts stack from the bottom because the column uses Arrangement.Bottom.
        Image(
            bitmap = ImageBitmap.imageResource(R.drawable.a),
            contentDescription = "logo",
            modifier = Modifier
                .size(80.dp)
                .clip(roundedCornerShape16)
        )
        Text(
            modifier = Modifier.padding(top = 16.dp, bottom = 80.dp),
            text = stringResource(R.string.i),
            color = colorResource(R.color.y),
            fontSize = 27.sp,
            fontFamily = FontFamily(Font(R.font.a))
        )
        Text(
            modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
            text = stringResource(R.string.v0),
            color = colorResource(R.color.d0),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(R.font.a))
        )
        // Agreement dialog shown on first launch only
        if (needShowDialog.value) {
            val annotatedString = buildAnnotatedString {
                // stringResource is allowed here because buildAnnotatedString runs inline inside
                // the composable.
                append("欢迎使用${stringResource(R.string.i)}!我们非常重视您的隐私和个人信息保护。在您使用之前,请认真阅读")
                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.p)
                    )
                ) {
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "click",
                            linkInteractionListener = remember(context) {
                                object : LinkInteractionListener {
                                    override fun onClick(link: LinkAnnotation) {
                                        WebViewActivity.startActivity(context,Constants.USER_AGREEMENT)
                                        Log.i(TAG, "OneKeyVideo -> click link: $link")
                                    }
                                }
                            }
                        )
                    ) {
                        append("《服务协议》")
                    }
                }
                // The separator sits outside both styled spans, so only the two bracketed titles
                // take the link colour and are clickable.
                append('及')
                withStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.p)
                    )
                ) {
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "click",
                            linkInteractionListener = remember(context) {
                                object : LinkInteractionListener {
                                    override fun onClick(link: LinkAnnotation) {
                                        WebViewActivity.startActivity(context,Constants.PRIVACY_AGREEMENT)
                                        Log.i(TAG, "OneKeyVideo -> click link: $link")
                                    }
                                }
                            }
                        )
                    ) {
                        append("《隐私政策》")
                    }
                }
                append(",您同意并接受全部条款后方可开始使用图文计划。")
            }

            // Keyed on onAgreed so a new callback from the caller rebuilds the lambda instead of
            // invoking a stale one.
            val completeGreement: () -> Unit = remember(onAgreed) {
                {
                    // The first-entry flag is written before the SDK starts, so a later launch
                    // skips the dialog even if initialisation or onAgreed fails.
                    GlobalConfig.setFirstEntryApp()
                    // The SDK is only initialised after the user accepts, never while the
                    // agreement is still pending.
                    SdkServices.initSdk()
                    // Only the "huawei" channel gets the four free-use counters, each set to 1;
                    // other channels leave them untouched.
                    if (Utils.getChannel() == "huawei") {
                        with(GlobalConfig) {
                            putInt("freeCut", 1)
                            putInt("freePl", 1)
                            putInt("freeHj", 1)
                            putInt("freeTxt", 1)
                        }
                    }
                    onAgreed()
                }
            }

            // Declining goes through the back-press dispatcher rather than finish(), so registered
            // back callbacks still run. If the context is not a ComponentActivity this does
            // nothing.
            val finishActivity: () -> Unit = remember(context) {
                {
                    (context as? ComponentActivity)
                        ?.onBackPressedDispatcher
                        ?.onBackPressed()
                }
            }
            // The dialog gets the text plus the accept and decline actions; it is shown only while
            // needShowDialog is true.
            NoticeDialog(annotatedString, completeGreement, finishActivity)
        }
    }
}
