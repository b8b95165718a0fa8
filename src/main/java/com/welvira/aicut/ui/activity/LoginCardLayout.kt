/*
 * Builds a phone-number login card as the content of a ConstraintLayout scope the caller supplies.
 * The card holds a logo, the app name, phone and verification-code fields, a login button, an
 * optional one-key login text and an agreement toggle. All input values live in MutableState
 * objects passed in, so the caller owns them and this class only reads and writes them. Each run
 * of Content() resets the scope, recreates its references and declares the constraints again.
 * After the composition is applied, a SideEffect hands the scope to the layout through the
 * channel.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape16
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.utils.noRippleClickable
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Keeps no state of its own beyond these references. start and end are compared with the scope to
 * decide whether a constraint set must be sent, and context is used both for toasts and, when it
 * implements RouterHandler, for navigation.
 */
class LoginCardLayout(private val contentTracker:MutableState<Unit> ,
                      private val compositionSource: Ref<CompositionSource>,
                      private val scope: ConstraintLayoutScope,
                      private val channel: Channel<Any>,
                      private val start : MutableState<Any?>,
                      private val end : MutableState<Any?>,
                      private val context: Context,
                      private val coroutineScope: CoroutineScope,
                      private val loginViewModel: LoginViewModel,
                      private val jgLoginClick: () -> Unit,
                      private val phoneNumber: MutableState<String>,
                      private val verifyCode: MutableState<String>,
                      private val countDownGetVerifyCode: MutableState<Int>,
                      private val isEnableGetVerifyCode: MutableState<Boolean>,
                      private val isSelectAgreement: MutableState<Boolean>,
                      private val isShowJg: MutableState<Boolean>
    ) {


    /**
     * Must be called from composition. Every call re-declares all constraints, so a recomposition
     * caused by any of the states read below rebuilds the whole constraint set.
     */
    @Composable
    fun Content() = with(scope) {
        // The tracker is written on every composition of this content, not only when an input
        // changes.
        contentTracker.value = Unit
        // Only moves the source from Unknown to Content; any other value already stored is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's references so the ones created next replace them rather than
        // being added to them.
        scope.reset()
        // All seven references are created on every pass, including jgLogin when the one-key text
        // is hidden; in that case the reference is left without constraints.
        val (appLogo, appName, phoneLayout, codeLayout, tvLoginOrRegister, jgLogin, agreementLayout) = scope.createRefs()
        Image(
            painter = painterResource(R.drawable.a),
            contentDescription = "logo",
            modifier = Modifier
                .clip(roundedCornerShape16)
                .constrainAs(appLogo) { top.linkTo(parent.top) }
        )
        // The 16 dp top padding sits before constrainAs, so it becomes part of the measured text
        // and adds space under the logo.
        Text(
            text = stringResource(R.string.i),
            modifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(appName) {
                    top.linkTo(appLogo.bottom)
                    centerHorizontallyTo(parent)
                },
            color = colorResource(R.color.y),
            fontSize = 27.sp,
            fontFamily = FontFamily(Font(R.font.a)),
        )
        // Shared by both fields so that typed phone and code text look the same.
        val textFieldStyle = TextStyle(
            color = colorResource(R.color.r),
            fontSize = 16.sp
        )
        // Every keystroke goes straight into phoneNumber without filtering; the format is checked
        // only when a code is requested or login is tapped.
        BasicTextField(
            value = phoneNumber.value,
            onValueChange = { phoneNumber.value = it },
            modifier = Modifier
                .background(colorResource(R.color.x0), roundedCornerShape8)
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .constrainAs(phoneLayout) {
                    top.linkTo(appName.bottom)
                },
            singleLine = true,
            textStyle = textFieldStyle,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    BasicTextFieldPlaceTip(
                        "请输入手机号",
                        phoneNumber.value,
                        innerTextField
                    )
                }
            }
        )
        BasicTextField(
            value = verifyCode.value,
            onValueChange = { verifyCode.value = it },
            modifier = Modifier
                .background(colorResource(R.color.x0), roundedCornerShape8)
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .constrainAs(codeLayout) {
                    top.linkTo(phoneLayout.bottom)
                },
            singleLine = true,
            textStyle = textFieldStyle,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Lays out, vertically centred, the hint and inner field, a 12 dp gap, a 96 by
                    // 2 dp rounded bar in colour y, another 12 dp gap, and then the get-code
                    // action.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        BasicTextFieldPlaceTip(
                            "请输入验证码",
                            verifyCode.value,
                            innerTextField
                        )
                        Spacer(modifier = Modifier.size(
                            12.dp))
                        Box(
                            modifier = Modifier.requiredSize(width = 96.dp, height = 2.dp).fillMaxHeight().background(
                                color = colorResource(R.color.y),
                                shape = CircleShape
                            )
                        )

                        Spacer(modifier = Modifier.size(
                            12.dp))
                        Box(modifier = Modifier.clickable {
                            // The flag works as a one-shot guard: it is cleared before the request
                            // starts, so repeated taps while a request is in flight do nothing.
                            // Only the onError path and a failed format check set it back to true here.
                            if (isEnableGetVerifyCode.value) {
                                isEnableGetVerifyCode.value = false
                                // The format check runs after the guard flag has already been
                                // cleared, so the flag is set back to true when this check returns early.
                                if (!CheckPhoneFormat.isMobile(phoneNumber.value)) {
                                    context.toast("请输入正确的手机号")
                                    isEnableGetVerifyCode.value = true
                                    return@clickable
                                }
                                // On success the event flow receives true and the countdown is set
                                // to 59. The guard flag is not restored on this path, so it stays
                                // false until other code resets it. onFinished is empty, so
                                // nothing extra runs on either outcome.
                                loginViewModel.getVerifyCode(coroutineScope, phoneNumber.value, onError = {
                                    context.toast(it.errorMsg)
                                    isEnableGetVerifyCode.value  = true
                                }, onSuccess = {
                                    loginViewModel.sendVerifyCodeEventFlow(true)
                                    countDownGetVerifyCode.value = 59
                                }, onFinished = {
                                })
                            }
                        }, content = {
                            Text(
                                text = "获取验证码",
                                fontSize = 16.sp,
                                color = if (isEnableGetVerifyCode.value) colorResource(R.color.p) else colorResource(
                                    R.color.h0
                                )
                            )
                        })

                    }
                }
            }

        )


        // The button is enabled only when both fields are non-empty, and the background uses the
        // same test to pick colour p or h0. For example, a filled phone with an empty code gives a
        // disabled button in h0.
        Text(
            text = stringResource(R.string.Z0),
            modifier = Modifier
                .clickable(
                    enabled = phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty()
                ) {
                    // 检查是否勾选协议
                    if (!isSelectAgreement.value) {
                        context.toast(R.string.Zf)
                        return@clickable
                    }
                    
                    // Both values are read once so the format check and the request use the same
                    // phone text.
                    val phoneStr = phoneNumber.value
                    val code = verifyCode.value
                    // The agreement test runs first. With the box unticked and a bad phone, only
                    // the Zf toast appears. The code itself is only required to be non-empty,
                    // which the enabled flag already ensures.
                    if (!CheckPhoneFormat.isMobile(phoneStr)) {
                        context.toast("请输入正确的手机号")
                        return@clickable
                    }
                    // On success the returned value is saved, a toast is shown, and the main
                    // destination is opened and the current activity finished. The as? cast yields
                    // null when context is not a RouterHandler, and then no navigation happens.
                    loginViewModel.loginOrReg(
                        coroutineScope,
                        phoneStr,
                        code,
                        onSuccess = {
                            // 使用SharedPreferences工具类保存用户信息
                            SharedPreferencesUtils.saveLoginInfo(context, it)
                            context.toast("登录成功")
                            (context as? RouterHandler)?.startActivity(
                                destination = TargetActivity.TARGET_MAIN,
                                args = Bundle().apply {
                                    this.putInt("targetId",0)
                                },
                                finishCurrentActivity = true
                            )
                        },
                        onError = {
                            context.toast(it.errorMsg)
                        }
                    )
                }
                .background(
                    if (phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty())
                        colorResource(R.color.p) else colorResource(R.color.h0),
                    roundedCornerShape12
                )
                .padding(vertical = 16.dp)
                .constrainAs(tvLoginOrRegister) {
                    top.linkTo(codeLayout.bottom)
                    centerHorizontallyTo(parent)
                },
            color = Color.White,
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
        )
        // The text is composed only while isShowJg is true. Flipping the flag recomposes the card
        // and adds or removes this element.
        if(isShowJg.value) {
            Text(
                text = "本机号码一键登录",
                modifier = Modifier
                    .padding(start = 6.dp).wrapContentWidth()
                    .constrainAs(jgLogin) {
                        top.linkTo(tvLoginOrRegister.bottom)
                    }.noRippleClickable {
                        // Calls the caller's callback directly, without the agreement check that
                        // the login button applies, and with no ripple.
                        jgLoginClick.invoke()
                    },
                color = Color(0xFF929292),
                fontSize = 14.sp,
            )

        }
        // A tap anywhere on the full-width row flips the agreement flag. The row is pinned to the
        // parent's bottom, independent of the fields above it.
        Row(
            modifier = Modifier.clickable { isSelectAgreement.value = !isSelectAgreement.value }.fillMaxWidth().constrainAs(agreementLayout) {
                bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawable l is shown while the agreement is selected and n otherwise, so the icon
            // follows the flag on each recomposition.
            val imgRes = if (isSelectAgreement.value) {
                R.drawable.l
            } else {
                R.drawable.n
            }
            Image(
                painter = painterResource(id = imgRes),
                contentDescription = "协议",
                modifier = Modifier.border(
                    width = 0.5.dp,
                    color = colorResource(R.color.V),
                    shape = CircleShape
                ) // 边框颜色和形状
            )
            // Both link spans carry the tag "click"; they are told apart only by their listeners,
            // which open different destinations with different userAgreementType values.
            Text(
                text = buildAnnotatedString {
                    append("我已阅读并同意")
                    withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                        // The colour style wraps the link, so the linked text shows in colour p.
                        // The listener opens TARGET_USER_AGREEMENT with type YHXY and no
                        // navigation bar, and keeps the current activity.
                        withLink(
                            LinkAnnotation.Clickable(
                                "click",
                                linkInteractionListener = {
                                    (context as? RouterHandler)?.startActivity(TargetFragment.TARGET_USER_AGREEMENT,
                                        Bundle().apply { this.putString("userAgreementType","YHXY") }, displayNavigation = false, finishCurrentActivity = false)
                                }
                            )
                        ) {
                            append("《用户协议》")
                        }
                    }
                    // Plain connector text, outside both styles, so it keeps the Text's colour V.
                    append('和')
                    withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                        // Same pattern as the first link, but it opens
                        // TargetActivity.TARGET_POLICY with type YSZC.
                        withLink(
                            LinkAnnotation.Clickable(
                                "click",
                                linkInteractionListener = {
                                    (context as? RouterHandler)?.startActivity(TargetActivity.TARGET_POLICY,
                                        Bundle().apply { this.putString("userAgreementType","YSZC") }, displayNavigation = false, finishCurrentActivity = false)
                                }
                            )
                        ) {
                            append("《隐私政策》")
                        }
                    }
                },
                modifier = Modifier
                    .padding(start = 6.dp),
                color = colorResource(R.color.V),
                fontSize = 12.sp,
            )
        }

        // Hands the recomposed constraints over to the layout
        SideEffect {
            // The scope is sent only when start or end does not already equal it. The first pass
            // sends it, and later passes that reuse the same scope object send nothing.
            if (start.value != scope || end.value != scope) {
                start.value = scope
                end.value = scope
                // trySend does not suspend inside SideEffect. If the channel does not accept the
                // value, the result is ignored while start and end are already updated, so later
                // passes with the same scope do not send it again.
                channel.trySend(scope)
            }
        }
    }
}
