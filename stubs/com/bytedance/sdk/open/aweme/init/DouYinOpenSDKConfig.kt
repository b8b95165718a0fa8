// Stand-in for the Douyin OpenSDK start-up settings.
package com.bytedance.sdk.open.aweme.init

import android.content.Context
import com.bytedance.sdk.open.aweme.core.OpenLogService

class DouYinOpenSDKConfig private constructor(val context: Context?, val clientKey: String?, val logService: OpenLogService?) {
    class Builder {
        private var context: Context? = null
        private var clientKey: String? = null
        private var logService: OpenLogService? = null

        fun context(context: Context) = apply { this.context = context.applicationContext }
        fun clientKey(clientKey: String) = apply { this.clientKey = clientKey }
        fun logService(logService: OpenLogService) = apply { this.logService = logService }
        fun build() = DouYinOpenSDKConfig(context, clientKey, logService)
    }
}
