/*
 * Shows a phone login screen whose card accepts a phone number and SMS code, or starts a one-tap
 * login when JgCheck returns 1. LoginActivity only sets up the window and composes
 * LoginScreen.themed. LoginCard keeps the input and agreement state and hands it to
 * LoginCardLoginAction or VerifyCodeDecoration. Both login paths finish in LoginViewModel, which
 * reports through bindPhoneNumState. A Success value stores the user in PersonConfig and finishes
 * the activity, and an Error value shows its message. On first composition the card checks one-tap
 * availability and, if it is available, starts that flow without waiting for a tap.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.withLink

import com.luck.picture.lib.utils.ToastUtils
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape16
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.JgCheck
import com.welvira.aicut.utils.JgFastLogin
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.noRippleClickable
import com.welvira.aicut.viewmodel.LoginViewModel
import app.event.AttributionEvents
import dagger.hilt.android.AndroidEntryPoint

/**
 * Used only by the log line in the Loading branch of LoginCard.
 */
private const val TAG = "LoginActivity"

/**
 * 手机号登录页面：背景图上放登录卡片 [LoginCard]，登录成功后自行结束
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * enableEdgeToEdge runs before setContent so that the composed content is laid out behind the
     * system bars from its first frame.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // VideoEditTheme { Scaffold(White) { Box { background image; LoginCard } } }
        setContent(content = LoginScreen.themed)
    }

    companion object {
        /**
         * A bare Intent with no extras, so the screen always opens with empty fields and the
         * agreement unchecked.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}

/**
 * 用户登录页面，支持手机验证码以及极光一键登录
 */
