/*
 * Voice option with id and nickname; the avatar and demo-audio URLs stay private and are read only
 * through getters that upgrade them to https.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class VoiceBean(
    val id: Int,
    val nickname: String,
    private val avatar: String,
    private val demoAudio: String,
) {

    /** 将第一个 http:// 替换为 https:// */
    fun getAvatar(): String = avatar.replaceFirst("http://", "https://")

    /**
     * Same first-match http-to-https rewrite as getAvatar.
     */
    fun getDemoAudio(): String = demoAudio.replaceFirst("http://", "https://")

}
