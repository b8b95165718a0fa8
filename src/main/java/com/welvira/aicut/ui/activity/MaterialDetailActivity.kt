package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MaterialDetailActivity : Hilt_MaterialDetailActivity() {

    companion object {
        /**
         * Entry point for the detail screen; callers should use this rather than building the
         * intent, so the "commodity" key matches what onCreate reads.
         */
        fun startActivity(context: Context, commodity: Commodity) {
            // 未登入不跳转到详情页
            if (!PersonConfig.isLogin) {
                // A logged-out user is sent to login instead, and the commodity is not carried
                // over, so the detail page is not reopened after login.
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                )
                return
            }
            context.startActivity(
                Intent(context, MaterialDetailActivity::class.java).putExtra(
                    "commodity",
                    commodity
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Fires on every onCreate, including recreation after rotation, so the event can be
        // counted more than once per visit.
        Utils.sendTalkingDataEvent("素材详情页_展示")
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White,
                ) { innerPadding ->
                    runCatching {
                        // A missing "commodity" extra throws here so the failure is logged below
                        // instead of rendering a detail screen without data; the body then stays
                        // empty inside the scaffold.
                        val commodity = (IntentCompat.getParcelableExtra(
                            intent,
                            "commodity",
                            Commodity::class.java
                        ) ?: throw RuntimeException("commodity is null"))
                        MaterialDetail(
                            activity = this@MaterialDetailActivity,
                            commodity = commodity,
                            modifier = Modifier.padding(innerPadding)
                        )
                    }.onFailure {
                        it.let { Logger.e("MaterialDetailActivity", it.toString(), it) }
                    }
                }
            }
        }
    }
}
