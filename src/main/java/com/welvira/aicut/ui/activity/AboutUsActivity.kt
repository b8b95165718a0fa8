/*
 * Shows a centred column with the app logo, a name string and a version line below the title bar
 * that FolderActivity draws. The version comes from the package manager on each composition of
 * Content and falls back to the literal "1.0.0" when versionName is null. The companion's
 * startActivity opens the screen from any kind of Context.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape16

/**
 * About us: the app's logo, name and version.
 */
class AboutUsActivity : FolderActivity() {
    /**
     * These overrides feed FolderActivity's title bar: R.string.a as its text, and the back icon
     * turned on.
     */
    override val title: Int = R.string.a
    override val showBackIcon: Boolean = true

    @Composable
    override fun Content(modifier: Modifier, padding: PaddingValues) {
        // Looking up the app's own package succeeds, but versionName is nullable, hence the
        // fallback.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0.0"
        // The incoming modifier already carries weight(1f) from FolderActivity, so the column
        // fills the space under the title bar and starts 48dp down.
        Column(
            modifier = modifier.fillMaxWidth().padding(top = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is drawn at 80dp square and clipped by roundedCornerShape16 before
            // painting.
            Image(
                painter = painterResource(R.drawable.a),
                contentDescription = "logo",
                modifier = Modifier.size(80.dp).clip(roundedCornerShape16)
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(R.string.i),
                color = colorResource(R.color.y),
                fontSize = 22.sp
            )
            // R.string.k is a format string; the version is its single argument.
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.k, version),
                color = colorResource(R.color.z),
                fontSize = 14.sp
            )
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            // A context that is not an activity has no task to launch into, so
            // FLAG_ACTIVITY_NEW_TASK is added. From an activity, the new screen joins the caller's
            // task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
