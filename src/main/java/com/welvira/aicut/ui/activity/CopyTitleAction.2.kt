package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.buildAnnotatedString
import com.welvira.aicut.data.remote.bean.TitleBean

/**
 * Copies the current title content to the clipboard and confirms with a short toast.
 */
private class CopyTitleAction(
    val clipboardManager: ClipboardManager,
    val context: Context,
    val videoTitle: State<TitleBean>
) : () -> Unit {
    override fun invoke() {
        // The value is read at click time, so the latest title is copied, not the one present at
        // composition.
        val annotatedString = buildAnnotatedString {
            append(videoTitle.value.content)
        }
        clipboardManager.setText(annotatedString)
        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
