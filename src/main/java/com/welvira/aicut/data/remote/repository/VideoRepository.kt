/*
 * Serves video data to the app layer. Most methods forward one VideoService call and return its
 * Response unchanged, three build Paging 3 flows, and one downloads a video into the public
 * Downloads collection. A download runs downLoadFile on the IO dispatcher. saveFile then takes the
 * MediaStore path on Android 10 and up, or the File path below it, and both copy the body in
 * 2048-byte chunks. Progress, success and failure callbacks are always switched to the main
 * dispatcher, so UI code can run in them directly.
 */
package com.welvira.aicut.data.remote.repository

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.welvira.aicut.VideoEditApplication
import com.welvira.aicut.data.remote.bean.BatchVideos
import com.welvira.aicut.data.remote.bean.CategoryTitle
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.data.remote.bean.DataList
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.data.remote.bean.MixVideoStatus
import com.welvira.aicut.data.remote.bean.MusicBean
import com.welvira.aicut.data.remote.bean.NewBatchVideos
import com.welvira.aicut.data.remote.bean.QueryVideoBean
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.data.remote.bean.VoiceBean
import com.welvira.aicut.data.remote.service.VideoService
import com.welvira.aicut.data.remote.source.BatchVideoStatusSource
import com.welvira.aicut.data.remote.source.VideoStatusSource
import com.welvira.aicut.utils.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

private const val TAG = "MaterialRepository"

/**
 * All fields are vals and nothing is cached, so each call issues a new request or builds a new
 * Pager.
 */
class VideoRepository(private val context: Application, private val videoService: VideoService) {
    // 获取可用的混剪视频列表
    suspend fun getMixVideoList(): Response<List<MixVideoBean>> = videoService.getMixVideoList()

