package com.welvira.aicut.ui.fragment

import android.content.Context
import android.net.Uri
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
        // The count never exceeds the number of picked videos (the slots include the empty ones).
        // With 5 videos it stops at 5, and with 0 or 1 video every tap is rejected.
        if (editVideoCount.intValue >= videoMaterialList.count { it.videoUri != Uri.EMPTY }) {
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
