/*
 * Click handler that sends a logged-out user to LoginActivity and otherwise starts
 * AIWriteTextActivity for a result, using the current title and subtitle.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.welvira.aicut.ui.activity.AIWriteTextActivity
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.utils.PersonConfig

internal class VideoEditClickAction(
    private val context: Context,
    private val requestActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val videoTitle: MutableState<String>,
    private val videoSubtitle: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Login state is checked at tap time, so a user who logs in later reaches the editor on
        // their next tap. The login screen is started without a result launcher.
        if (!PersonConfig.isLogin) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            // Title and subtitle values are read at tap time, so the latest edits are passed
            // along.
            requestActivityResultLauncher.launch(
                AIWriteTextActivity.getStartActivityIntent(
                    context,
                    videoTitle.value,
                    videoSubtitle.value,
                ),
            )
        }
    }
}
