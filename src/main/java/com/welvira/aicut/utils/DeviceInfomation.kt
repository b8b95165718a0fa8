/*
 * Exposes app and device details: the Walle channel, app name, package, version name, and the
 * build's brand, model and OS version.
 */
package com.welvira.aicut.utils

import android.app.Application
import android.content.Context
import android.os.Build

import com.meituan.android.walle.WalleChannelReader

import me.jessyan.autosize.R

/**
 * Falls back to "dev" when Walle returns no channel for this package.
 */
inline fun Context.getChannel() = if (WalleChannelReader.getChannel(this) == null) {
    "dev"
} else WalleChannelReader.getChannel(this) ?: ""

fun getAppName() = Utils.getApp().getString(R.string.app_name)

fun getAppPackage() = getMyAppPackage(Utils.getApp())

fun getAppVersion() = getMyAppVersion(Utils.getApp()) ?: ""

/**
 * Renames the JVM getter so it does not clash with the getAppVersion() function above.
 */
@get:JvmName("appVersionName")
val appVersion get() = getAppVersion()


fun getDeviceBrand(): String = Build.BRAND

fun getDeviceModel(): String = Build.MODEL

fun getDeviceOS():String = "Android"

fun getDeviceOSVersion():String = Build.VERSION.RELEASE


private fun getMyAppPackage(mContext: Context) = mContext.packageName

private fun getMyAppVersion(mContext: Context) = mContext.packageManager.getPackageInfo(
    mContext.packageName,
    0
).versionName
