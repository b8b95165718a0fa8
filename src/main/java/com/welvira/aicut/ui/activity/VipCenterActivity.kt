/*
 * Shows the paid membership screen. The activity sets up the theme and scaffold and hands off to
 * the VipCenter composable, which loads goods and the user profile, draws selectable goods cards,
 * and runs an Alipay purchase for the chosen card. VipCenter watches four state flows from three
 * view models through LaunchedEffect blocks that copy results into remembered state or
 * PersonConfig. The toBuy lambda is shared by the pay button and the back-press retention dialog,
 * and it reads goodsIndex and goodsList when it runs. sendEventTagTd sends per-source analytics
 * events alongside each fixed page event.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.AliPayResultBean
import com.welvira.aicut.data.remote.bean.GoodsBean
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.ui.screen.BindPhoneBottomSheet
import com.welvira.aicut.ui.screen.bottomLeftRightRoundedCornerShape8
import com.welvira.aicut.ui.screen.roundedCornerShape50
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.ui.theme.ImmersiveSystemBar
import com.welvira.aicut.ui.theme.MyImmersiveTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.VipGrade
import com.welvira.aicut.utils.showVipAnimeDialog
import com.welvira.aicut.viewmodel.GoodsViewModel
import com.welvira.aicut.viewmodel.LoginViewModel
import com.welvira.aicut.viewmodel.PayViewModel
import digest.Hashes
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Hosts the membership screen in the immersive theme with a transparent status bar and a white
 * Scaffold, and passes the Scaffold's inner padding down so content can reach under the status
 * bar.
 */
class VipCenterActivity : Hilt_VipCenterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MyImmersiveTheme {
                ImmersiveSystemBar(false, statusBarColor = Color.Transparent)
                Scaffold(containerColor = Color.White) { innerPadding ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The innerPadding is passed as statusPadding; VipCenter uses only its top
                        // value, to push the back icon below the status bar while the dark
                        // background fills the area behind it.
                        VipCenter(this@VipCenterActivity, Modifier.background(Color(0xFF101116)), innerPadding)
                    }
                }
            }
        }
    }

    /**
     * A caller-facing entry point, so every launcher applies the same login check instead of
     * building its own Intent.
     */
    companion object {
        // Guests are sent to the login screen instead of the VIP center
        fun startActivity(context: Context) {
            // The check reads PersonConfig.isLogin when the call is made, so a user who logs in
            // later must call this again to reach the VIP page.
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}

/**
 * Log tag shared by the Log and Logger calls in VipCenter.
 */
private const val TAG = "VipCenterActivity"

/**
 * Draws one goods card. isSelect switches the whole palette: a transparent border with a warm
 * gradient fill when selected, and a faint white border with a translucent fill otherwise. The
 * caller owns the selection state and changes it through onClick.
 */
@Composable
internal fun GoodsCard(modifier: Modifier, bean: GoodsBean, isSelect: Boolean, onClick: () -> Unit) {
    // The Box lets the optional badge image overlap the top-left corner; the 12dp top padding on
    // the Column leaves room for the badge to stick out above the card.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable { onClick() }
                .border(
                    1.dp,
                    color = if (isSelect) Color.Transparent else Color(0x1affffff),
                    shape = roundedCornerShape8
                )
                .background(
                    brush = if (isSelect) Brush.verticalGradient(
                        listOf(Color(0xFFF6E4D5), Color(0xFFFFF0D9))
                    ) else SolidColor(Color(0x0fffffff)),
                    shape = roundedCornerShape8
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                bean.desc,
                modifier = Modifier.padding(top = 24.dp),
                color = if (isSelect) Color(0xff84340D) else Color(0x80ffffff),
                fontSize = 16.sp
            )
            // The string resource prefix is drawn at 16sp and the actual price at 28sp inside one
            // Text, so both share a baseline and one colour.
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(fontSize = 16.sp)) {
                        append(stringResource(R.string.g1))
                    }
                    withStyle(style = SpanStyle(fontSize = 28.sp)) {
                        append(bean.getActualPrice())
                    }
                },
                color = if (isSelect) Color(0xffFF1D3F) else Color(0x3cffffff)
            )
            // The list price is shown struck through with a literal ¥ prefix, beside the actual
            // price above it.
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                        append("¥" + bean.getPrice())
                    }
                },
                color = if (isSelect) Color(0x8084340D) else Color(0x66ffffff),
                fontSize = 13.sp
            )
            // payPercentage is put straight into the label followed by "%用户购买" (percent of users
            // bought). The bottom-rounded background makes this strip form the card's lower edge.
            Text(
                text = "${bean.payPercentage}%用户购买",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isSelect) Color(0x66ffffff) else Color(0x1AB4B3A5),
                        bottomLeftRightRoundedCornerShape8
                    ),
                color = if (isSelect) Color(0xff84340D) else Color(0x80ffffff),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
        // The badge depends on an exact text match of desc with "永久会员" (permanent membership), not
        // on position or ID, so a renamed product loses the badge.
        if (bean.desc == "永久会员") {
            Image(painter = painterResource(R.drawable.y), contentDescription = "优惠")
        }
    }
}

