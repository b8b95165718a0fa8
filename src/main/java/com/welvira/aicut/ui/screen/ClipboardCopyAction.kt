/*
 * Works as a no-argument click callback: it puts the AnnotatedString built by the builder onto the
 * clipboard through Compose's ClipboardManager, then shows a short toast in the supplied context.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

private class ClipboardCopyAction(
    private val clipboardManager: ClipboardManager,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val builder = AnnotatedString.Builder().apply {
            append("")
        }
        clipboardManager.setText(builder.toAnnotatedString())
        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
