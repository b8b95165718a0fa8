// Stand-in for the CSJ (Pangle) ad SDK entry point: remembers whether init ran; it holds no ads.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    private var ready = false

    /** Marks the SDK ready; isSdkReady() stays false until this is called. */
    @JvmStatic
    fun init(context: Context) {
        ready = true
    }

    @JvmStatic
    fun isSdkReady(): Boolean = ready

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager()
}

class TTAdManager internal constructor() {
    fun createAdNative(context: Context): TTAdNative = TTAdNative()
}
