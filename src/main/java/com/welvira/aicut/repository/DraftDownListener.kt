/*
 * Tracks a draft template download. Progress values go to a LiveData. Once the downloaded file
 * exists, unzipping runs as a DraftUnzipTask on the thread pool, and that task posts the template.
 * Cancellation and failure post nothing.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.template.TemplateShowInfo
import com.alvaza.base.downfile.utils.IDownListener
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.base.lib.utils.ThreadPoolUtils
import java.io.File

class DraftDownListener(
    val downLoadProgress: MutableLiveData<Int>,
    val templateShowInfo: TemplateShowInfo,
    val downLoadDraft: MutableLiveData<TemplateShowInfo>
) :
    IDownListener {
    override fun Finished(position: Long, localPath: String?) {
        // If the file is missing, no unzip runs and downLoadDraft gets no value.
        if (FileUtils.isExist(File(localPath))) {
            ThreadPoolUtils.execute(
                DraftUnzipTask(
                    localPath,
                    templateShowInfo,
                    downLoadDraft
                )
            )
        }
    }

    override fun onProgress(position: Long, progress: Int) {
        // postValue allows progress to arrive from a background download thread.
        downLoadProgress.postValue(progress)
    }

    override fun Canceled(position: Long) {
    }

    override fun onFailed(position: Long, code: Int) {
    }
}
