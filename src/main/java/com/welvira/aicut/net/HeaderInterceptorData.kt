/*
 * Builds, once per instance, the map of common request headers. It holds the app package, version
 * and channel, the device OS and its version, the stored login user id, and several keys sent with
 * empty values. HeaderInterceptor creates one instance per request and copies every entry into the
 * headers.
 */
package com.welvira.aicut.net

import com.tencent.mmkv.MMKV
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.getAppPackage
import com.welvira.aicut.utils.getAppVersion
import com.welvira.aicut.utils.getChannel
import com.welvira.aicut.utils.getDeviceOS
import com.welvira.aicut.utils.getDeviceOSVersion

import java.util.HashMap

class HeaderInterceptorData {
    private val publicRequestMap = HashMap<String, String>()
    /**
     * Fails if MMKV has no default instance yet, so MMKV must be set up before the
     * first request.
     */
    private val mmkv = MMKV.defaultMMKV()!!

    init {
        val packageName = getAppPackage()
        publicRequestMap["packageName"] = packageName
        // With no int stored under userInfoLogin, decodeInt returns the -1 default, so the header
        // reads "-1".
        publicRequestMap["userId"] = mmkv.decodeInt("userInfoLogin", -1).toString()
        publicRequestMap["token"] = ""
        publicRequestMap["deviceToken"] = ""
        publicRequestMap["deviceId"] = ""
        publicRequestMap["deviceyType"] = ""
        publicRequestMap["imei"] = ""
        publicRequestMap["macId"] = ""
        publicRequestMap["oaid"] = ""
        publicRequestMap["idfa"] = ""
        publicRequestMap["phoneModel"] = ""
        publicRequestMap["phoneOs"] = getDeviceOS()
        publicRequestMap["phoneOsVersion"] = getDeviceOSVersion()
        publicRequestMap["packageVersion"] = getAppVersion()
        publicRequestMap["timestamp"] = ""
        publicRequestMap["channel"] = Utils.getApp().getChannel()
    }

    /**
     * Hands out the live map, so changes made by a caller alter this instance's headers.
     */
    fun getPublicRequestMap(): HashMap<String, String> {
        return publicRequestMap
    }
}
