package com.welvira.aicut.ui.fragment

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welvira.aicut.R
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.AliOssViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

internal class UploadFailedVideosCollector(
    private val videoMaterialList: SnapshotStateList<VideoUploadBean>,
    private val aliOssViewModel: AliOssViewModel,
    private val videoProgressMap: MutableMap<Uri, String>,
    private val context: Context,
) : FlowCollector<List<VideoUploadBean>> {
    // Uploads every material not uploaded yet and retries those whose previous upload failed.
    override suspend fun emit(value: List<VideoUploadBean>) {
        val uploading = context.getString(R.string.m1)
        // Failures are collected first so the upload callbacks never mutate the list while it is
        // being iterated.
        val failedVideos = mutableListOf<VideoUploadBean>()
        // Scans the shared material list rather than the emitted value, which is only a trigger
        // here. A material whose upload is under way is left to it, not uploaded a second time.
        for (video in videoMaterialList) {
            if (video.isUploadFailure() && videoProgressMap[video.videoUri] != uploading) {
                failedVideos.add(video)
            }
        }
        failedVideos.forEach {
            videoProgressMap[it.videoUri] = uploading
            // Each retry uploads under a fresh random name, so a repeated attempt never reuses an
            // earlier object key.
            aliOssViewModel.aliOssMultipartFileUpLoad(
                "${UUID.randomUUID()}.mp4",
                it.videoUri,
                { progress ->
                    videoProgressMap[it.videoUri] = context.getString(R.string.m1)
                },
                { url ->
                    it.videoUrl = url
                    // The success flag is set with the URL so other readers see both together.
                    it.isSuccess = true
                    videoProgressMap[it.videoUri] = context.getString(R.string.o1)
                },
                { e ->
                    Logger.e("BatchEditOldFragment", "VideoMaterialCard -> error: ${e.message}", e)
                    // The failure flag itself is not changed here, so a material that fails again
                    // is picked up on the next emission.
                    it.isSuccess = false
                    videoProgressMap[it.videoUri] = context.getString(R.string.l1)
                },
            )
        }
    }
}
