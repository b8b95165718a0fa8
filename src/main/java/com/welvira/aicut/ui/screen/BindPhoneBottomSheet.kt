package com.welvira.aicut.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.welvira.aicut.R
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindPhoneBottomSheet(
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val loginViewModel: LoginViewModel = hiltViewModel()
    // All form state lives in remember, so it is reset each time the sheet enters the composition.
    var phoneNumber by remember { mutableStateOf("") } // 手机号
    var verifyCode by remember { mutableStateOf("") } // 验证码
    // -1 means no countdown has ever run. Any value of 0 or below shows the "get code" label in
    // the accent color and makes the label clickable. A positive value shows the remaining seconds
    // and blocks clicks.
    var countDownGetVerifyCode by remember { mutableStateOf(-1) } // 验证码按钮倒计时
    var isEnableGetVerifyCode by remember { mutableStateOf(true) } // 验证码按钮是否可用
    // The agreement starts unticked, so the user must tap the row before confirming.
    var isSelectAgreement by remember { mutableStateOf(false) } // 默认不同意

    ModalBottomSheet(
        onDismissRequest = onDismiss,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // These are the references for every constrained child, in layout order from top to
            // bottom.
            val (closeIv, textTitle, inputPhone, inputVerify, textConfirm, agreement) = createRefs()

            Text(
                text = stringResource(R.string.q),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                color = colorResource(R.color.y),
                modifier = Modifier.constrainAs(textTitle) { centerTo(parent) },
            )
            // The close icon is vertically centered on the title and pinned to the parent's end
            // edge, so it sits on the title's row.
            Icon(
                modifier = Modifier
                    .clip(RoundedCornerShape16)
                    .clickable { onDismiss() }
                    .constrainAs(closeIv) {
                        top.linkTo(textTitle.top)
                        bottom.linkTo(textTitle.bottom)
                        end.linkTo(parent.end)
                    },
                imageVector = Icons.Default.Close,
                contentDescription = "logo",
                tint = colorResource(R.color.S)
            )

            BasicTextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                modifier = Modifier
                    .background(
                        colorResource(R.color.x0),
                        RoundedCornerShape8
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(inputPhone) {
                        // The phone field hangs 30dp below the title. The code field below it
                        // follows the same pattern with 16dp.
                        top.linkTo(textTitle.bottom, 30.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                textStyle = TextStyle(color = colorResource(R.color.r), fontSize = 16.sp),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (phoneNumber.isEmpty()) {
                        Text(
                            stringResource(R.string.h1),
                            color = colorResource(R.color.h0),
                            fontSize = 16.sp
                        )
                    }
                    innerTextField()
                }
            )

            BasicTextField(
                value = verifyCode,
                onValueChange = { verifyCode = it },
                modifier = Modifier
                    .background(
                        colorResource(R.color.x0), RoundedCornerShape8
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(inputVerify) {
                        top.linkTo(inputPhone.bottom, 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                textStyle = TextStyle(color = colorResource(R.color.r), fontSize = 16.sp),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The hint and the inner field share this Box so the hint overlays the
                        // input area and not the countdown label.
                        Box {
                            if (verifyCode.isEmpty()) {
                                Text(
                                    stringResource(R.string.h2),
                                    color = colorResource(R.color.h0),
                                    fontSize = 16.sp
                                )
                            }
                            innerTextField()
                        }
                        Text(
                            text = when {
                                // A countdown value of 0 or below shows the "get code" text.
                                // Otherwise the remaining seconds are shown with an "S" suffix.
                                countDownGetVerifyCode <= 0 -> stringResource(R.string.h3)
                                else -> "${countDownGetVerifyCode}S"
                            },
                            color = when {
                                countDownGetVerifyCode <= 0 -> colorResource(R.color.p)
                                else -> colorResource(R.color.h0)
                            },
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.clickable(countDownGetVerifyCode <= 0) {
                                // The phone number is read once, so the checks and the send
                                // request all use the same value even if the field changes before
                                // the coroutine runs.
                                val phone = phoneNumber
                                when {
                                    phone.isEmpty() -> {
                                        context.showToast("请输入手机号")
                                    }

                                    !phone.isPhoneNumber() -> {
                                        context.showToast("手机号输入有误")
                                    }

                                    else -> {
                                        // The scope comes from rememberCoroutineScope and is
                                        // cancelled when this composable leaves the composition.
                                        // That cancellation also stops a running countdown loop.
                                        coroutineScope.launch {
                                            // The flag is cleared before the request and set again
                                            // only in the success path.
                                            isEnableGetVerifyCode = false
                                            loginViewModel.sendVerificationCode(phone) {
                                                context.showToast("短信发送成功")
                                                // The countdown starts only inside the success
                                                // callback of sendVerificationCode. If sending does
                                                // not succeed, the button stays clickable and the
                                                // user can retry straight away.
                                                coroutineScope.launch {
                                                    isEnableGetVerifyCode = true
                                                    // The range 60 downTo 0 yields 61 values, so the
                                                    // countdown runs about 61 seconds. It ends at 0, and
                                                    // 0 counts as "no countdown", so the button comes
                                                    // back on its own.
                                                    for (i in 60 downTo 0) {
                                                        countDownGetVerifyCode = i
                                                        delay(1000)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            )

            // The confirm button is tappable and takes the accent color only while both fields
            // hold text. Otherwise it is drawn in the grey placeholder color.
            val isBtnEnable =
                phoneNumber.isNotEmpty() && verifyCode.isNotEmpty()
            Text(
                text = stringResource(R.string.Z0),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                modifier = Modifier
                    .clickable(enabled = isBtnEnable) {
                        // The checks run in this order and only the first failing one shows a
                        // toast. An unticked agreement is reported before any problem with the
                        // phone number or code.
                        when {
                            !isSelectAgreement -> {
                                context.showToast("请阅读并同意协议")
                            }

                            phoneNumber.isEmpty() -> {
                                context.showToast("请输入手机号")
                            }

                            !phoneNumber.isPhoneNumber() -> {
                                context.showToast("手机号输入有误")
                            }

                            verifyCode.isEmpty() -> {
                                context.showToast("请输入验证码")
                            }

                            // Only the length is checked here. Any four characters pass, whether
                            // or not they are digits.
                            verifyCode.length != 4 -> {
                                context.showToast("验证码有误")
                            }

                            else -> {
                                // On success the only local effect is a toast. Closing the sheet
                                // is left to onDismiss.
                                coroutineScope.launch {
                                    loginViewModel.loginByVerificationCode(
                                        phoneNumber, verifyCode,
                                        onSuccess = {
                                            context.showToast("登录成功")
                                        }
                                    )
                                }
                            }
                        }
                    }
                    .background(
                        color = colorResource(id = if (isBtnEnable) R.color.p else R.color.h0),
                        shape = RoundedCornerShape12
                    )
                    .padding(vertical = 16.dp)
                    .constrainAs(textConfirm) {
                        // The confirm button sits 34dp below the code field. The agreement row
                        // below it is placed 14dp further down.
                        top.linkTo(inputVerify.bottom, 34.dp)
                        bottom.linkTo(parent.bottom, 10.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )

            Row(
                modifier = Modifier
                    .clickable {
                        // Tapping anywhere on the row, the check image or the plain text, flips
                        // the agreement.
                        isSelectAgreement = !isSelectAgreement
                    }
                    .fillMaxWidth()
                    .constrainAs(agreement) {
                        top.linkTo(textConfirm.bottom, 14.dp)
                        bottom.linkTo(parent.bottom, 10.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The image swaps between two drawables according to whether the agreement is
                // selected.
                Image(
                    painter = painterResource(if (isSelectAgreement) R.drawable.l else R.drawable.n),
                    contentDescription = "协议",
                    modifier = Modifier.border(0.5.dp, colorResource(R.color.V), CircleShape)
                )
                Text(
                    text = buildAnnotatedString {
                        // The sentence is built from plain text plus two styled clickable spans.
                        // Only the bracketed titles react to taps.
                        append("我已阅读并同意")
                        withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "click",
                                    linkInteractionListener = LinkInteractionListener {
                                        // The first link opens the address held in
                                        // PRIVACY_AGREEMENT_URL through Navigate.
                                        Navigate(context, PRIVACY_AGREEMENT_URL)
                                    }
                                )
                            ) {
                                append("《用户协议》")
                            }
                        }
                        append('和')
                        withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "click",
                                    linkInteractionListener = LinkInteractionListener {
                                        // The second link opens the address held in
                                        // PRIVACY_POLICY_URL through Navigate.
                                        Navigate(context, PRIVACY_POLICY_URL)
                                    }
                                )
                            ) {
                                append("《隐私政策》")
                            }
                        }
                    },
                    fontSize = 12.sp,
                    color = colorResource(R.color.V),
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
        }
    }
}
