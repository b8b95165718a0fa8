package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskRecordActivity : Hilt_TaskRecordActivity() {

    companion object {
        fun startActivity(context: Context) {
            // Logged-out callers are sent to LoginActivity instead, and the record screen is not
            // opened afterwards; the caller must start it again once login succeeds.
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))

            } else {
                context.startActivity(Intent(context, TaskRecordActivity::class.java))

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // RecordMain draws directly without a theme wrapper or Scaffold, unlike the detail screen.
        setContent {
            RecordMain()
        }
    }
}
