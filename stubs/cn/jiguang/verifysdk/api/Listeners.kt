// Stand-in for the JVerification callback interfaces.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.view.View
import org.json.JSONObject

fun interface RequestCallback<T> {
    fun onResult(code: Int, msg: T)
}

fun interface PreLoginListener {
    fun onResult(code: Int, content: String?, operatorReturn: JSONObject?)
}

/** content is the login token on success (code 6000), else the error text. */
fun interface VerifyListener {
    fun onResult(code: Int, content: String?, operator: String?, operatorReturn: JSONObject?)
}

fun interface JVerifyUIClickCallback {
    fun onClicked(context: Context?, view: View?)
}

abstract class AuthPageEventListener {
    abstract fun onEvent(code: Int, msg: String?)
}
