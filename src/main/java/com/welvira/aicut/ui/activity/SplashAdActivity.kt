/*
 * Shows the launch screen: a full-screen background with a logo and texts, then either a
 * first-launch agreement dialog or, on later launches, a splash ad from the TTAdSdk, and finally
 * moves on to the home or guide screen. onCreate hides the system bars, creates a main-thread
 * Handler and sets Compose content. When the first-entry flag in GlobalConfig is not set, it calls
 * loadAD, whose listener either hands the rendered ad to showSplashAd or falls back to jumpHome.
 * Every jump is posted to that Handler, so onDestroy clearing it drops any pending jump. Accepting
 * the agreement makes SplashAdCard record first entry, start the SDKs and call back into the
 * activity to navigate.
 */
package com.welvira.aicut.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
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
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welvira.aicut.R
import com.welvira.aicut.ui.guide.GuideActivity
import com.welvira.aicut.ui.screen.NoticeDialog
import com.welvira.aicut.ui.screen.roundedCornerShape16
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.ScreenUtils
import com.welvira.aicut.utils.SdkServices
import com.welvira.aicut.utils.Utils

class SplashAdActivity : ComponentActivity() {

    /**
     * Set only in onSplashRenderSuccess just before showSplashAd runs; showSplashAd dereferences
     * it with !!, so it must be assigned before that call.
     */
    internal var mCSJSplashAd: CSJSplashAd? = null
    /**
     * Created in onCreate on the main looper and set to null in onDestroy; while it is null,
     * jumpHome and loadAD post nothing, so callbacks arriving after destruction do not navigate.
     */
    private var mHandler: Handler? = null

    private fun fullScreen() {
        // Lets content draw behind the system bars so the background image covers the whole
        // screen; the bars can still be swiped in for a moment.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.systemBars()) // 隐藏状态栏和导航栏
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Starts MainActivity when PersonConfig.isVip is true and GuideActivity otherwise, then
     * finishes this activity. The flag is read inside the posted block, so its value at the moment
     * of the jump decides the target, not its value when jumpHome is called. isFirst is not read
     * here.
     */
    internal fun jumpHome(delay: Long, isFirst: Boolean = false) {
        mHandler?.postDelayed({
            val hasUse = PersonConfig.isVip
            startActivity(
                Intent(
                    this,
                    if (hasUse) MainActivity::class.java else GuideActivity::class.java
                )
            )
            finish()
        }, delay)
    }

    private fun loadAD() {
        // Waits 500 ms before requesting; when Utils.canLoadAd() is false it jumps home after
        // another 500 ms, so the splash stays about one second in that case.
        mHandler?.postDelayed({
            if (!Utils.canLoadAd()) {
                jumpHome(500)
                return@postDelayed
            }
            val screenWidth = ScreenUtils.getScreenWidth(this)
            val screenHeight = ScreenUtils.getScreenHeight(this)
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
            // Both the image size and the express view size are the screen size as ScreenUtils
            // returns it, so the ad is asked to fill the screen.
            val adSlot = AdSlot.Builder()
                .setCodeId(Constants.TTAD_SPLASH_ID) //广告位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                .setExpressViewAcceptedSize(screenWidth.toFloat(), screenHeight.toFloat()) //期望view渲染的尺寸(单位dp)
                .build()
            // Only render success shows the ad; load failure and render failure both jump home at
            // once, while load success only logs and waits for the render callback.
            val listener: TTAdNative.CSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
                /**
                 * 开屏广告请求成功回调
                 */
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                    Logger.d("onSplashLoadSuccess: 广告物料、素材加载成功", "SplashAdActivity")
                }

                /**
                 * 开屏广告请求失败回调
                 */
                override fun onSplashLoadFail(csjAdError: CSJAdError) {
                    Logger.d(
                        "onSplashLoadFail: 加载失败${csjAdError.msg}---${csjAdError.code}",
                        "SplashAdActivity"
                    )
                    jumpHome(0)
                }

                /**
                 * 开屏广告渲染成功回调，在此展示广告
                 */
                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                    mCSJSplashAd = csjSplashAd
                    showSplashAd()
                    Logger.d("onSplashRenderSuccess: 渲染成功后，展示广告", "SplashAdActivity")
                }

                /**
                 * 开屏广告渲染失败回调
                 */
                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                    Logger.d("onSplashRenderFail: 渲染失败", "SplashAdActivity")
                    jumpHome(0)
                }
            }
            // The last argument is the timeout value in milliseconds given to the SDK; with the
            // 500 ms delay before this call, a callback may be awaited for about 3.5 seconds after
            // loadAD starts.
            mTTAdNative.loadSplashAd(adSlot, listener, 3000)
        }, 500)
    }

    /**
     * Shows the system bars that fullScreen hid; the agreement path calls it right after jumpHome
     * so the bars are back before the activity finishes.
     */
    internal fun restoreScreen() {
        // 显示状态栏和导航栏
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled first, then fullScreen hides the bars on the same window.
        enableEdgeToEdge()
        fullScreen()
        // The Handler must exist before loadAD below and before the agreement callback calls
        // jumpHome, since both post to it.
        mHandler = Handler(mainLooper)
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color(0xFFFFFFFF)
                ) { innerPadding ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Drawn first in the Box so the logo column from SplashAdCard lies over
                        // it.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillBounds,
                        )
                        SplashAdCard(
                            Modifier.padding(innerPadding)
                        ) {
                            // Runs only after the user accepts the agreement dialog: stores the
                            // Android ID under mAId, then navigates with no delay and shows the
                            // system bars again.
                            GlobalConfig.putString("mAId", Utils.getAndroidId(this@SplashAdActivity)) // 保存用户
                            jumpHome(0, true)
                            restoreScreen()
                            finish()
                        }
                    }
                }
            }
        }
        // On the first launch the agreement dialog is shown instead and no ad is requested; later
        // launches skip the dialog and load the ad.
        if (!GlobalConfig.isFirstEntryApp) {
            loadAD()
        }
    }

    public override fun onDestroy() {
        // Removes every pending post, including a delayed jumpHome or loadAD, so no activity is
        // started after this one is gone.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        super.onDestroy()
    }

    /**
     * Registers show, close and click callbacks on the rendered ad, then replaces the whole
     * Compose content with the ad's view. Only closing the ad moves on, with no delay.
     */
    fun showSplashAd() {
        mCSJSplashAd!!.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                Log.e("SplashAdActivity", "onSplashAdClose: 广告展示")
            }

            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                Log.e("SplashAdActivity", "onSplashAdClose: 广告销毁")
                jumpHome(0)
            }

            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                Log.e("SplashAdActivity", "onSplashAdClose: 广告点击")
            }
        })
        // 获取广告视图
        val adView = mCSJSplashAd!!.splashView
        // 替换原有视图
        setContentView(adView)
    }
}

