package com.welvira.aicut.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.showCommonDialog
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import engine.LoadingDialog

/**
 * The request is launched in the given scope only when the dialog result is true.
 */
private fun generateClickConfirmed(
    scope: CoroutineScope,
    model: VideoViewModel,
    requestMap: HashMap<String, Any>,
    confirmed: Boolean
) {
    if (confirmed) {
        scope.launch { generateClickTask(model, requestMap) }
    }
}

private fun generateClick(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    paidState: MutableState<Boolean>,
    countState: MutableIntState,
    keywordState: MutableState<String>,
    model: VideoViewModel,
    durationMap: HashMap<String, String>,
    scope: CoroutineScope
) {
    // At least one entry must have a non-empty videoUrl. Entries that are picked but not yet
    // uploaded still have an empty videoUrl, so they do not count.
    val v = videoMaterialList.indexOfFirst { it.videoUrl.isNotEmpty() }
    if (v == -1) {
        Toast.makeText(context, "请上传视频!", Toast.LENGTH_SHORT).show()
        return
    }
    // Users who are not VIP are sent to the guide screen with the first slot's URL, which may be
    // null or empty, and nothing further runs.
    if (!PersonConfig.isVip) {
        val intent = Intent(activity, GuideLoadingActivity::class.java).apply {
            putExtra("image", videoMaterialList.firstOrNull()?.videoUrl)
            putExtra("type", 1)
        }
        activity.startActivity(intent)
        return
    } else if (!PersonConfig.isLogin) {
        LoginActivity.startActivity(context)
        return
    } else if (!PersonConfig.isVip && GlobalConfig.getInt("freePl") == 0) {
        Utils.oldTDEvent(context, "Batch_Details_Page_Paid_Display")
        paidState.value = true
        return
    }
    // Any single failed upload blocks the whole request until that entry is removed.
    for (video in videoMaterialList) {
        if (video.isUploadFailure) {
            Toast.makeText(context, "请删除上传失败的视频!", Toast.LENGTH_SHORT).show()
            return
        }
    }
    // With exactly two entries the count check is skipped; otherwise the requested clip count may
    // be at most size minus one. For example, five entries allow a count of up to four.
    if (videoMaterialList.size == 2) {
    } else if (countState.intValue > videoMaterialList.size - 1) {
        Toast.makeText(context, "剪辑视频数量不能大于视频素材数量!", Toast.LENGTH_SHORT).show()
        return
    }
    // The keyword goes into "tags", so an empty keyword is rejected before anything is sent.
    if (keywordState.value.isEmpty()) {
        Toast.makeText(context, "关键字不能为空!", Toast.LENGTH_SHORT).show()
        return
    }
    // The free-use flag is cleared before the request is built and before the consent dialog
    // answers, so refusing consent still uses up the free batch.
    GlobalConfig.putInt("freePl", 0)
    val requestMap = HashMap<String, Any>()
    // Only entries whose videoUri is set are sent, joined by commas in list order. Empty slots
    // hold Uri.EMPTY, so they drop out here.
    requestMap["videos"] = videoMaterialList.filter { it.videoUri != Uri.EMPTY }.joinToString(",") { it.videoUrl }
    requestMap["count"] = countState.intValue
    requestMap["originalVoice"] = if (model.isOptionEnabled("原视频声音")) 1 else 0
    requestMap["aiBgm"] = if (model.isOptionEnabled("智能BGM")) 1 else 0
    requestMap["aiFlower"] = if (model.isOptionEnabled("花字标题")) 1 else 0
    requestMap["aiSubtitle"] = if (model.isOptionEnabled("视频字幕")) 1 else 0
    requestMap["aiVoice"] = if (model.isOptionEnabled("AI配音")) 1 else 0
    requestMap["proportion"] = model.selectedScale.value
    // An unknown duration key falls back to the "5-25" range string.
    requestMap["videoDuration"] = durationMap[model.selectedDuration.value] ?: "5-25"
    requestMap["tags"] = keywordState.value
    requestMap["bgmVolume"] = 16

    Log.i("BatchEditFragment", "EditBottomSheetScaffold ->$requestMap")
    // The request runs only after the user agrees in this dialog. Choosing "拒绝" passes false, and
    // nothing is launched.
    showCommonDialog(activity, "请确保照片或视频已获得本人授权同意", "同意", "拒绝") {
        generateClickConfirmed(
            scope,
            model,
            requestMap,
            it
        )
    }
}

private fun onVideoUrisPicked(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    videoSizeLimit: Int,
    uris: List<Uri>?
) {
    if (uris != null) {
        var addedCount = 0
        for (uri in uris) {
            // Each picked URI fills the first empty slot (Uri.EMPTY), so the list size stays the
            // same. Once no empty slot is left, the remaining URIs are dropped.
            val uploadIndex = videoMaterialList.indexOfFirst {
                it.videoUri == Uri.EMPTY
            }

            if (uploadIndex != -1) {
                // The entry starts with an empty videoUrl. It counts as uploaded only after
                // something else fills that URL in.
                videoMaterialList[uploadIndex] =
                    VideoUploadBean(
                        videoUri = uri,
                        videoUrl = "",
                        isCoverLoading = false
                    )
                addedCount++
            } else {
                break
            }
        }
        // If fewer URIs were placed than were picked, the user is told the limit. A null list does
        // nothing and shows no message.
        if (addedCount < uris.size) {
            Toast.makeText(
                context,
                "最多只能添加 $videoSizeLimit 个视频",
                Toast.LENGTH_SHORT
            ).show()
        }
        Logger.i(
            "BatchEditFragment",
            "VideoMaterialCard videoMaterialList: $videoMaterialList"
        )
    }
}

