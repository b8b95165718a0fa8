/*
 * Opens a screen that loads one creator entry by an integer id and shows it, or sends a user who
 * is not logged in to the login screen instead. The companion's startActivity checks login and
 * puts the id under "id_key". onCreate reads the id back, starts a single load on
 * AICreateViewModel, and gives OneKeyVideoContent either a captured load error or the view model's
 * creatorInfoState.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.AICreateViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OneKeyVideoActivity : Hilt_OneKeyVideoActivity() {

    companion object {

        /**
         * Login is checked only here at launch. A logged-out caller goes to LoginActivity, the id
         * is dropped, and this code does not return to this screen after login.
         */
        fun startActivity(context: Context, id: Int) {
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                context.startActivity(
                    Intent(
                        context,
                        OneKeyVideoActivity::class.java
                    ).putExtra("id_key", id)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val modelOneKeyVideo: AICreateViewModel = viewModel()
            // Falls back to 1 when the extra is absent, for example when the activity is started
            // without going through startActivity.
            val id = intent.getIntExtra("id_key", 1)
            // getCreatorInfo throws on a failed request and leaves its state as it was, so the
            // failure is kept here and shown in place of the form.
            var loadError by remember { mutableStateOf<Throwable?>(null) }
            // Keyed on Unit, so the load runs once when this content first enters composition and
            // not on every recomposition.
            LaunchedEffect(Unit) {
                runCatching { modelOneKeyVideo.getCreatorInfo(id) }.onFailure { loadError = it }
            }

            val creatorInfoState by modelOneKeyVideo.creatorInfoState.collectAsState()

            VideoEditTheme {
                Scaffold(
                    containerColor = Color.White
                ) { paddingValues ->
                    OneKeyVideoContent(
                        loadError?.let { UiState.Error(it) } ?: creatorInfoState,
                        this,
                        modelOneKeyVideo,
                        Modifier.padding(paddingValues)
                    )
                }
            }
        }
    }
}
