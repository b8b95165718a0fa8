package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MixVideoRecordsActivity : Hilt_MixVideoRecordsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The activity is passed in so the screen can use it as its Context.
            MixVideoRecordScreen(this)
        }
    }

    companion object {
        fun startActivity(context: Context) {
            // Login is checked on every call, so a logged-out user lands on LoginActivity and is
            // not sent on to the records screen afterwards.
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, MixVideoRecordsActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
