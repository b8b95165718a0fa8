// Stand-in for the China Telecom account SDK helper bundled with JVerification.
package cn.com.chinatelecom.account.api

import android.content.Context

object ClientUtils {
    /** The app's label from its manifest. */
    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
