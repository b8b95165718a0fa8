/*
 * Builds a settings screen as one scrollable column of rows, hosted by an activity that hands
 * itself to the composable so the dialogs can close the screen. Some rows open other activities,
 * some only display a value such as the installed version name, and two rows and the bottom button
 * open confirmation dialogs. Each confirmed dialog runs the same sequence: dismiss, call
 * PersonConfig.logout, show a toast, then dispatch a back press. The feedback row is composed only
 * for one distribution channel, so the row count depends on Utils.getChannel.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils

/**
 * Supplies FolderActivity with a title resource, a back-icon flag and the body to compose; the
 * companion offers a single entry point for opening it from any Context.
 */
class SettingsActivity : FolderActivity() {
    /**
     * Holds a string resource id rather than text, so it is resolved wherever the title is
     * displayed.
     */
    override val title: Int = R.string.Q
    override val showBackIcon: Boolean = true

    @Composable
    override fun Content(modifier: Modifier, padding: PaddingValues) {
        // Passes the activity itself so the confirmation dialogs can reach its
        // onBackPressedDispatcher after logging out.
        Settings(this)
    }

    companion object {
        /**
         * Activity.startActivity returns Unit, so the elvis branch runs only when the cast fails,
         * that is when the caller is not an Activity.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            (context as? Activity)?.startActivity(intent)
                ?: kotlin.run {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context such as the application context, and throws otherwise.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
        }
    }
}

@Composable
private fun Settings(activity: SettingsActivity) {
    // This is the context used by every click handler below, for starting activities, building
    // dialogs and showing toasts.
    val context = LocalContext.current
    // verticalScroll lets the rows extend past the screen height; fillMaxSize plus Top/Start
    // arrangement keeps them stacked from the top-left edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every row shares one layout: clickable first so the 12/16 dp padding is inside the tap
        // area, a leading image, a label, a weighted spacer and a trailing item.
        Row(
            modifier = Modifier
                .clickable { AboutUsActivity.startActivity(context) }
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.b),
                contentDescription = "批量剪辑"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.a),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            // A weight of 1f takes all remaining width, pushing the trailing item to the row's far
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            // The same drawable, turned half a turn and tinted, is the trailing indicator on every
            // navigable row.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .rotate(180f)
                    ,
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "back",
                tint = colorResource(R.color.i)
            )
        }
        // This row has no clickable modifier, so it only displays information.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.a0),
                contentDescription = "批量剪辑"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.j),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(1f))

            // Runs on every composition of this row; the second argument is a PackageManager flags
            // value passed as a raw number.
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 1)
            // versionName can be null, in which case "1.0.0" is shown; the result fills the
            // placeholder of the R.string.k format string.
            val version = pInfo.versionName ?: "1.0.0"
            Text(
                text = stringResource(R.string.k, version),
                color = colorResource(R.color.z),
                fontSize = 12.sp,
            )
        }
        Row(
            modifier = Modifier
                .clickable { }
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.j),
                contentDescription = "批量剪辑"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.x),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = "578K",
                color = colorResource(R.color.z),
                fontSize = 12.sp,
            )
        }
        // Opens WebViewActivity with the Constants.USER_AGREEMENT value; the next row does the
        // same with Constants.PRIVACY_AGREEMENT.
        Row(
            modifier = Modifier
                .clickable { WebViewActivity.startActivity(context, Constants.USER_AGREEMENT) }
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.b0),
                contentDescription = "批量剪辑"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.r1),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .rotate(180f),
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "back",
                tint = colorResource(R.color.i)
            )
        }
        Row(
            modifier = Modifier
                .clickable { WebViewActivity.startActivity(context, Constants.PRIVACY_AGREEMENT) }
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.J),
                contentDescription = "批量剪辑"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.L0),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .rotate(180f),
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "back",
                tint = colorResource(R.color.i)
            )
        }
        Row(
            modifier = Modifier
                .clickable { }
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.z),
                contentDescription = "批量剪辑"
            )
            // The dialog is attached to this label, not to the row, so only a tap on the text
            // opens it; the row's own click handler is empty.
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable {
                        // The dialog's title and button labels come from resources while the
                        // message is a fixed literal; the negative button only dismisses.
                        AlertDialog.Builder(context)
                            .setTitle(R.string.E0)
                            .setMessage("确定要注销账号吗？")
                            .setNegativeButton(R.string.t) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(R.string.C) { dialog, _ ->
                                dialog.dismiss()
                                // The dialog is dismissed before logout so it is not left attached
                                // to an activity that the back press below may finish.
                                PersonConfig.logout()
                                Toast.makeText(context, "注销账号成功!", Toast.LENGTH_SHORT).show()
                                // Hands a back press to the activity's dispatcher, which finishes
                                // this screen unless a registered callback consumes it.
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                            .show()
                    },
                text = stringResource(R.string.u),
                color = colorResource(R.color.z),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .rotate(180f),
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "back",
                tint = colorResource(R.color.i)
            )
        }
        // The feedback entry is only shown on the huawei channel
        if (Utils.getChannel() == "huawei") {
            // Because the condition is read during composition, this row appears or disappears
            // only when the composable runs again.
            Row(
                modifier = Modifier
                    .clickable { FeedbackActivity.startActivity(context) }
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.z),
                    contentDescription = "批量剪辑"
                )
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = stringResource(R.string.T),
                    color = colorResource(R.color.z),
                    fontSize = 16.sp,
                )
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(180f),
                    bitmap = ImageBitmap.imageResource(R.drawable.h),
                    contentDescription = "back",
                    tint = colorResource(R.color.i)
                )
            }
        }

        // Modifier order matters here: the outer padding (48 dp top, 16 dp sides) lies outside
        // both the click area and the background, while the 12 dp vertical padding applied after
        // background sits inside the colored rounded shape.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp, start = 16.dp, end = 16.dp)
                .clickable {
                    // Same dialog flow as the account row above, differing only in its message and
                    // toast text.
                    AlertDialog.Builder(context)
                    .setTitle(R.string.E0)
                    .setMessage("确定要退出登录吗？")
                    .setNegativeButton(R.string.t) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.C) { dialog, _ ->
                        dialog.dismiss()
                        // Logout runs before the toast and the back press, so the previous screen
                        // is reached after the state change.
                        PersonConfig.logout()
                        Toast.makeText(context, "退出登录成功!", Toast.LENGTH_SHORT).show()
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                    .show()
                }
                .background(colorResource(R.color.q0), roundedCornerShape12)
                .padding(vertical = 12.dp),
            text = stringResource(R.string.S),
            textAlign = TextAlign.Center,
            color = colorResource(R.color.B),
            fontSize = 16.sp,

        )
    }
}
