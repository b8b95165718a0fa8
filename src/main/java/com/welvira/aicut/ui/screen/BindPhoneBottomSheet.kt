/*
 * Shows a modal bottom sheet that binds a phone number to the current user, with a phone field, a
 * verification-code field with its own decoration, a confirm button and an agreement toggle. The
 * form values sit in remembered mutable states that are handed to helper functions, which read and
 * write them, so the helpers and the layout share one copy of each value. Two flows from
 * LoginViewModel drive side effects: the verification-code message raises a toast, and the
 * bind-phone UiState, on Success, stores the user info in PersonConfig, calls onSuccess and then
 * onDismiss. The sheet closes only through onDismiss, reached from onDismissRequest, the close
 * icon or a successful bind, and back press is set not to dismiss it.
 */
package com.welvira.aicut.ui.screen

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.LoginViewModel

/**
 * Log tag for the Log.i calls in this file; the Error state is shown only by toast and is not
 * logged.
 */
private const val TAG = "BindPhoneBottomSheet"

/**
 * 绑定手机 - 底部弹窗
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindPhoneBottomSheet(
    onDismiss: () -> Unit,
    onSuccess: (UserInfo) -> Unit = {},
    model: LoginViewModel = viewModel()
) {
    // Context used for the first countdown text, the toasts and the agreement link listeners; the
    // helpers get it as an argument.
    val mContext = LocalContext.current
    // skipPartiallyExpanded = true opens the sheet straight to full height with no half-expanded
    // stop, so the fields and the button are visible at once.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Scope tied to this composition; any coroutine the verify-code decoration or the bind action
    // starts in it is cancelled when the sheet leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // region 局部属性
    // All form state lives in remember, so it is reset each time the sheet enters the composition.
    val phoneNumber = remember { mutableStateOf("") }
    // Raw text of the code field; together with phoneNumber it gates the confirm button below.
    val verifyCode = remember { mutableStateOf("") }
    // 获取验证码 控件文本
    val countDownGetVerifyCode = remember { mutableStateOf(mContext.getString(R.string.a0)) }
    // 获取验证码 控件是否可点击
    val isEnableGetVerifyCode = remember { mutableStateOf(true) }
    // 阅读并同意服务协议和隐私政策
    val isSelectAgreement = remember { mutableStateOf(false) }

    // 获取验证码
    val mVerifyCodeMsg by model.verifyCodeState.collectAsState()

    // Keyed on the collected message, so the same message arriving twice in a row does not toast
    // again; the empty start value shows nothing.
    LaunchedEffect(mVerifyCodeMsg) {
        if (mVerifyCodeMsg.isNotEmpty()) Toast.makeText(mContext, mVerifyCodeMsg, Toast.LENGTH_SHORT).show()
    }

    // 绑定手机号
    val bindPhoneState by model.bindPhoneNumState.collectAsState()

    // 绑定手机号结果处理
    LaunchedEffect(bindPhoneState) {
        // LaunchedEffect compares keys by equals, so the block reruns only when a state unequal to
        // the last one is collected, and each change is handled once.
        when (bindPhoneState) {
            is UiState.Loading -> Log.i(TAG, "LoginCard -> loading...")
            is UiState.Success -> {
                // The cast repeats the branch check because bindPhoneState is a delegated
                // property, which Kotlin will not smart-cast.
                val mUserInfo = (bindPhoneState as UiState.Success).data // 绑定手机号成功
                // User info is stored before the callbacks, so code run by onSuccess that reads
                // PersonConfig already sees the bound account.
                PersonConfig.setUserInfo(mUserInfo)
                Log.i(TAG, "BindPhoneBottomSheet -> userInfo: $mUserInfo")
                // Flags the login phone as bound, after the user info is saved and before the
                // caller is told.
                PersonConfig.userLoginPhoneState = true
                // Hands the new UserInfo to the caller; the default does nothing.
                onSuccess(mUserInfo)
                // onDismiss runs after onSuccess, so the caller has the new UserInfo before it is
                // asked to close the sheet.
                onDismiss()

                // Fixed success text. In the Error branch below, message.toString() turns a null
                // exception message into the literal text null.
                Toast.makeText(mContext, "绑定成功!", Toast.LENGTH_SHORT).show()
            }

            is UiState.Error -> Toast.makeText(
                mContext,
                (bindPhoneState as UiState.Error).exception.message.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // endregion 局部属性

    // region 底部弹窗
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .width(40.dp)
                    .height(4.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        },
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
    ) {
        // region 弹窗内容布局：手机号/验证码/协议/绑定按钮
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
        ) {
            // One reference per constrained child; the vertical chain runs title, phone field,
            // code field, confirm button, agreement row, while the close icon hangs off the title.
            val (closeIv, textTitle, inputPhone, inputVerify, textConfirm, agreement) = createRefs()

            // 标题
            Text(
                text = stringResource(R.string.q),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                color = colorResource(R.color.y),
                modifier = Modifier.constrainAs(textTitle) {
                    top.linkTo(parent.top)
                    // Start and end both linked to the parent centre the title horizontally.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
            // 关闭按钮：vertically centred on the title and pinned to the parent's end edge.
            Icon(
                modifier = Modifier
                    .clip(roundedCornerShape16)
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

            // 输入手机号
            BasicTextField(
                value = phoneNumber.value,
                onValueChange = PhoneNumberChangeHandler(phoneNumber),
                modifier = Modifier
                    .background(colorResource(R.color.x0), roundedCornerShape8)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(inputPhone) {
                        // Sits 30 dp below the title; every later child hangs from this field down
                        // the chain.
                        top.linkTo(textTitle.bottom, 30.dp)
                        // With no explicit width, linking both sides to the parent centres the
                        // field at its own size instead of stretching it.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                textStyle = TextStyle(color = colorResource(R.color.r), fontSize = 16.sp),
                singleLine = true,
                decorationBox = BindPhoneInputDecorator(phoneNumber)
            )

            // 输入验证码，带获取验证码按钮
            val verifyCodeDecoration = BindPhoneBottomSheetDecoration(
                coroutineScope,
                model,
                mContext,
                verifyCode,
                countDownGetVerifyCode,
                isEnableGetVerifyCode,
                phoneNumber
            )
            // The decoration helper holds references to the phoneNumber, verifyCode, countdown
            // text and enable states, so whatever it writes to them is what this sheet shows on
            // its next recomposition.
            BasicTextField(
                value = verifyCode.value,
                onValueChange = VerifyCodeChangeHandler(verifyCode),
                modifier = Modifier
                    .background(colorResource(R.color.x0), roundedCornerShape8)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .constrainAs(inputVerify) {
                        // Placed 16 dp under the phone field, keeping the code field next in the
                        // column.
                        top.linkTo(inputPhone.bottom, 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                textStyle = TextStyle(color = colorResource(R.color.r), fontSize = 16.sp),
                singleLine = true,
                decorationBox = { innerTextField -> verifyCodeDecoration(innerTextField) }
            )

            // 确认按钮，手机号和验证码都填写后才可点击; the agreement is checked by BindPhoneAction.
            val isBtnEnable = phoneNumber.value.isNotEmpty() && verifyCode.value.isNotEmpty()
            // clickable comes before background and padding, so the whole coloured, padded area
            // takes taps; enabled stays false until both fields hold at least one character, and a
            // lone space counts.
            Text(
                text = stringResource(R.string.Z0),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                modifier = Modifier
                    .clickable(
                        enabled = isBtnEnable,
                        onClick = BindPhoneAction(
                            mContext,
                            coroutineScope,
                            isSelectAgreement,
                            phoneNumber,
                            verifyCode,
                            model
                        )
                    )
                    .background(
                        color = colorResource(id = if (isBtnEnable) R.color.p else R.color.h0),
                        shape = roundedCornerShape12
                    )
                    .padding(vertical = 16.dp)
                    .constrainAs(textConfirm) {
                        // 34 dp under the code field; the agreement row chains to this button's
                        // bottom.
                        top.linkTo(inputVerify.bottom, 34.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )

            // 协议勾选行：tapping anywhere on the row flips the agreement.
            Row(
                modifier = Modifier
                    .clickable(onClick = ToggleAgreementAction(isSelectAgreement))
                    .fillMaxWidth()
                    .constrainAs(agreement) {
                        // The top link to the button and the bottom link to the parent with a 10
                        // dp margin close the vertical chain, which fixes how tall the wrapped
                        // layout is.
                        top.linkTo(textConfirm.bottom, 14.dp)
                        bottom.linkTo(parent.bottom, 10.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Picks R.drawable.l when isSelectAgreement is true and R.drawable.n when false;
                // the thin circular border in R.color.V is drawn in both cases.
                Image(
                    painter = painterResource(if (isSelectAgreement.value) R.drawable.l else R.drawable.n),
                    contentDescription = "协议",
                    modifier = Modifier.border(0.5.dp, colorResource(R.color.V), CircleShape)
                )
                // Both link spans share the tag "click", so they are told apart only by the
                // listener each one is given.
                Text(
                    text = buildAnnotatedString {
                        // Plain text plus two styled clickable spans; only the bracketed titles
                        // react to taps.
                        append("我已阅读并同意")
                        // R.color.p, the same colour as the enabled confirm button, sets the
                        // tappable titles apart from the R.color.V body text.
                        withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "click",
                                    linkInteractionListener = UserAgreementListener(mContext)
                                )
                            ) {
                                append("《用户协议》")
                            }
                        }
                        // The Char overload of append joins the two titles.
                        append('和')
                        withStyle(style = SpanStyle(color = colorResource(R.color.p))) {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "click",
                                    linkInteractionListener = PrivacyAgreementListener(mContext)
                                )
                            ) {
                                // Privacy title span; its taps go to PrivacyAgreementListener
                                // built with mContext, the same way the user-agreement span above
                                // uses UserAgreementListener.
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
        // endregion -  弹窗内容布局：手机号/验证码/协议/绑定按钮
    }
    // endregion 底部弹窗
}
