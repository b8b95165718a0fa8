// Stand-in for the Douyin OpenSDK video share payload (content URIs of the clips).
package com.bytedance.sdk.open.aweme.base

class VideoObject {
    var mVideoPaths: ArrayList<String>? = null
}
