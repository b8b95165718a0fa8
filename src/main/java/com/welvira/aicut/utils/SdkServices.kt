/*
 * Starts the ad SDK with the application's stored context, then makes the other start-up calls in
 * a fixed order on the calling thread.
 */
package com.welvira.aicut.utils

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welvira.aicut.VideoEditApplication

/**
 * Starts the third-party SDKs. Runs only once the user has accepted the agreements: from the
 * splash consent dialog on first entry, and from the application on every later start.
 */
object SdkServices {

    fun initSdk() {
        val context = VideoEditApplication.mAppContext
        // The splash ad is loaded only when the ad SDK is ready (Utils.canLoadAd).
        TTAdSdk.init(context)
        // These run only after TTAdSdk.init has returned.
        TalkingDataInit()
        MountainInit()
        MountainPrivacy()
        Jginit(context)
    }
}
