/*
 * Lowers the shared edit video count by one per call, but only while it is above 1.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableIntState

class DecreaseEditCount(
    private val context: Context,
    private val editVideoCount: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // At 1 a toast shows and the count stays 1; at 3 it becomes 2.
        if (editVideoCount.intValue <= 1) {
            Toast.makeText(
                context,
                "剪辑视频数量最小为1!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        editVideoCount.intValue = editVideoCount.intValue - 1
    }
}