private fun onPermissionsResult(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    videoSizeLimit: Int,
    permissions: Map<String, Boolean>
) {
    // Every requested permission must be granted. The loop still runs to the end so that each
    // result is logged.
    var allGranted = true
    for ((key, value) in permissions) {
        if (!value) {
            allGranted = false
        }
        Logger.i("BatchEditFragment", "requestPermissionsLauncher -> k: $key, v: $value")
    }
    if (allGranted) {
        // With 13 or more entries the picker is not opened. This checks list size, not the number
        // of empty slots.
        if (videoMaterialList.size >= 13) {
            Toast.makeText(context, R.string.video_count_limit, Toast.LENGTH_SHORT).show()
        } else {
            takePhotos(activity, videoMaterialList, context, videoSizeLimit)
        }
    }
}

private fun onUploadClick(
    context: Context,
    permissions: List<String>,
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    activity: Activity,
    videoSizeLimit: Int,
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    Utils.oldTDEvent(context, "Batch_Details_Page_Add_Material")
    Utils.oldTDEvent(context, "Batch_Details_Page_Upload_Click")
    // If the permissions are already held, the picker opens directly. Otherwise an explanation
    // dialog comes first, and the system prompt is shown only if the user accepts it.
    Utils.requestPermissions(context, permissions.toTypedArray()) {
        onUploadPermissionsChecked(
            videoMaterialList,
            context,
            activity,
            videoSizeLimit,
            requestPermissionsLauncher,
            permissions,
            it
        )
    }
}

private fun onUploadPermissionsChecked(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    videoSizeLimit: Int,
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: List<String>,
    granted: Boolean
) {
    if (granted) {
        // This uses the same 13-entry cap as the permission callback, so both paths behave alike.
        if (videoMaterialList.size >= 13) {
            Toast.makeText(context, R.string.video_count_limit, Toast.LENGTH_SHORT).show()
        } else {
            takePhotos(activity, videoMaterialList, context, videoSizeLimit)
        }
    } else {
        showCommonDialog(activity, "我们需要申请图片、视频读取权限以便选择您要上传的视频", "授权", "拒绝") {
            onPermissionDialogConfirmed(requestPermissionsLauncher, permissions, it)
        }
    }
}

private fun onPermissionDialogConfirmed(
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: List<String>,
    confirmed: Boolean
) {
    if (confirmed) {
        // The result is handled by the launcher's own callback, not here.
        requestPermissionsLauncher.launch(permissions.toTypedArray())
    }
}

private fun takePhotos(
    activity: Activity,
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    videoSizeLimit: Int
) {
    // The picker shows videos only and needs at least one choice. If there are no empty slots, the
    // maximum becomes zero.
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofVideo())
        // Only as many videos as there are empty slots
        .setMaxSelectNum(videoMaterialList.count { it.videoUri == Uri.EMPTY })
        .setMinSelectNum(1)
        .isDisplayCamera(false)
        .setImageEngine(LoadingDialog.imageEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(videoPathList: ArrayList<LocalMedia>) {
                var videoPathIndex = 0
                for (videoPath in videoPathList) {
                    val uploadIndex = videoMaterialList.indexOfFirst {
                        it.videoUri == Uri.EMPTY
                    }

                    if (uploadIndex != -1) {
                        // The media path is parsed into a Uri and stored as the slot's videoUri.
                        val uri = Uri.parse(videoPath.path)
                        videoMaterialList[uploadIndex] =
                            VideoUploadBean(
                                videoUri = uri,
                                videoUrl = "",
                                isCoverLoading = false
                            )
                        videoPathIndex++
                    } else {
                        break
                    }
                }
                // Extra selections that found no empty slot trigger the limit toast. The same rule
                // is used for URIs that arrive through onVideoUrisPicked.
                if (videoPathIndex < videoPathList.size) {
                    Toast.makeText(
                        context,
                        "最多只能添加 $videoSizeLimit 个视频",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Logger.i(
                    "BatchEditFragment",
                    "VideoMaterialCard videoMaterialList: $videoMaterialList"
                )
            }

            // Cancelling leaves the list unchanged.
            override fun onCancel() {
            }
        })
}

@Composable
fun FiveColumnLazyRow(
    label: String,
    isSelected: Boolean,
    isWideLayout: Boolean,
    onClick: () -> Unit
) {
    // The border and background colors follow the selection state. When unselected, the background
    // is plain white.
    val borderColor =
        colorResource(if (isSelected) R.color.option_selected_border else R.color.option_unselected_border)
    val backgroundColor =
        if (isSelected) colorResource(R.color.option_selected_background) else Color.White
    Box(
        modifier = Modifier
            .border(1.dp, borderColor, roundedCornerShape8)
            .background(
                backgroundColor,
                roundedCornerShape8
            )
            .width(
                if (isWideLayout) 92.dp
                else 60.dp
            )
            .height(
                if (isWideLayout) 40.dp else 32.dp
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = Color(if (isSelected) 0xFF3D8BFF else 0xFF646E87),
            fontSize = 12.sp
        )
    }
}
