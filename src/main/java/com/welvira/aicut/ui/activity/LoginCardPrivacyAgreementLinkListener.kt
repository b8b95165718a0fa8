/*
 * Handles a tap on the privacy agreement link in annotated text by opening WebViewActivity with
 * Constants.PRIVACY_AGREEMENT, then logging the clicked link under the LoginActivity tag.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.util.Log
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.welvira.aicut.utils.Constants

internal class LoginCardPrivacyAgreementLinkListener(
    private val context: Context,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        //进入隐私协议界面
        WebViewActivity.startActivity(context, Constants.PRIVACY_AGREEMENT)
        Log.i("LoginActivity", "OneKeyVideo -> click link: $link")
    }
}
