/*
 * Copies the current video title's content to the clipboard as an annotated string, then shows a
 * short toast confirming the copy.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.welvira.aicut.data.remote.bean.TitleBean

internal class CopyTitleAction(
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val videoTitleState: State<TitleBean>
) : () -> Unit {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString.Builder().apply {
            // The state is read on each call, so the copied text is the latest title, not the
            // title present when this action was built.
            append(videoTitleState.value.content)
        }.toAnnotatedString())
        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
