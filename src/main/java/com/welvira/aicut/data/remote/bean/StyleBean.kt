/*
 * Groups a scene's style names in a mutable list callers may edit.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class StyleBean(
    val scene: String, //风格大类
    val styles: MutableList<String> //风格小类
) {

}
