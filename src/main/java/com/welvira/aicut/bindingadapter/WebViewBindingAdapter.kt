/*
 * Provides two data-binding adapters that set up a WebView and load a page into it:
 * loadPageAssetPath loads a file from the app's assets and loadPage loads a given URL. Both turn
 * on JavaScript, UTF-8 default text encoding, pinch zoom without on-screen buttons and
 * wide-viewport overview layout before calling loadUrl. They differ in how links are handled. The
 * asset page hands every clicked link to an ACTION_VIEW activity, while the URL page keeps
 * navigation inside the WebView.
 */
package com.welvira.aicut.bindingadapter

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter
import com.welvira.aicut.utils.Utils

class WebViewBindingAdapter {

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["loadPageAssetPath"], requireAll = false)
        @SuppressLint("SetJavaScriptEnabled")
        fun loadAssetsPage(webView: WebView, assetPath: String) {
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val uri = request?.url // 获取链接中的uri
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The intent is started from Utils.getApp() rather than an Activity, so it
                    // needs NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    Utils.getApp().startActivity(intent)
                    // Returning true tells the WebView not to load the link itself, so the asset
                    // page stays shown while the link is opened through the intent.
                    return true
                }
            }
            webView.scrollBarStyle = 0
            val setting = webView.settings //获取webview浏览器设置项
            setting.setJavaScriptEnabled(true)             //支持JS
            setting.defaultTextEncodingName = "UTF-8"   //设置字符编码
            setting.builtInZoomControls = true         //开启缩放功能,否则网页无法放大缩小
            setting.displayZoomControls = false       // 不显示缩放按钮
            setting.useWideViewPort = true           //自适应屏幕
            setting.loadWithOverviewMode = true
            setting.setSupportZoom(true)
            webView.loadUrl("file:///android_asset/" + assetPath)
        }

        @JvmStatic
        @BindingAdapter(value = ["loadPage"], requireAll = false)
        @SuppressLint("SetJavaScriptEnabled")
        fun loadPage(webView: WebView, loadPage: String?) {
            // A null value returns before any client or setting is applied, so the WebView keeps
            // whatever it already showed.
            if (loadPage == null) return
            // A plain WebViewClient makes clicked links load inside this same WebView instead of
            // being passed to another app.
            webView.webViewClient = WebViewClient()
            webView.scrollBarStyle = 0
            val setting = webView.settings //获取webview浏览器设置项
            setting.setJavaScriptEnabled(true)             //支持JS
            setting.defaultTextEncodingName = "UTF-8"   //设置字符编码
            setting.builtInZoomControls = true         //开启缩放功能,否则网页无法放大缩小
            setting.displayZoomControls = false       // 不显示缩放按钮
            setting.useWideViewPort = true           //自适应屏幕
            setting.loadWithOverviewMode = true
            setting.setSupportZoom(true)
            webView.loadUrl(loadPage)
        }
    }

}
