/*
 * Reads the screen size in pixels from the given context's display metrics. dip2px uses the system
 * density and rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5, truncated to
 * 28.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** dp to px with the system display density (needs no context). */
    fun dip2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
