// Stand-in for the Douyin OpenSDK response base type.
package com.bytedance.sdk.open.aweme.common.model

abstract class BaseResp {
    abstract val type: Int
}
