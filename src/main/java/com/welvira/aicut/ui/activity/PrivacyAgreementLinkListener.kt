/*
 * Handles a tap on a link in Compose text by opening the fixed privacy agreement URL in
 * WebViewActivity. It ignores the tapped annotation's own target and only logs it.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.util.Log

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

import com.welvira.aicut.utils.Constants

internal class PrivacyAgreementLinkListener(private val context: Context) :
    LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        WebViewActivity.startActivity(context, Constants.PRIVACY_AGREEMENT)
        Log.i("VipCenterActivity", "OneKeyVideo -> click link: $link")
    }
}
