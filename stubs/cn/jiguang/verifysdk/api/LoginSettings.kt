// Stand-in for the JVerification one-tap login options.
package cn.jiguang.verifysdk.api

class LoginSettings {
    /** Milliseconds. */
    var timeout = 0
    var isAutoFinish = false
    internal var pageListener: AuthPageEventListener? = null

    fun setAuthPageEventListener(listener: AuthPageEventListener?) {
        pageListener = listener
    }
}
