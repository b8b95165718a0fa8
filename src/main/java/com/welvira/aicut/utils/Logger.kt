/*
 * Forwards each level's tag and message unchanged to android.util.Log. Only e takes a throwable,
 * and it defaults to null.
 */
package com.welvira.aicut.utils

import android.util.Log

/**
 * The app's log, written through android.util.Log.
 */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