@Composable
internal fun LoginCard(modifier: Modifier = Modifier, model: LoginViewModel = viewModel()) {
    // Used for toasts and string lookups. It is also cast to Activity so that a successful login
    // can finish the screen.
    val mContext = LocalContext.current
    val scope = rememberCoroutineScope()
    // These values come from remember, not rememberSaveable, so typed input survives recomposition
    // but not recreation of the activity.
    val phoneNumber = remember { mutableStateOf("") }       //手机号

    val verifyCode = remember { mutableStateOf("") }   //验证码
    // The starting label for the get-code button. This state, the enable flag and the coroutine
    // scope are passed together into VerifyCodeDecoration, the only other code here that receives
    // them.
    val countDownGetVerifyCode = remember { mutableStateOf(mContext.getString(R.string.a0)) }
    val isEnableGetVerifyCode = remember { mutableStateOf(true) }   //能否点击获取验证码

    // Starts unchecked. LoginCardLoginAction is given this state along with the inputs, so the
    // agreement choice travels with each code-login attempt.
    val isSelectAgreement = remember { mutableStateOf(false) }    //点击同意《用户协议》

    // False until the first LaunchedEffect runs, so the one-tap link is not composed on the first
    // frame.
    val isShowJg = remember { mutableStateOf(false) }

    //监听绑定手机号状态
    val loginState = model.bindPhoneNumState.collectAsState()

    // The lambda is keyed on mContext and model, so the same instance is reused across
    // recompositions. The startup effect and the link's click handler both call it.
    val jgLoginClick: () -> Unit = remember(mContext, model) {
        {
            //检测可以一键登录
            val isCanLogin = JgCheck(mContext)
            // Any result other than 1 counts as unavailable. A tap then only shows a toast and
            // sends no event.
            if (isCanLogin != 1) {
                ToastUtils.showToast(mContext, "检测是否插入SIM卡,或者当前网络不支持一键登录")
            } else {
                Utils.sendTalkingDataEvent("登录页面_调起一键登录")
                // Only callback code 6000 passes the token on. Other codes and the third argument
                // are ignored. The outcome comes back later through bindPhoneNumState, not through
                // this callback.
                JgFastLogin(mContext) { code, token, _ ->
                    if (code == 6000) {
                        Utils.sendTalkingDataEvent("登录页面_一键登录成功")
                        model.phoneJGFastLogin(token)
                    }
                }
            }
        }
    }

    /**
     * 检测是否显示极光一键登录
     */
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so it runs once each time the card enters composition. When the check
        // returns 1 here, the lambda runs JgCheck a second time before it starts the flow.
        if (JgCheck(mContext) == 1) {
            isShowJg.value = true
            //直接跳转极光
            jgLoginClick.invoke()
        } else {
            isShowJg.value = false
        }
    }

    //监听绑定手机号码状态，是否返回成功了，则结束堆栈
    LaunchedEffect(loginState.value) {
        // The effect restarts only when a value that is not equal to the previous one arrives. An
        // equal value emitted twice is handled once. Loading only writes a log line.
        when (loginState.value) {
            is UiState.Loading -> {
                Log.i(TAG, "LoginCard -> loading...")
            }

            is UiState.Success -> {
                /**
                 * 针对于市场包上报注册事件：grown_attribution_event_register
                 */
                if (Utils.isMarketChannel()) {
                    // The register attribution event is sent only for market channel builds. The
                    // TalkingData event below is sent for every successful login.
                    AttributionEvents.reportEvent("grown_attribution_event_register")
                }

                Utils.sendTalkingDataEvent("登录页面_登录成功")

                // The cast repeats the matched branch. The UserInfo type argument is not checked
                // at runtime because of erasure.
                PersonConfig.setUserInfo((loginState.value as UiState.Success<UserInfo>).data)
                // The user info and the login flag are both set before finish, so any screen
                // resumed afterwards sees the logged-in state.
                PersonConfig.userLoginPhoneState = true

                //手动结束本活动堆栈
                (mContext as? Activity)?.finish()
            }

            is UiState.Error -> {
                (loginState.value as UiState.Error).run {
                    // An error whose message is null shows nothing.
                    this.exception.message?.let {
                        Toast.makeText(
                            mContext, it, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    // The toast runs only for a non-empty message. Because the effect is keyed on the text, the
    // same message twice in a row shows one toast.
    val codeMessage = model.verifyCodeState.collectAsState()
    LaunchedEffect(key1 = codeMessage.value) {
        if (!codeMessage.value.isNullOrEmpty()) {
            Toast.makeText(mContext, codeMessage.value, Toast.LENGTH_SHORT).show()
        }
    }

    // The vertical scroll lets the stacked fields move when they are taller than the visible
    // space, for example while the keyboard is open.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The logo hangs from the top and the agreement row from the bottom; the other references
        // are each anchored to the element above them.
        val (logo, title, editPhone, editCode, login, jgLogin, agreement) = createRefs()

        // The logo is the only element pinned from the top. The title and fields chain below it
        // through their constraint objects.
        Image(
            modifier = Modifier
                .clip(roundedCornerShape16)
                .constrainAs(logo, LoginCardTopConstraints),
            painter = painterResource(id = R.drawable.a),
            contentDescription = "logo"
        )

        //Logo下方的文字
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(title, LoginCardLogoConstraints(logo)),
            text = stringResource(id = R.string.i),
            color = colorResource(R.color.y),
            fontSize = 27.sp,
            fontFamily = FontFamily(Font(R.font.a))
        )

        //手机号
        BasicTextField(modifier = Modifier
            .background(colorResource(R.color.x0), roundedCornerShape8)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .constrainAs(editPhone, LoginCardAppNameConstraints(title)),
            value = phoneNumber.value,
            onValueChange = { phoneNumber.value = it },
            textStyle = TextStyle(
                color = colorResource(R.color.r),
                fontSize = 16.sp
            ),
            singleLine = true,
            decorationBox = { innerTextField -> PhoneNumberDecoration(phoneNumber, innerTextField) })

        //验证码
        BasicTextField(modifier = Modifier
            .background(colorResource(R.color.x0), roundedCornerShape8)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .constrainAs(editCode, BelowPhoneConstraints(editPhone)),
            value = verifyCode.value,
            onValueChange = { verifyCode.value = it },
            textStyle = TextStyle(
                color = colorResource(R.color.r),
                fontSize = 16.sp
            ),
            singleLine = true,
            decorationBox = { innerTextField ->
                VerifyCodeDecoration(
                    mContext,
                    scope,
                    model,
                    verifyCode,
                    countDownGetVerifyCode,
                    isEnableGetVerifyCode,
                    phoneNumber,
                    innerTextField
                )
            })

        //登录
        Text(
            modifier = Modifier
                .clickable(enabled = (phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty()),
                    onClick = {
                        LoginCardLoginAction(
                            mContext,
                            scope,
                            isSelectAgreement,
                            phoneNumber,
                            verifyCode,
                            model
                        ).invoke()
                    })
                .background(
                    colorResource(
                        if (phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty()) {
                            // The enabled flag and this colour test the same condition. For
                            // example, a typed phone number with an empty code gives the
                            // R.color.h0 colour and no click. The agreement is not checked here.
                            // Its state is passed into LoginCardLoginAction instead.
                            R.color.p
                        } else R.color.h0
                    ), roundedCornerShape12
                )
                .padding(vertical = 16.dp)
                .constrainAs(login, LoginCardCodeFieldConstraints(editCode)),
            text = stringResource(id = R.string.Z0),
            fontSize = 16.sp,
            color = Color.White,
            textAlign = TextAlign.Center
        )
        //极光一键登录
        if (isShowJg.value) {
            // Only composed while isShowJg is true. A tap runs the same jgLoginClick that the
            // startup effect may already have invoked.
            Text(modifier = Modifier
                .padding(start = 6.dp)
                .wrapContentWidth()
                .constrainAs(jgLogin, LoginCardLoginTextConstraints(login))
                .noRippleClickable(jgLoginClick),
                text = "本机号码一键登录",
                color = Color(0xFF929292),
                fontSize = 14.sp)
        }

        //用户协议
        Row(modifier = Modifier
            .clickable { isSelectAgreement.value = !isSelectAgreement.value }
            .fillMaxWidth()
            .constrainAs(agreement, LoginCardBottomConstraints),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // The clickable Row toggles isSelectAgreement, and this picks the matching icon,
            // R.drawable.l when checked and R.drawable.n when not.
            val isSelectIcon = if (isSelectAgreement.value) {
                R.drawable.l
            } else {
                R.drawable.n
            }
            // This image has no click handler of its own. Taps on it reach the Row's toggle.
            Image(painter = painterResource(id = isSelectIcon),
                contentDescription = "协议",
                modifier = Modifier.border(0.5.dp, colorResource(R.color.V), CircleShape))
            // Both links use the tag "click". Which handler runs depends only on the listener
            // attached to each span, not on the tag.
            val annotatedString = buildAnnotatedString {
                append("我已阅读并同意")
                // The link spans use R.color.p, the same colour as the enabled login button. Plain
                // text uses R.color.V from the Text below.
                withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                    withLink(
                        LinkAnnotation.Clickable(
                            "click",
                            linkInteractionListener = LoginCardUserAgreementLinkListener(mContext)
                        )
                    ) {
                        append("《用户协议》")
                    }
                }
                // A Char overload of append, so this adds a single character between the two
                // links.
                append('和')
                withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                    withLink(
                        LinkAnnotation.Clickable(
                            "click",
                            linkInteractionListener = LoginCardPrivacyAgreementLinkListener(mContext)
                        )
                    ) {
                        append("《隐私政策》")
                    }
                }
            }
            // The text carries link annotations, so taps on the two bracketed titles go to their
            // listeners. Taps on the rest of the row go to the Row's toggle.
            Text(
                modifier = Modifier.padding(start = 6.dp),
                text = annotatedString,
                color = colorResource(R.color.V),
                fontSize = 12.sp
            )
        }
    }
}
