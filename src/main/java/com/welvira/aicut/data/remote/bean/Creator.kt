/*
 * Models one creator entry from the remote API; cover and color stay private and are read through
 * helpers that adapt them for display in Compose.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

@Keep
data class Creator(
    val id: Int,
    private val color: String,
    val aiType: Int,
    val title: String,
    val titleDemo: String,
    private val cover: String,
    val description: String,
    val wordLimit: Int,
    val wordLimitDemo: Int,
    val styles: List<String>,
    val styleDemo: String,
    val languages: List<String>,
    val languageDemo: String,
    val batchDemo: Int,
    val batchCount: Int,
) {

    internal fun getCover(): String = cover.replaceFirst("http://", "https://")

    internal fun getColor(): Color {
        return try {
            // Puts alpha 19 in front of a six-digit RGB hex (about 10% opacity in #AARRGGBB), e.g.
            // "FF0000" becomes "19FF0000".
            val transparentColor = "19$color"
            Color(android.graphics.Color.parseColor("#$transparentColor"))
        } catch (e: Exception) {
            // A malformed value, or one that already has eight digits, makes parseColor throw, and
            // the color falls back to magenta.
            Color.Magenta
        }
    }

}
