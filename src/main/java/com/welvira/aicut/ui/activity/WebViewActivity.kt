package com.welvira.aicut.ui.activity

private const val TAG = "WebViewActivity"

/**
 * Intent extra key carrying the page URL.
 */
private const val URL_KEY = "url"
