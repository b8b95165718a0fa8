package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.Modifier
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The bean is built inline with fixed text, so this screen does not depend on anything
            // passed in by the intent.
            ReviewTask(bean = ResultTaskBean(fileName = "", question = "你好 鲁大师的回复大使", answer = "鲁大师大撒所大所大所", isEnd = true), modifier = Modifier)
        }
    }

    companion object {

        /**
         * Callers should use this instead of starting the activity directly, so the login check is
         * not skipped.
         */
        fun startActivity(context: Context) {
            // Not logged in: go to the login page instead
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                // Return here so that only the login page opens, not both screens.
                return
            }
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
