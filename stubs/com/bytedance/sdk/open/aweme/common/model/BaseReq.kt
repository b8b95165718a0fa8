// Stand-in for the Douyin OpenSDK request base type.
package com.bytedance.sdk.open.aweme.common.model

abstract class BaseReq {
    abstract val type: Int
}
