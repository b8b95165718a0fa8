// Stand-in for JVerification one-tap login: the SIM number is state set by a test or the start; a login token is "jv:" + that number.
package cn.jiguang.verifysdk.api

import android.content.Context
import cn.jiguang.api.utils.JCollectionAuth

object JVerificationInterface {
    const val CODE_INIT_SUCCESS = 8000
    const val CODE_INIT_FAIL = 8004
    const val CODE_PRELOGIN_SUCCESS = 7000
    const val CODE_PRELOGIN_FAIL = 7001
    const val CODE_LOGIN_SUCCESS = 6000
    const val CODE_LOGIN_FAIL = 6001
    const val EVENT_AUTH_PAGE_CLOSED = 1

    /** Number of the SIM in the device, or null when there is none (then one-tap login is not possible). */
    @JvmStatic
    var phoneNumber: String? = null

    private var initSuccess = false

    /** The auth page look last set by setCustomUIWithConfig. */
    @JvmStatic
    var customUIConfig: JVerifyUIConfig? = null
        private set

    /** Succeeds only once JCollectionAuth.setAuth(context, true) has been called. */
    @JvmStatic
    fun init(context: Context, callback: RequestCallback<String>) {
        initSuccess = JCollectionAuth.isAuth
        if (initSuccess) callback.onResult(CODE_INIT_SUCCESS, "init success")
        else callback.onResult(CODE_INIT_FAIL, "collection auth not granted")
    }

    @JvmStatic
    fun isInitSuccess(): Boolean = initSuccess

    @JvmStatic
    fun checkVerifyEnable(context: Context): Boolean = !phoneNumber.isNullOrEmpty()

    /** The stand-in collects no location, so there is nothing to switch. */
    @JvmStatic
    fun setLocationEanable(context: Context, enable: Boolean) {
    }

    /** The stand-in collects no device data, so there is nothing to switch. */
    @JvmStatic
    fun setCollectControl(context: Context, control: JVerifyCollectControl) {
    }

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {
        customUIConfig = config
    }

    @JvmStatic
    fun preLogin(option: Boolean, context: Context, timeout: Int, listener: PreLoginListener) {
        if (initSuccess && checkVerifyEnable(context)) listener.onResult(CODE_PRELOGIN_SUCCESS, "prelogin success", null)
        else listener.onResult(CODE_PRELOGIN_FAIL, "no number to prefetch", null)
    }

    /** Hands the listener the token "jv:<phoneNumber>" (code 6000); with autoFinish the auth page then reports closing. */
    @JvmStatic
    fun loginAuth(context: Context, settings: LoginSettings, listener: VerifyListener) {
        val phone = phoneNumber
        if (!initSuccess || phone.isNullOrEmpty()) {
            listener.onResult(CODE_LOGIN_FAIL, if (initSuccess) "no SIM number" else "sdk not initialised", null, null)
            return
        }
        // JVerification opens the operator's auth page and hands back a token issued by the
        // operator; this stub shows no page and answers at once with a token it makes up from
        // phoneNumber.
        listener.onResult(CODE_LOGIN_SUCCESS, "jv:$phone", null, null)
        if (settings.isAutoFinish) settings.pageListener?.onEvent(EVENT_AUTH_PAGE_CLOSED, "auth page closed")
    }
}
