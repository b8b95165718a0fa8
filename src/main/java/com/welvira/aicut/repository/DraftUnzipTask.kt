/*
 * Unzips a downloaded draft on a background thread into the template download folder and records
 * that folder on the TemplateShowInfo. Then onEnd posts the TemplateShowInfo.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.template.TemplateInfo
import com.pelvovik.model.template.TemplateShowInfo
import com.pelvovik.utils.PathUtils
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.base.lib.utils.ThreadPoolUtils
import java.io.IOException

class DraftUnzipTask(
    val localPath: String?,
    val templateShowInfo: TemplateShowInfo,
    val downLoadDraft: MutableLiveData<TemplateShowInfo>
) :
    ThreadPoolUtils.ThreadPoolRunnable() {
    override fun onBackground() {
        // Stays empty if unzip throws an IOException, and an empty dir skips the rest of
        // onBackground.
        var dir = ""
        try {
            dir = FileUtils.unzip(
                localPath, PathUtils.getDownTemplate(templateShowInfo.file)
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (dir.isNotEmpty()) {
            templateShowInfo.localPath = dir
            //读取模板信息并设置封面和视频
            val templateInfo = TemplateInfo()
            // The video and cover are copied only when readInfo succeeds for the unzipped folder.
            if (templateInfo.readInfo(dir)) {
                templateInfo.base.apply {
                    mVideo = templateShowInfo.video
                    mCover = templateShowInfo.cover
                }
            }
        }
    }

    override fun onEnd() {
        // This is posted whether or not unzipping worked. After a failure, localPath has not been
        // set by this task.
        downLoadDraft.postValue(templateShowInfo)
        super.onEnd()
    }
}
