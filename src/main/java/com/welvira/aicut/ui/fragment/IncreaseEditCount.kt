package com.welvira.aicut.ui.fragment

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.welvira.aicut.utils.Utils

internal class IncreaseEditCount(
    private val context: Context,
    private val videoMaterialList: SnapshotStateList<VideoUploadBean>,
    private val editVideoCount: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Logged on every tap, including taps that the limit below rejects.
        Utils.oldTDEvent(context, "Batch_Details_Page_Number_Videos")
        // The count never exceeds size - 1. With 5 materials it stops at 4, and with 0 or 1
        // material every tap is rejected.
        if (editVideoCount.intValue >= videoMaterialList.size - 1) {
            Toast.makeText(
                context,
                "剪辑视频数量不能大于视频素材数量!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        editVideoCount.intValue = editVideoCount.intValue + 1
    }
}
