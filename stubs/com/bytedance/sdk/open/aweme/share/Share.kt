// Stand-in for the Douyin OpenSDK share request and its response.
package com.bytedance.sdk.open.aweme.share

import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp

object Share {
    const val TYPE_REQUEST = 3
    const val TYPE_RESPONSE = 4

    class Request : BaseReq() {
        override val type = TYPE_REQUEST
        var mState: String? = null
        var mMediaContent: MediaContent? = null
    }

    class Response : BaseResp() {
        override val type = TYPE_RESPONSE
    }
}
