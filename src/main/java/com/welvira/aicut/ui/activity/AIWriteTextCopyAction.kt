/*
 * Copies the current text from the shared state to the clipboard and confirms with a toast when
 * invoked as a click handler.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

class AIWriteTextCopyAction(
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val aiSubtitleTextDelegate: MutableState<String>
) : Function0<Unit> {
    override fun invoke(): Unit {
        // The state is read at click time, so the latest value is copied.
        clipboardManager.setText(AnnotatedString.Builder().apply { append(aiSubtitleTextDelegate.value) }.toAnnotatedString())
        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
