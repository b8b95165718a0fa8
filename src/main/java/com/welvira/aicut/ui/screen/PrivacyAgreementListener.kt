/*
 * Link listener that opens WebViewActivity with Constants.PRIVACY_AGREEMENT whenever an annotated
 * link is tapped, then logs the annotation. The link argument does not affect which page opens.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.util.Log
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.welvira.aicut.ui.activity.WebViewActivity
import com.welvira.aicut.utils.Constants

class PrivacyAgreementListener(
    private val context: Context
): LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        WebViewActivity.startActivity(context, Constants.PRIVACY_AGREEMENT)
        Log.i("BindPhoneBottomSheet", "OneKeyVideo -> click link: $link")
    }

}
