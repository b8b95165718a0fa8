/*
 * Shows a web page in a WebView hosted inside a ComposeView. The companion startActivity stores
 * the URL under the url extra. initView places the injected WebView below a status bar spacer with
 * a plain WebViewClient. initData reads the URL back and loads it into that same WebView instance.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.viewbinding.ViewBinding
import com.welvira.aicut.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val TAG = "WebViewActivity"

/**
 * Extra key shared by startActivity, which writes the URL, and initData, which reads it back.
 */
private const val URL_KEY = "url"

/**
 * In-app page for the agreements: shows the injected [WebView] below a status-bar spacer and
 * loads the URL it was started with.
 */
@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity<ViewBinding>() {

    @Inject
    lateinit var webView: WebView

    /**
     * The binding is only a wrapper whose root is a new ComposeView, and initView casts
     * binding.root back to ComposeView to set its content.
     */
    override fun getViewBinding(): ViewBinding {
        val root = ComposeView(this)
        return ViewBinding { root }
    }

    override fun initView() {
        // Setting a WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        (binding.root as ComposeView).setContent {
            Column {
                WebViewSingletons.statusBarSpacer()
                // weight(1f) gives the WebView all the height left after the spacer, and the
                // factory returns the injected instance instead of creating a new one.
                AndroidView(factory = { webView }, modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }
    }

    override fun initData() {
        val url = intent.getStringExtra(URL_KEY)
        Logger.i(TAG, "initData -> url: $url")
        // If the extra is missing, url is null and nothing is loaded, so the page stays blank.
        url?.let { webView.loadUrl(it) }
    }

    companion object {
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).putExtra(URL_KEY, url)
            // A context that is not an Activity needs a new task to start from.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
