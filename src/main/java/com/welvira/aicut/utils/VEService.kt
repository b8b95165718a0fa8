/*
 * Starts the video SDK. VEinit turns SDK debug logging on only when the APK is debuggable and
 * resolves a "ve" working directory. It keeps that directory's absolute path in mStrCustomPath and
 * passes it, with the app keys and ExprotCallBack's callback, to SdkEntry.initialize.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import com.pelvovik.api.SdkEntry
import java.io.File

private var mStrCustomPath = ""

//region 初始化VESDK
fun VEinit(){
    SdkEntry.enableDebugLog(isApkInDebug(Utils.getApp()))

    mStrCustomPath = getExternalFilesDirEx(Utils.getApp(),"ve").absolutePath
    // The module keeps the host's event handler unused; the helper class that made it is nowhere.
    SdkEntry.initialize(Utils.getApp(), mStrCustomPath, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, ExprotCallBack.INSTANCE().callback)
}


/**
 * Uses the app-specific external "ve" directory when storage is mounted and getExternalFilesDir
 * returns an existing directory. Otherwise, including a null result, it falls back to "ve" at the
 * external storage root.
 */
private fun getExternalFilesDirEx(context: Context, type: String): File {
    // 判断存储卡是否可以用，可用进行存储
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        val dir: File? = context.getExternalFilesDir(type)
        if (dir != null && dir.isDirectory()) {
            return dir
        }
    }
    return File(Environment.getExternalStorageDirectory(), type)
}

private fun isApkInDebug(context: Context): Boolean {
    return try {
        val info = context.applicationInfo
        (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } catch (e: Exception) {
        false
    }
}

private fun doSizeDialog(context: Context, bWatermark: Boolean) {
}

private fun onGifExport(context: Context) {
}

private fun onExport(context: Context) {
}
//endregion
