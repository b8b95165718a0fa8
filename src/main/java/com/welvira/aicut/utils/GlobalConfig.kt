package com.welvira.aicut.utils

import com.tencent.mmkv.MMKV

/**
 * App-wide settings kept in MMKV: the first-run flag, the free-use counters and the stored
 * Android ID.
 */
object GlobalConfig {
    private const val FIRST_ENTRY_APP_KEY = "first_entry_app_key"

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    /** True until the user has agreed to the first-run notice. */
    val isFirstEntryApp: Boolean
        get() = mmkv.getBoolean(FIRST_ENTRY_APP_KEY, true)

    fun setFirstEntryApp() {
        mmkv.putBoolean(FIRST_ENTRY_APP_KEY, false)
    }

    fun getInt(key: String): Int = mmkv.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        mmkv.putInt(key, value)
    }

    fun getString(key: String): String = mmkv.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        mmkv.putString(key, value)
    }

    fun getBoolean(key: String): Boolean = mmkv.getBoolean(key, false)
}
