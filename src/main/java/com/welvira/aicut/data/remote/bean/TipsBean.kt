/*
 * Holds an avatar, a name and three description lines for one tip.
 */
package com.welvira.aicut.data.remote.bean

data class TipsBean(
    val avatar: String,//头像
    val name: String,//昵称
    val descA: String,
    val descB: String,
    val descC: String,
) {

}
