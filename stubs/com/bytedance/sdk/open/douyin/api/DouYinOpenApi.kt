// Stand-in for the Douyin OpenSDK API: shares to an installed Douyin app and reads the answers it sends back.
package com.bytedance.sdk.open.douyin.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.share.Share

class DouYinOpenApi internal constructor(private val activity: Activity) {
    /** Hands [handler] the response that [intent] carries in its "douyin.type" extra; other intents go to onErrorIntent. */
    fun handleIntent(intent: Intent?, handler: IApiEventHandler?): Boolean {
        if (handler == null) return false
        if (intent?.getIntExtra(EXTRA_TYPE, 0) == Share.TYPE_RESPONSE) {
            // Every response here is an empty Share.Response with no error code or state, unlike
            // the OpenSDK, whose response reports the share's result.
            handler.onResp(Share.Response())
            return true
        }
        handler.onErrorIntent(intent)
        return false
    }

    /** Sends the clips to the first installed Douyin app; false when none is installed. */
    fun share(request: Share.Request?): Boolean {
        val paths = request?.mMediaContent?.mMediaObject?.mVideoPaths ?: return false
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(paths.map(Uri::parse)))
            .putExtra(EXTRA_STATE, request.mState)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val target = DOUYIN_PACKAGES.map { Intent(send).setPackage(it) }
            .firstOrNull { it.resolveActivity(activity.packageManager) != null } ?: return false
        activity.startActivity(target)
        return true
    }

    companion object {
        const val EXTRA_TYPE = "douyin.type"
        const val EXTRA_STATE = "douyin.state"
        private val DOUYIN_PACKAGES = listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite", "com.ss.android.ugc.live")
    }
}
