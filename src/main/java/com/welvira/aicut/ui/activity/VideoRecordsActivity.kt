package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoRecordsActivity : Hilt_VideoRecordsActivity() {
    companion object {
        fun startActivity(context: Context) {
            // Without a login the records screen is never opened; the caller lands on
            // LoginActivity instead and is not returned here afterwards.
            if(!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                context.startActivity(Intent(context, VideoRecordsActivity::class.java))
            }
        }
    }

    /**
     * Records content draws edge to edge with no Scaffold, so it handles its own insets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoRecords()
        }
    }
}
