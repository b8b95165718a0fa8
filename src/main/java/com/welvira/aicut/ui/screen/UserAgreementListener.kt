/*
 * Link listener that opens WebViewActivity with Constants.USER_AGREEMENT whenever an annotated
 * link is tapped, then logs the annotation. The clicked link does not change the destination.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.util.Log
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.welvira.aicut.ui.activity.WebViewActivity
import com.welvira.aicut.utils.Constants

class UserAgreementListener(
    private val context: Context
): LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        WebViewActivity.startActivity(context, Constants.USER_AGREEMENT)
        Log.i("BindPhoneBottomSheet", "OneKeyVideo -> click link: $link")
    }

}