/**
 * Draws a black full-screen column with one bold greeting line placed below the status-bar inset.
 */
@Composable
fun HomeScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 这里是状态栏穿透的核心代码
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

        Text(
            text = "Hello, Immersive World!",
            modifier = Modifier,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Builds the membership page and its behaviour. Default arguments get the three view models from
 * the current ViewModelStoreOwner, so they outlive recomposition and are shared with any other
 * composable that asks for the same types.
 */
@Composable
private fun VipCenter(
    activity: ComponentActivity,
    modifier: Modifier = Modifier,
    statusPadding: PaddingValues,
    goodsViewModel: GoodsViewModel = viewModel(),
    loginViewModel: LoginViewModel = viewModel(),
    payViewModel: PayViewModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Defaults to the first card. toBuy maps index 0 to the permanent grade, so the preselected
    // card is the permanent plan.
    var goodsIndex by remember {
        mutableIntStateOf(0)
    }
    val userInfoUidState by loginViewModel.anonymousUserInfoState.collectAsState()
    val goodsState by goodsViewModel.goodsState.collectAsState()
    // A remembered snapshot list mirrors the latest successful goods result, so LazyRow and toBuy
    // both index into the same data.
    val goodsList = remember { mutableStateListOf<GoodsBean>() }
    val aliPayState by payViewModel.aliPayState.collectAsState()
    var isShowBindPhongBottomSheet by remember {
        mutableStateOf(false)
    }
    // Holds the placeholder text from R.string.o0 until either user-info flow succeeds and
    // replaces it.
    var nickName by remember { mutableStateOf(context.getString(R.string.o0)) }
    var expireTime by remember {
        mutableStateOf(PersonConfig.getExpireTime())
    }
    //打点事件标识
    var eventTag = activity.intent.getStringExtra("eventTag") ?: ""
    //是否是首次跳转过来的
    var isFirstJump = activity.intent.getBooleanExtra("firstJump", false)
    // Runs once when VipCenter first enters composition. It asks for goods with argument 0, then
    // either refreshes a logged-in user's profile or, outside market channels, starts an anonymous
    // login when no userID is stored yet.
    LaunchedEffect(Unit) {
        goodsViewModel.getGoodsList(0)
        if (PersonConfig.isLogin) {
            loginViewModel.getUserInfo(PersonConfig.userID)
        } else {
            if (!Utils.isMarketChannel()) {
                val userID = PersonConfig.userID
                Log.i(TAG, "anonymousLogin -> userId: $userID")
                if (userID.isEmpty()) {
                    // The seed joins a random UUID with the current millisecond time before
                    // hashing, so two installs or two tries produce different identifiers.
                    val hexDigest = Hashes.hexDigest(UUID.randomUUID().toString() + System.currentTimeMillis())
                    // Launched in loginViewModel.viewModelScope rather than the composition scope,
                    // so the login keeps running even if this effect is cancelled by leaving the
                    // composition.
                    loginViewModel.viewModelScope.launch {
                        loginAnonymously(
                            loginViewModel,
                            hexDigest
                        )
                    }
                }
            }
        }
    }

    // Restarts on each new goodsState value. Clearing before addAll replaces the list, so a second
    // successful fetch does not add the goods again.
    LaunchedEffect(goodsState) {
        when (goodsState) {
            is UiState.Loading -> {
                Logger.i(TAG, "VipCenter -> loading...")
            }

            is UiState.Success -> {
                val data = (goodsState as UiState.Success<List<GoodsBean>>).data
                goodsList.clear()
                goodsList.addAll(data)
                Logger.i(TAG, "VipCenter -> goodsList: $goodsList")
            }

            is UiState.Error -> {
                val msg = (goodsState as UiState.Error).exception.message
                // exception.message may be null; toString() then shows the text "null" in the
                // toast rather than throwing.
                Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 购买会员
    val toBuy: () -> Unit = toBuy@{
        // A guest is sent to LoginActivity and nothing is bought; the VIP page stays underneath in
        // the back stack.
        if (!PersonConfig.isLogin) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            return@toBuy
        }
        // Payment needs an Activity, so when the context is not one, the lambda does nothing.
        val activity = context as? Activity
        if (activity != null) {
            // The required grade comes only from the card's position: index 0 gives permanent, 1
            // gives year, and any other index gives month. For example, goodsIndex 2 asks for
            // MONTH_VIP.grade whatever the goods at that position are.
            val vipGrade = when (goodsIndex) {
                0 -> VipGrade.PERMANENT_VIP.grade
                1 -> VipGrade.YEAR_VIP.grade
                else -> VipGrade.MONTH_VIP.grade
            }
            // A user whose stored vipGrade is at least the selected grade gets a toast instead of
            // a payment. For example, a permanent member tapping the month card is stopped here.
            if (PersonConfig.vipGrade >= vipGrade) {
                Toast.makeText(context, "您已经购买了会员!", Toast.LENGTH_SHORT).show()
                return@toBuy
            }
            val bean = goodsList.getOrNull(goodsIndex)
            // With no item at goodsIndex, bean?.id is null, and toString() turns it into the text
            // "null", which is then passed on as the goods ID.
            val id = bean?.id.toString()
            val goodsID = id
            coroutineScope.launch {
                // The purchase runs in the composition's coroutine scope. Its outcome comes back
                // through payViewModel.aliPayState, which the effect below handles.
                AliPurchaseAction(payViewModel, activity, goodsID).purchase()
            }
        }
    }
    //监听按键返回 (registered once, not again on every recomposition)
    remember(activity) { activity.onBackPressedDispatcher.addCallback {
        // The callback captures the delegated goodsIndex and the remembered goodsList, so toBuy
        // called from the dialog uses the card selected at that moment, not the one from the first
        // composition.
        Utils.sendTalkingDataEvent("会员页面_退出")
        sendEventTagTd(eventTag, isFirstJump, "_退出")
        // Non-VIP users outside the huawei channel get the retention dialog; everyone else leaves
        // at once through the else branch.
        if (!PersonConfig.isVip && Utils.getChannel() != "huawei") {
            //弹出挽留弹窗
            Utils.sendTalkingDataEvent("会员页面_挽留_展示")
            sendEventTagTd(eventTag, isFirstJump, "_挽留_展示")
            // The dialog reports a Boolean: true continues into the same toBuy flow as the pay
            // button, false logs the exit and closes the page.
            activity.showVipAnimeDialog {
                if (it) {//点击立即支付
                    Utils.sendTalkingDataEvent("会员页面_挽留_去支付")
                    sendEventTagTd(eventTag, isFirstJump, "_挽留_去支付")
                    toBuy.invoke()
                } else {
                    // When the page was opened with the firstJump extra, MainActivity is started
                    // before this activity finishes.
                    if (isFirstJump) {
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                    }
                    Utils.sendTalkingDataEvent("会员页面_挽留_退出")
                    sendEventTagTd(eventTag, isFirstJump, "_挽留_退出")
                    activity.finish()
                }
            }
        } else {
            if (isFirstJump) {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
            }
            activity.finish()
        }
    } }

    // This profile flow is filled by getUserInfo calls, from the start-up effect for logged-in
    // users and again after a successful payment.
    val userInfoState by loginViewModel.userInfo.collectAsState()

    // Each new payment result is handled once. A result that reports failure is a UiState.Success
    // whose isSuccess is false, so it is shown as a payment-failed toast, separate from
    // UiState.Error.
    LaunchedEffect(aliPayState) {
        when (aliPayState) {
            is UiState.Loading -> {
                Log.i(TAG, "VipCenter -> loading...")
            }

            is UiState.Success -> {
                val data = (aliPayState as UiState.Success<AliPayResultBean>).data
                if (!data.isSuccess) {
                    Toast.makeText(context, "支付失败: ${data.message}", Toast.LENGTH_SHORT).show()
                } else {
                    Utils.sendTalkingDataEvent("会员页面_支付成功")
                    sendEventTagTd(eventTag, isFirstJump, "_支付成功")
                    Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show()
                    // The actual price of the selected card is sent as an Int, and 0 is sent when
                    // no item sits at goodsIndex.
                    Utils.sendVolcanoPayEvent(goodsList.getOrNull(goodsIndex)?.getActualPrice()?.toInt() ?: 0)
                    // After payment the bind-phone sheet opens, the profile is fetched again so
                    // nickname and expiry refresh, and the local VIP flag is set to 1 straight
                    // away without waiting for that fetch.
                    isShowBindPhongBottomSheet = true
                    loginViewModel.getUserInfo(PersonConfig.userID)
                    PersonConfig.setVip(1)
                }
            }

            is UiState.Error -> {
                val msg = (aliPayState as UiState.Error).exception.message
                Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Handles the logged-in profile. The fetched nickname is written first and then replaced by
    // the masked phone number when the user logged in by phone, and the whole UserInfo is saved to
    // PersonConfig.
    LaunchedEffect(userInfoState) {
        when (userInfoState) {
            is UiState.Loading -> {
                Log.i(TAG, "VipCenter -> loading...")
            }

            is UiState.Success -> {
                val data = (userInfoState as UiState.Success<UserInfo>).data
                nickName = data.nickName
                expireTime = data.getVipExpireDate()
                if (PersonConfig.userLoginPhoneState) {
                    nickName = data.desensitizationPhoneNumber
                }
                PersonConfig.setUserInfo(data)
            }

            is UiState.Error -> {
                val msg = (userInfoState as UiState.Error).exception.message
                Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Handles the anonymous-login result with the same steps as the logged-in profile, so a guest
    // who was given a user this way gets the same nickname, expiry and stored info.
    LaunchedEffect(userInfoUidState) {
        when (userInfoUidState) {
            is UiState.Loading -> {
                Log.i(TAG, "VipCenter -> loading...")
            }

            is UiState.Success -> {
                val data = (userInfoUidState as UiState.Success<UserInfo>).data
                nickName = data.nickName
                expireTime = data.getVipExpireDate()
                if (PersonConfig.userLoginPhoneState) {
                    nickName = data.desensitizationPhoneNumber
                }
                PersonConfig.setUserInfo(data)
            }

            is UiState.Error -> {
                val msg = (userInfoUidState as UiState.Error).exception.message
                Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Sends the page-shown events once when VipCenter enters composition, both the fixed event and
    // any source-specific ones.
    LaunchedEffect(Unit) {
        Utils.sendTalkingDataEvent("会员页面_展示")
        sendEventTagTd(eventTag, isFirstJump, "_展示")
    }
    // The ConstraintLayout scrolls vertically, so the stacked images, cards, pay button and
    // agreement links can go past the screen height.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Destructures the references the constraints below link together. The vertical chain runs
        // header, efficiency, xuanxingLy, banner, xuanzeImg, payButton, agreement, each placed
        // under the one before.
        val (back, vipInfo, expireInfo, userInfo, banner, buttonHint, xuanzeImg, header, payButton, xuanxingLy, efficiency, agreement) = createRefs()

        // The first callback closes the sheet. The second receives the bound result and shows its
        // masked phone number as the nickname.
        if (isShowBindPhongBottomSheet) {
            BindPhoneBottomSheet({ isShowBindPhongBottomSheet = false }, {
                nickName = it.desensitizationPhoneNumber
            })
        }
        // A plain View acts as the anchor for the top of the chain; the efficiency image and the
        // userInfo box are placed against its bottom edge.
        AndroidView(
            factory = { View(it) },
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
            }
        )
        Icon(
            bitmap = ImageBitmap.imageResource(R.drawable.h),
            contentDescription = "返回",
            modifier = Modifier
                .clickable {
                    (context as? Activity)?.finish()
                }
                .constrainAs(back) {
                    // Offsetting by the Scaffold's top padding keeps the back icon clear of the
                    // status bar while the dark background still fills behind it.
                    top.linkTo(parent.top, statusPadding.calculateTopPadding())
                    start.linkTo(parent.start)
                }
                .background(Color(0xffffffff), roundedCornerShape50)
        )
        // A 40dp dark strip with rounded top corners whose bottom edge lines up with the header's
        // bottom edge.
        Box(
            modifier = Modifier
                .background(Color(0xff101116), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .fillMaxWidth()
                .height(40.dp)
                .constrainAs(userInfo) {
                    bottom.linkTo(header.bottom)
                }
        )

        // 会员权益
        Image(
            painter = painterResource(R.drawable.f0),
            contentDescription = "会员权益",
            modifier = Modifier.constrainAs(efficiency) {
                top.linkTo(header.bottom)
            },
            contentScale = ContentScale.Fit
        )
        // 会员商品标题
        Image(
            painter = painterResource(R.drawable.y0),
            contentDescription = "会员商品标题",
            modifier = Modifier.constrainAs(xuanxingLy) {
                top.linkTo(efficiency.bottom)
            },
            contentScale = ContentScale.None
        )
        // Goods cards scroll sideways with 13dp gaps. Tapping a card stores its index, which
        // recomposes every card's isSelect and changes the grade that toBuy checks.
        LazyRow(
            modifier = Modifier.constrainAs(banner) {
                top.linkTo(xuanxingLy.bottom)
            },
            horizontalArrangement = Arrangement.spacedBy(13.dp)
        ) {
            // Selection uses indexOf, which returns the first equal element. If two beans compare
            // equal, both cards map to the first one's index.
            items(goodsList) { item ->
                GoodsCard(
                    modifier = Modifier,
                    bean = item,
                    isSelect = goodsIndex == goodsList.indexOf(item)
                ) {
                    goodsIndex = goodsList.indexOf(item)
                }
            }
        }
        // A fixed payment-method row; the trailing image is pushed to the right edge by the
        // weighted Spacer and has no click handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(xuanzeImg) {
                    top.linkTo(banner.bottom)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(R.drawable.g), contentDescription = "支付宝", modifier = Modifier)
            Text(
                text = stringResource(R.string.g),
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0x80ffffff),
                fontSize = 13.sp
            )
            Spacer(Modifier.weight(1f))
            Image(painter = painterResource(R.drawable.F), contentDescription = "选择", modifier = Modifier)
        }
        // Main pay button. It runs the same toBuy flow as the retention dialog, so the login,
        // grade and purchase checks are the same for both.
        Text(
            stringResource(R.string.d0),
            modifier = Modifier
                .clickable {
                    toBuy.invoke()
                }
                .constrainAs(payButton) {
                    top.linkTo(xuanzeImg.bottom)
                }
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFFFFDFB0), Color(0xFFFFD1C7), Color(0xFFF6E4D5))
                    ),
                    shape = roundedCornerShape50
                )
                .padding(vertical = 12.dp, horizontal = 0.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            color = Color(0xFF0B162A),
            fontWeight = FontWeight.Medium
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(agreement) {
                    top.linkTo(payButton.bottom)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One AnnotatedString holds the plain "购买声明" (purchase statement) prefix and three
            // link spans. Each link has its own listener, built with the current context, that
            // opens the user agreement, privacy policy or membership agreement.
            Text(buildAnnotatedString {
                append("购买声明")
                withStyle(style = SpanStyle(color = Color(0x99ffffff))) {
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "click",
                            linkInteractionListener = UserAgreementLinkListener(context)
                        )) {
                        append("《用户协议》")
                    }
                }
                withStyle(style = SpanStyle(color = Color(0x99ffffff))) {
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "click",
                            linkInteractionListener = PrivacyAgreementLinkListener(context)
                        )
                    ) {
                        append("《隐私政策》")
                    }
                }
                withStyle(style = SpanStyle(color = Color(0x99ffffff))) {
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "click",
                            linkInteractionListener = MembershipAgreementLinkListener(context)
                        )
                    ) {
                        append("《会员服务协议》")
                    }

                }
            }, fontSize = 12.sp, modifier = Modifier.padding(start = 6.dp), color = colorResource(R.color.V))
        }
    }
}

/**
 * Sends extra analytics events for one page event. A non-empty eventTag adds eventTag + suffix,
 * and a first jump adds "启动进入_会员页面_" + suffix. For example, tag "A" with suffix "_展示" sends
 * "A_展示", and the first-jump name becomes "启动进入_会员页面__展示", with two underscores because the suffix
 * starts with one.
 */
internal fun sendEventTagTd(eventTag: String, isFirstJump: Boolean, suffix: String) {
    if (eventTag.isNotEmpty()) {
        Utils.sendTalkingDataEvent(eventTag + suffix)
    }
    if (isFirstJump) {
        Utils.sendTalkingDataEvent("启动进入_会员页面_" + suffix)
    }
}
