package com.welvira.aicut.ui.screen

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.LoginViewModel

private const val TAG = "BindPhoneBottomSheet"

/**
 * 绑定手机 - 底部弹窗
 */
@Composable
fun BindPhoneBottomSheet(
    onDismiss: () -> Unit,
    onSuccess: (UserInfo) -> Unit = {},
    model: LoginViewModel = viewModel()
) {
    val mContext = LocalContext.current
    // Opens the sheet straight to full height with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()

    // region 局部属性
    var phoneNumber by remember { mutableStateOf("") }
    var verifyCode by remember { mutableStateOf("") }
    // 获取验证码 控件文本
    var countDownGetVerifyCode by remember { mutableStateOf(mContext.getString(R.string.a0)) }
    // 获取验证码 控件是否可点击
    var isEnableGetVerifyCode by remember { mutableStateOf(true) }
    // 阅读并同意服务协议和隐私政策
    var isSelectAgreement by remember { mutableStateOf(false) }

    // 获取验证码
    val mVerifyCodeMsg by model.verifyCodeState.collectAsState()

    // Keyed on the collected message, so it also runs once on first composition, and the same
    // message arriving twice in a row does not toast again.
    LaunchedEffect(mVerifyCodeMsg) {
        Toast.makeText(mContext, mVerifyCodeMsg, Toast.LENGTH_SHORT).show()
    }

    // 绑定手机号
    val bindPhoneState by model.bindPhoneNumState.collectAsState()

    // 绑定手机号结果处理
    LaunchedEffect(bindPhoneState) {
        // Loading is only logged; Success and Error are each handled once per distinct state
        // value.
        when (bindPhoneState) {
            is UiState.Loading -> Log.i(TAG, "LoginCard -> loading...")
            is UiState.Success -> {
                // An explicit cast is needed because a delegated state property cannot be
                // smart-cast.
                val mUserInfo = (bindPhoneState as UiState.Success).data // 绑定手机号成功
                // User info and the phone-login flag are stored before onSuccess runs, so the
                // callback already sees the updated PersonConfig.
                PersonConfig.userInfo = mUserInfo
                Log.i(TAG, "BindPhoneBottomSheet -> userInfo: $mUserInfo")
                PersonConfig.userLoginPhoneState = true
                onSuccess(mUserInfo)
                // The toast below still shows after onDismiss, because nothing in this branch
                // suspends, so the effect runs to its end even if the caller then drops the sheet.
                onDismiss()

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
        ) {
        }
        // 高度：wrapContent
        // endregion -  弹窗内容布局：手机号/验证码/协议/绑定按钮
    }
    // endregion 底部弹窗
}