/**
 * Log tag used by the link click handlers in SplashAdCard.
 */
private const val TAG = "SplashAdActivity"

/**
 * Lays out the logo, app name and a small caption at the bottom of the screen and, while the
 * first-entry flag is unset, the agreement dialog with two clickable links. Accepting runs
 * first-run setup and then onAgreed; declining sends a back press to the hosting activity.
 */
@Composable
private fun SplashAdCard(modifier: Modifier, onAgreed: () -> Unit) {
    val context = LocalContext.current
    // Read from GlobalConfig only on the first composition; remember keeps that value across
    // recompositions, so later changes to the flag neither hide nor show the dialog here.
    val needShowDialog = remember {
        mutableStateOf(GlobalConfig.isFirstEntryApp)
    }
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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
            // Built from the app name plus two coloured link spans; each link opens
            // WebViewActivity with the agreement or privacy address from Constants.
            val annotatedString = buildAnnotatedString {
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

            // Order matters: the first-entry flag is stored before SDK init, so a relaunch after
            // accepting goes straight to the ad path; the host's onAgreed runs last.
            val completeGreement: () -> Unit = remember(onAgreed) {
                {
                    GlobalConfig.setFirstEntryApp()
                    SdkServices.initSdk()
                    // Only on the huawei channel, four counters in GlobalConfig are each set to 1;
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

            // Declining sends a back press to the hosting activity's dispatcher; if the context is
            // not a ComponentActivity the cast yields null and nothing happens.
            val finishActivity: () -> Unit = remember(context) {
                {
                    (context as? ComponentActivity)
                        ?.onBackPressedDispatcher
                        ?.onBackPressed()
                }
            }
            // Passes the built text, the accept action and the decline action to NoticeDialog.
            NoticeDialog(annotatedString, completeGreement, finishActivity)
        }
    }
}
