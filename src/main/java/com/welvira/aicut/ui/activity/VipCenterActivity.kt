package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.welvira.aicut.ui.theme.ImmersiveSystemBar
import com.welvira.aicut.ui.theme.MyImmersiveTheme
import com.welvira.aicut.utils.PersonConfig

/**
 * Extends Hilt_VipCenterActivity, so Hilt injection happens before onCreate.
 */
class VipCenterActivity : Hilt_VipCenterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MyImmersiveTheme {
                // The status bar is made transparent so the dark VIP background shows behind it;
                // the first argument is passed as false here.
                ImmersiveSystemBar(false, statusBarColor = Color.Transparent)
                Scaffold(containerColor = Color.White) { innerPadding ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // VipCenter gets the activity itself plus the Scaffold's innerPadding, so
                        // it can place its own content clear of the system bars while its dark
                        // background still fills the whole Box.
                        VipCenter(this@VipCenterActivity, Modifier.background(Color(0xFF101116)), innerPadding)
                    }
                }
            }
        }
    }

    companion object {
        // Guests are sent to the login screen instead of the VIP center
        fun startActivity(context: Context) {
            // The login check runs on every call, so callers never need to check for a guest
            // before calling.
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}
