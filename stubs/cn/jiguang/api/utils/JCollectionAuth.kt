// Stand-in for JCore's data-collection consent switch.
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    /** Whether the user allowed Jiguang's SDKs to collect data; JVerification init needs it. */
    @JvmStatic
    var isAuth = false
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        isAuth = auth
    }
}
