// Stand-in for the CSJ (Pangle) splash ad type; the stand-in never delivers one.
package com.bytedance.sdk.openadsdk

import android.view.View

interface CSJSplashAd {
    interface SplashAdListener {
        fun onSplashAdShow(csjSplashAd: CSJSplashAd)
        fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int)
        fun onSplashAdClick(csjSplashAd: CSJSplashAd)
    }

    val splashView: View

    fun setSplashAdListener(listener: SplashAdListener?)
}
