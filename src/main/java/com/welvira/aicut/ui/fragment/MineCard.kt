package com.welvira.aicut.ui.fragment

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.ui.activity.SettingsActivity
import com.welvira.aicut.ui.activity.VipCenterActivity
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.LoginViewModel

/**
 * The mine tab: the stored user (nickname, id, VIP state), refreshed from [viewModel]'s user-info
 * results, with entries to the VIP center and the settings screen.
 */
@Composable
fun MineCard(modifier: Modifier, viewModel: LoginViewModel) {
    val context = LocalContext.current
    val userInfoState by viewModel.userInfo.collectAsState()
    val anonymousUserInfoState by viewModel.anonymousUserInfoState.collectAsState()
    // What is stored in PersonConfig is shown first; each new server result replaces it.
    var nickName by remember { mutableStateOf(PersonConfig.getNickname(context)) }
    var userId by remember { mutableStateOf(PersonConfig.userID) }
    var isVip by remember { mutableStateOf(PersonConfig.isVip) }
    var vipExpireDate by remember { mutableStateOf("") }

    val showUser: (UserInfo) -> Unit = { data ->
        // Users logged in by phone see their masked phone number instead of the nickname.
        nickName = if (PersonConfig.userLoginPhoneState) data.desensitizationPhoneNumber else data.nickName
        userId = data.userId
        isVip = data.vipGrade > 0
        vipExpireDate = data.getVipExpireDate()
    }
    LaunchedEffect(userInfoState) {
        (userInfoState as? UiState.Success)?.data?.let {
            // The server user info is stored, so later isLogin and isVip checks read it.
            PersonConfig.setUserInfo(it)
            showUser(it)
        }
    }
    LaunchedEffect(anonymousUserInfoState) {
        // MainActivity stores the anonymous result; here it is only shown.
        (anonymousUserInfoState as? UiState.Success)?.data?.let(showUser)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = nickName,
            color = colorResource(R.color.A),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.mine_user_id, userId),
            color = colorResource(R.color.S),
            fontSize = 14.sp
        )
        // VIP card: the state, and the way to the VIP center.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { VipCenterActivity.startActivity(context) }
                .background(colorResource(R.color.p), roundedCornerShape12)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isVip) vipExpireDate.ifEmpty { stringResource(R.string.mine_vip) }
                else stringResource(R.string.mine_not_vip),
                color = Color.White,
                fontSize = 16.sp
            )
            Text(text = stringResource(R.string.mine_vip_center), color = Color.White, fontSize = 14.sp)
        }
        Text(
            text = stringResource(R.string.mine_settings),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { context.startActivity(Intent(context, SettingsActivity::class.java)) }
                .background(Color.White, roundedCornerShape12)
                .padding(16.dp),
            color = colorResource(R.color.A),
            fontSize = 16.sp
        )
    }
}