    // 获取可用的混剪视频列表
    fun getMixVideoList(pageSize: Int): Flow<PagingData<VideoStatus>> {
        // Each call builds a new Pager, and Paging calls the factory for a fresh source after each
        // invalidation. The first load is double the page size, so pageSize 20 loads 40 items
        // first and then 20 per page. The reference resolves to the paged getMixVideoList
        // overload, because it must match the same loader type that getVideoTaskList fits.
        return Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize * 2), pagingSourceFactory = {
            VideoStatusSource(videoService::getMixVideoList)
        }).flow
    }

    /**
     * Must run off the main thread, since both paths block on stream reads and writes;
     * downLoadFile calls it inside its IO context. The SDK check is made on the device at run
     * time.
     */
    private suspend fun saveFile(context: Context, body: ResponseBody, fileName: String, onProgress: (Int) -> Unit, onSuccess: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use MediaStore API for Android 10 (Q) and above
            saveFileUsingMediaStore(context, body, fileName, onProgress, onSuccess)
        } else {
            // Use File API for Android 9 and below
            saveFileUsingFileApi(context, body, fileName, onProgress, onSuccess)
        }
    }

    /**
     * Writes straight into the shared Downloads folder by path, which on Android 9 and below needs
     * the external storage write permission.
     */
    private suspend fun saveFileUsingFileApi(context: Context, body: ResponseBody, fileName: String, onProgress: (Int) -> Unit, onSuccess: () -> Unit) {
        try {
            // Get the Downloads directory
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // If the folder cannot be made, opening the file below throws FileNotFoundException,
            // an IOException, which the catch block handles.
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }
            // An existing file with the same name is truncated and overwritten, not renamed.
            val file = File(downloadsDir, fileName)

            // Open input stream from the response body
            body.byteStream().use { inputStream ->
                // Open output stream to the file
                FileOutputStream(file).use { outputStream ->
                    val totalBytes = body.contentLength().takeIf { it > 0 } ?: 0L
                    var bytesSaved: Long = 0
                    // This is the most read per step. A read may return fewer bytes, so only
                    // bytesRead bytes are written and counted.
                    val buffer = ByteArray(2048)
                    var bytesRead: Int

                    // Write data from input stream to output stream
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        bytesSaved += bytesRead
                        // Progress is only reported when the total size is known
                        if (totalBytes > 0) {
                            // The result is an integer percent of the bytes written: 2048 of
                            // 10,000 bytes gives 2048 * 100 / 10000 = 20. The multiply is done in
                            // Long before the divide.
                            val progress = (bytesSaved * 100 / totalBytes).toInt()
                            // Switches to the main thread once per chunk. On a 1,000,000-byte body
                            // each 2048-byte chunk adds about 0.2 percent, so the same value is
                            // usually sent about five times in a row.
                            withContext(Dispatchers.Main) {
                                onProgress(progress)
                            }
                        }
                    }
                    // Runs once read returns -1, that is, after the whole body has been written.
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                }
            }
        } catch (e: IOException) {
            // IOException here is logged, the partly written file is removed, and the exception is
            // rethrown so the caller gets onFailure.
            Logger.e("MaterialRepository", "Failed to save file: ${e.message}", Throwable("Failed to save file: ${e.message}"))
            // Rebuilds the same Downloads path from fileName, so the file removed is the one being
            // written.
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).delete()
            throw e
        }

    }

    /**
     * Only reached through saveFile after its SDK check, which this annotation requires.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun saveFileUsingMediaStore(context: Context, body: ResponseBody, fileName: String, onProgress: (Int) -> Unit, onSuccess: () -> Unit) {
        // Declared outside try so the catch block can delete the entry that insert made.
        var uri: Uri? = null
        try {
            val contentResolver = context.contentResolver
            // The entry is always typed video/mp4 whatever the file name says, and it is placed
            // under the Downloads relative path.
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            // insert first creates the Downloads entry and returns its content Uri, or null when
            // the entry cannot be created. The bytes are then written through that Uri.
            uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                // Here the output stream is opened before the response body, the reverse of the
                // File path. use closes both when the copy ends or throws.
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    // Open input stream from the response body
                    body.byteStream().use { inputStream ->
                        val totalBytes = body.contentLength().takeIf { it > 0 } ?: 0L
                        var bytesSaved: Long = 0
                        val buffer = ByteArray(2048)
                        var bytesRead: Int
                        // Write data from input stream to output stream
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            bytesSaved += bytesRead
                            // Progress is only reported when the total size is known
                            if (totalBytes > 0) {
                                val progress = (bytesSaved * 100 / totalBytes).toInt()
                                withContext(Dispatchers.Main) {
                                    onProgress(progress)
                                }
                            }
                        }
                        withContext(Dispatchers.Main) {
                            onSuccess()
                        }
                    }
                }
            } else {
                Logger.e("MaterialRepository", "Failed to create file in Downloads directory", Throwable("Failed to create file in Downloads directory"))
            }
        } catch (e: IOException) {
            // As in the File API path, a write failure is logged, the MediaStore entry created by
            // insert is removed, and the exception is rethrown so the caller gets onFailure.
            Logger.e("MaterialRepository", "Failed to save file: ${e.message}", Throwable("Failed to save file: ${e.message}"))
            // Only a non-null uri from insert is deleted, so nothing is removed if insert itself
            // failed.
            uri?.let { context.contentResolver.delete(it, null, null) }
            throw e
        }

    }

    /**
     * Fetches fileUrl and saves the body as fileName in Downloads, reporting through the callbacks
     * instead of a return value. A non-2xx response reports onFailure with the status code and
     * message. A thrown error, including the IOException rethrown while saving, reports onFailure
     * with its message.
     */
    suspend fun downLoadFile(fileUrl: String, fileName: String, onProgress: (Int) -> Unit, onSuccess: () -> Unit, onFailure: (String, Throwable) -> Unit) {
        withContext(Dispatchers.IO) {
            // runCatching turns errors from the request, from saving, and from callbacks invoked
            // inside it into onFailure calls.
            runCatching {
                // The service method is @Streaming, so saveFile copies the body as it arrives from
                // the network instead of loading it into memory first.
                val response = videoService.downLoadFile(fileUrl)
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        // Handle the file download and save it
                        saveFile(VideoEditApplication.mAppContext, body, fileName, onProgress, onSuccess)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // A 404 with message Not Found reports "404: Not Found" as both the text
                        // and the exception message.
                        val error = "${response.code()}: ${response.message()}"
                        onFailure(error, Exception(error))
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    // When the throwable has no message, toString on null passes the text "null".
                    onFailure(it.message.toString(), it)
                }
            }
        }
    }

    // 获取批量视频详情
    suspend fun getBatchVideoDetail(taskNo: String): Response<BatchVideos> = videoService.getBatchVideoDetail(taskNo)

    // 获取批量视频任务列表
    fun getBatchVideoList(pageSize: Int): Flow<PagingData<BatchVideos>> {
        // Same paging setup as the other lists, with BatchVideoStatusSource loading pages from
        // getBatchVideoList.
        return Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize * 2), pagingSourceFactory = {
            BatchVideoStatusSource(videoService::getBatchVideoList)
        }).flow
    }

    suspend fun getBroadcastText(cid: Int): Response<TitleBean> = videoService.getBroadcastText(cid)

    suspend fun getCommodityDetail(cid: Int): Response<Commodity> = videoService.getCommodityDetail(cid)

    // 获取配音列表
    suspend fun getDubberList(pageIdx: Int, pageSize: Int): Response<DataList<VoiceBean>> = videoService.getDubberList(pageIdx, pageSize)

    // 获取素材类目
    suspend fun getMaterialCategoryList(): Response<List<CategoryTitle>> = videoService.getMaterialCategoryList()

    // 获取类目下商品列表
    suspend fun getMaterialCommodityList(cid: Int): Response<DataList<Commodity>> = videoService.getMaterialCommodityList(cid)

    // 获取商品素材列表
    suspend fun getMaterialStoryboardList(cid: Int): Response<List<CategoryTitle>> = videoService.getMaterialStoryboardList(cid)

    // 获取音乐列表
    suspend fun getMusicList(pageIdx: Int, pageSize: Int): Response<DataList<MusicBean>> = videoService.getMusicList(pageIdx, pageSize)

    // 获取随机视频
    suspend fun getRandomVideo(cid: Int): Response<List<VideoBean>> = videoService.getRandomVideo(cid)

    suspend fun getVideoContent(cid: Int): Response<TitleBean> = videoService.getVideoContent(cid)

    // 获取视频列表
    suspend fun getVideoList(sid: Int): Response<List<VideoBean>> = videoService.getVideoList(sid)

    // 获取视频任务列表
    fun getVideoTaskList(pageSize: Int): Flow<PagingData<VideoStatus>> {
        // Same Pager setup; the source loads pages from the video task list endpoint.
        return Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize * 2), pagingSourceFactory = {
            VideoStatusSource(videoService::getVideoTaskList)
        }).flow
    }

    suspend fun queryVideoTask(taskNo: String): Response<QueryVideoBean> = videoService.queryVideoTask(taskNo)

    // 提交批量视频
    suspend fun submitBatchVideoTask(
        videoCount: Int,
        videos: String,
        title: String,
        subtitle: String,
        dubberId: Int,
        music: String
    ): Response<BatchVideos> {
        return videoService.submitBatchVideoTask(videoCount, videos, title, subtitle, dubberId, music)
    }

    // 提交混剪任务
    suspend fun submitMixVideoTask(
        cid: Int,
        title: String,
        subtitle: String,
        dubberId: Int,
        music: String
    ): Response<MixVideoStatus> {
        return videoService.submitMixVideoTask(cid, title, subtitle, dubberId, music)
    }

    // 提交批量视频
    suspend fun submitNewBatchVideoTask(map: HashMap<String, Any>): Response<NewBatchVideos> {
        // Each map entry becomes one form field, and the map keys are the field names sent.
        return videoService.submitNewBatchVideoTask(map)
    }

    // 提交视频
    suspend fun submitVideoTask(
        dubberId: Int, subTitle: Int, tid: Int, cid: Int,
        bgm: String, videos: String
    ): Response<VideoStatus> {
        // subTitle is an Int and is sent in the form field named subtitle.
        return videoService.submitVideoTask(dubberId, subTitle, tid, cid, bgm, videos)
    }
}
