// Stand-in for the CSJ (Pangle) ad error: why no ad came.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?) {
    companion object {
        /** No ad to fill the slot. */
        const val NO_AD = 20001
        /** TTAdSdk.init was not called. */
        const val NOT_INITIALISED = 4000
    }
}
