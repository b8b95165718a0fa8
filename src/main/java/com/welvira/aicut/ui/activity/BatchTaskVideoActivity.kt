package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BatchTaskVideoActivity : Hilt_BatchTaskVideoActivity() {

    companion object {
        /**
         * Opens this screen only for a logged-in user. Otherwise it sends the user to
         * LoginActivity.
         */
        fun startActivity(context: Context) {
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, BatchTaskVideoActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent so the content lays out edge to edge from its first frame.
        enableEdgeToEdge()
        setContent {
            BatchTaskVideoScreen()
        }
    }
}
