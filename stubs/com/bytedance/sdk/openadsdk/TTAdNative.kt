// Stand-in for the CSJ (Pangle) ad loader: every splash request answers "no ad".
package com.bytedance.sdk.openadsdk

import android.os.Handler
import android.os.Looper

class TTAdNative internal constructor() {
    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?)
        fun onSplashLoadFail(csjAdError: CSJAdError)
        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError)
    }

    /** No ad inventory here: the listener hears the failure on the main thread at once, well within [timeout] ms. */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        val error = if (TTAdSdk.isSdkReady()) {
            CSJAdError(CSJAdError.NO_AD, "no ad for code id ${adSlot.codeId}")
        } else {
            CSJAdError(CSJAdError.NOT_INITIALISED, "ad SDK not initialised")
        }
        Handler(Looper.getMainLooper()).post { listener.onSplashLoadFail(error) }
    }
}
