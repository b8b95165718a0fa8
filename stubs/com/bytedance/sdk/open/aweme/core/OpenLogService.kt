// Stand-in for the Douyin OpenSDK log sink the app plugs in.
package com.bytedance.sdk.open.aweme.core

interface OpenLogService {
    fun d(tag: String?, message: String?)
    fun e(tag: String?, message: String?)
    fun i(tag: String?, message: String?)
    fun w(tag: String?, message: String?)
}
