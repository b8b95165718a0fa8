/*
 * A decoration for a verification-code text field that lays out, in one row, an icon, a
 * placeholder hint, the field itself and a tappable get-code label. The caller owns all the
 * MutableState holders, so the same state can be shared with the field and its click logic. Each
 * recomposition reads verifyCode, countDownGetVerifyCode and isEnableGetVerifyCode. It also builds
 * a fresh GetVerifyCodeClickHandler from the phone number and the countdown and enable states as
 * the label's click action.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 绑定手机号底部表单装饰。
 */
class BindPhoneBottomSheetDecoration(
    private val coroutineScope: CoroutineScope,
    private val loginViewModel: LoginViewModel,
    private val context: Context,
    private val verifyCode: MutableState<String>,
    private val countDownGetVerifyCode: MutableState<String>,
    private val isEnableGetVerifyCode: MutableState<Boolean>,
    private val phoneNumber: MutableState<String>,
) {
    /**
     * 验证码输入框装饰：图标、占位提示、输入框与获取验证码按钮。
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The row spans the full width so that the weighted box below has free space to absorb.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                bitmap = ImageBitmap.imageResource(id = R.drawable.c0),
                contentDescription = "搜索",
                tint = colorResource(id = R.color.S),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives this box all leftover width, which keeps the get-code label pinned
            // to the right at its natural size.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The hint shows only while the entered code is empty. It is drawn before
                // innerTextField, so the field sits on top of it.
                if (verifyCode.value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.h0),
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.Y),
                    )
                }
                innerTextField()
            }
            // When isEnableGetVerifyCode is false, taps are ignored, so the request cannot fire
            // again mid-countdown. The label shows whatever text countDownGetVerifyCode currently
            // holds.
            Text(
                modifier = Modifier
                    .clickable(
                        enabled = isEnableGetVerifyCode.value,
                        onClick = GetVerifyCodeClickHandler(
                            scope = coroutineScope,
                            context = context,
                            phoneNumber = phoneNumber,
                            loginViewModel = loginViewModel,
                            isEnableGetVerifyCode = isEnableGetVerifyCode,
                            countDownGetVerifyCode = countDownGetVerifyCode
                        )
                    ),
                text = countDownGetVerifyCode.value,
                color = if (isEnableGetVerifyCode.value) {
                    // The colour follows the same flag as clickable, so the enabled look always
                    // matches whether a tap works.
                    colorResource(id = R.color.p)
                } else {
                    colorResource(id = R.color.k)
                },
                fontSize = 14.sp,
            )
        }


    }

}
