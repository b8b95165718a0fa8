/*
 * Requests the overlay permission through XXPermissions and runs the given block whenever
 * onGranted fires, ignoring its all flag. On a denial flagged as permanent, it opens the
 * permission settings screen instead; any other denial does nothing.
 */
package com.welvira.aicut.utils

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/** 申请悬浮窗权限，授权后执行 function **/
fun Context.showXToast(function: () -> Unit) {
    val request = XXPermissions.with(this)
    request.permission("android.permission.SYSTEM_ALERT_WINDOW")
    request.request(object : OnPermissionCallback {
        override fun onGranted(permissions: List<String>?, all: Boolean) {
            function.invoke()
        }

        override fun onDenied(permissions: List<String>?, never: Boolean) {
            if (never) {
                //被永久拒绝时跳转到权限设置页
                XXPermissions.startPermissionActivity(this@showXToast, permissions)
            }
        }
    })
}
