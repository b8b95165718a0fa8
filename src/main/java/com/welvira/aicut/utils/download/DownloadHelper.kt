/*
 * Streams an HTTP GET on a new thread for each call into a public external folder and reports to
 * DownloadCallback only through the main-thread handler. Progress is reported only when the whole
 * percentage rises and is still under 100. A single 100 report follows after the file is closed.
 * Any exception, from a null URL to a non-2xx status, ends in one error callback instead.
 */
package com.welvira.aicut.utils.download

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a file into one of the device's public folders (Downloads, Music), named as the URL names it. */
class DownloadHelper private constructor() {
    companion object {
        /**
         * Built once when the class loads, so every caller shares one OkHttpClient.
         */
        private val helper = DownloadHelper()
        fun getInstance() = helper
    }

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    /** [directory] is a public folder, e.g. Environment.DIRECTORY_MUSIC; [context] is the screen that asked. */
    fun download(url: String?, context: Context, directory: String, callback: DownloadCallback) {
        thread {
            try {
                val httpUrl = url!!.toHttpUrl()
                client.newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body!!
                    val folder = Environment.getExternalStoragePublicDirectory(directory).apply { mkdirs() }
                    // The file takes the last path segment as its name, e.g. /files/a.mp3 gives
                    // a.mp3. An existing file of that name is truncated and rewritten.
                    val file = File(folder, httpUrl.pathSegments.last())
                    val total = body.contentLength()
                    var done = 0L
                    var shown = 0
                    file.outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                // An unknown length is -1, which keeps progress at 0, so no
                                // interim report fires. For example, 40000 of 100000 bytes gives
                                // 40.
                                val progress = if (total > 0) (done * 100 / total).toInt() else 0
                                if (progress in (shown + 1)..99) {
                                    shown = progress
                                    // A copy is needed because done keeps growing before the
                                    // posted lambda runs.
                                    val now = done
                                    main.post { callback.onFileDownStatus(0, file, progress, now, total) }
                                }
                            }
                        }
                    }
                    // Both sizes are the number of bytes actually written.
                    main.post { callback.onFileDownStatus(0, file, 100, done, done) }
                }
            } catch (e: Exception) {
                main.post { callback.error(e) }
            }
        }
    }
}
