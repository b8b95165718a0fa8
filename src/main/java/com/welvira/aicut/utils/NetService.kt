/*
 * Checks connectivity through the app's ConnectivityManager. NetService cannot be built, because
 * its constructor is private and throws.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.net.ConnectivityManager

class NetService private constructor() {
    init {
        throw UnsupportedOperationException("该类禁止初始化")
    }
}

/**
 * Whether the active network is connected.
 */
fun isConnected(): Boolean {
    val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network yields false.
    return manager.activeNetworkInfo?.isConnected == true
}
