/*
 * Passes uploads of a named file from a content Uri to AliOssRepository, reporting through
 * progress, success and failure callbacks. The suspend single upload runs in the caller's
 * coroutine and passes its callbacks through, while the multipart upload launches its own IO
 * coroutine and reposts success and failure to the main thread.
 */
package com.welvira.aicut.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.data.remote.repository.AliOssRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AliOssViewModel"

class AliOssViewModel(private val aliOssRepository: AliOssRepository) : ViewModel() {

    // 在主线程取得各回调后，在当前协程上下文中调用上传
    suspend fun aliOssFileUpLoad(
        fileName: String,
        fileUri: Uri,
        onProgress: (Int) -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        try {
            // Each withContext merely returns the same lambda, so the callbacks reach the
            // repository unwrapped and run on whatever thread the repository calls them from.
            val progressCallback = withContext(Dispatchers.Main) { onProgress }
            val successCallback = withContext(Dispatchers.Main) { onSuccess }
            val failureCallback = withContext(Dispatchers.Main) { onFailure }
            aliOssRepository.aliOssFileUpLoad(
                fileName = fileName,
                fileUri = fileUri,
                onProgress = progressCallback,
                onSuccess = successCallback,
                onFailure = failureCallback
            )
        } catch (t: Throwable) {
            // A throw from the repository call ends here, on the caller's thread, instead of
            // propagating out of this method.
            onFailure(t)
        }
    }

    // 在 IO 线程执行分片上传，结果回调切回主线程
    fun aliOssMultipartFileUpLoad(
        fileName: String,
        fileUri: Uri,
        onProgress: (Int) -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                aliOssRepository.aliOssMultipartFileUpLoad(
                    fileName = fileName,
                    fileUri = fileUri,
                    onProgress = { _ ->
                        // 进度不向调用方转发
                    },
                    onSuccess = { url ->
                        viewModelScope.launch(Dispatchers.Main) {
                            // Each result is posted through a new viewModelScope launch, so once
                            // the view model is cleared the scope is cancelled and the callback
                            // never runs.
                            onSuccess(url)
                        }
                    },
                    onFailure = { error ->
                        viewModelScope.launch(Dispatchers.Main) {
                            onFailure(error)
                        }
                    }
                )
            } catch (t: Throwable) {
                viewModelScope.launch(Dispatchers.Main) { onFailure(t) }
            }
        }
    }
}
