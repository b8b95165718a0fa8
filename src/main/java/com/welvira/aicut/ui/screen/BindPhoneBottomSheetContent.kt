/*
 * Draws the bind-phone sheet content inside a ConstraintLayoutScope that it does not own, as an
 * object that is itself a composable lambda. The phone number, verification code, countdown,
 * get-code flag and agreement flag live in MutableState objects supplied by the caller, so their
 * values survive recompositions of this content. Each composition does three things in order: it
 * marks contentTracker, clears the scope and rebuilds all six references and their constraints. If
 * the scope's helper hash differs after the rebuild, it reports the change through
 * onHelpersChanged.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope

// 绑定手机底部弹窗
class BindPhoneBottomSheetContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val loginViewModel: LoginViewModel,
    private val phoneNumber: MutableState<String>,
    private val verifyCode: MutableState<String>,
    private val countDownGetVerifyCode: MutableState<Int>,
    private val isEnableGetVerifyCode: MutableState<Boolean>,
    private val isSelectAgreement: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Called by Compose like any composable lambda. Reading phoneNumber, verifyCode and
     * isSelectAgreement here means that edits to them recompose this whole body.
     */
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition lets whatever observes contentTracker know that
        // this content was composed again.
        contentTracker.value = Unit
        // The hash is captured before reset(), so the check at the end compares this pass's
        // helpers with the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous composition registered in the scope, so the references and
        // constraints below are rebuilt from scratch on each pass rather than added on top.
        scope.reset()
        // Running inside the scope gives access to createRefs and the constrainAs modifier used by
        // every child below.
        with(scope) {
            // Creates all six references in one call, one for each constrained child: close icon,
            // title, phone field, code field, confirm text and agreement row.
            val (button, textLogo, editPhone, editVerify, textTips, smallTips) = createRefs()

            // 标题
            Text(
                modifier = Modifier.constrainAs(textLogo, constrainTitle),
                text = stringResource(id = R.string.q),
                color = colorResource(id = R.color.y),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )

            // 关闭按钮，点击关闭弹窗
            Icon(
                modifier = Modifier
                    .clip(RoundedCornerShape16)
                    .clickable(onClick = onDismiss)
                    .constrainAs(button, constrainCloseIcon(textLogo)),
                imageVector = Icons.Default.Close,
                contentDescription = "logo",
                tint = colorResource(id = R.color.S)
            )

            // 输入手机号
            BasicTextField(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.x0),
                        RoundedCornerShape8
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(editPhone, constrainPhoneField(textLogo)),
                value = phoneNumber.value,
                onValueChange = { phoneNumber.value = it },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.r),
                    fontSize = 16.sp
                ),
                singleLine = true,
                decorationBox = phoneNumberDecoration(phoneNumber)
            )

            // 输入验证码
            BasicTextField(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.x0),
                        RoundedCornerShape8
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(editVerify, constrainVerifyField(editPhone)),
                value = verifyCode.value,
                onValueChange = { verifyCode.value = it },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.r),
                    fontSize = 16.sp
                ),
                singleLine = true,
                decorationBox = verifyCodeDecoration(
                    coroutineScope,
                    loginViewModel,
                    context,
                    verifyCode,
                    countDownGetVerifyCode,
                    isEnableGetVerifyCode,
                    phoneNumber
                )
            )

            // 确认按钮，手机号和验证码都填写后才可点击
            val areFilled = phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty()

            // The confirm "button" is a Text whose clickable is enabled only when areFilled is
            // true. For example, phone "1" with an empty code gives false, so taps are ignored.
            // The agreement flag is handed to agreeClickAction rather than gating the click here.
            Text(
                modifier = Modifier
                    .clickable(
                        enabled = areFilled,
                        onClick = agreeClickAction(
                            context,
                            coroutineScope,
                            isSelectAgreement,
                            phoneNumber,
                            verifyCode,
                            loginViewModel
                        )
                    )
                    .background(
                        if (areFilled) {
                            // This colour is used only when both fields are non-empty, so the
                            // background also acts as the visual enabled state.
                            colorResource(id = R.color.p)
                        } else{
                            // This colour is used while either field is empty, matching the
                            // disabled clickable above.
                            colorResource(id = R.color.h0)
                        },
                        RoundedCornerShape12
                    )
                    .padding(vertical = 16.dp)
                    .constrainAs(textTips, constrainAgreeText(editVerify)),
                text = stringResource(id = R.string.Z0),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

            // 协议勾选行
            Row(
                modifier = Modifier
                    .clickable(onClick = { isSelectAgreement.value = !isSelectAgreement.value })
                    .fillMaxWidth()
                    .constrainAs(smallTips, constrainRowEnd(textTips)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // 勾选框
                Image(
                    painter = painterResource(
                        id = if (isSelectAgreement.value) R.drawable.l else R.drawable.n
                    ),
                    contentDescription = "协议",
                    modifier = Modifier
                        // 添加边框
                        .border(
                            width = 0.5.dp,
                            color = colorResource(id = R.color.V),
                            shape = CircleShape
                        )
                )
                // 文本内容，设置文本高亮为colorResource(id = R.color.p)
                val string1 = "我已阅读并同意"
                // The bracketed agreement titles are literal strings, unlike the other texts,
                // which come from resources.
                val string3 = "《用户协议》"
                // Like string3, this text becomes the visible content of a clickable span below.
                val string5 = "《隐私政策》"
                // Builds one annotated string so that the two titles can be tapped separately
                // while sharing a line with plain text.
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = buildAnnotatedString {
                        // The prefix gets no span, so it uses the Text's base colour, V.
                        append(string1)
                        // The first SpanStyle parameter is the colour, so only the wrapped title
                        // takes colour p.
                        withStyle(style = SpanStyle( colorResource(id = R.color.p))) {
                            // LinkAnnotation.Clickable calls the given listener instead of opening
                            // a URL. Both links use the same "click" tag, so they are told apart
                            // only by their listeners.
                            withLink(LinkAnnotation.Clickable("click",
                                linkInteractionListener = userAgreementListener(context))) { append(string3) }
                        }
                        // The connector sits outside any span, so it stays in colour V and is not
                        // clickable.
                        append('和')
                        // This mirrors the agreement link, wrapping the privacy title in its own
                        // colour span.
                        withStyle(style = SpanStyle( colorResource(id = R.color.p))) {
                            // The privacyListener(context) result handles taps on this span only.
                            withLink(LinkAnnotation.Clickable("click",
                                linkInteractionListener = privacyListener(context))) { append(string5) }
                            }
                    },
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.V)
                )
            }
        }
        // A different hash means this pass changed the scope's helpers compared with the one
        // before.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is successfully applied.
            // Because the call is conditional, it is composed only on passes where the hash
            // changed.
            SideEffect(onHelpersChanged)
        }
    }
}
