// Stand-in for the Douyin OpenSDK share payload holder.
package com.bytedance.sdk.open.aweme.base

class MediaContent {
    var mMediaObject: VideoObject? = null
}
