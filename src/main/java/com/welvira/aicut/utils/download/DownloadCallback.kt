/*
 * The contract for progress and failure. DownloadHelper posts both through a main-looper handler,
 * so implementations can touch views directly.
 */
package com.welvira.aicut.utils.download

/** What a download tells its caller, on the main thread. */
abstract class DownloadCallback {
    /**
     * [downStatus] 0 while the file comes in and when it is saved ([proGress] 100); [obj] is the
     * file in the public folder, [currentDownProGress] and [totalProGress] the bytes so far and in all.
     */
    abstract fun onFileDownStatus(downStatus: Int, obj: Any?, proGress: Int, currentDownProGress: Long, totalProGress: Long)

    /**
     * Receives any download failure; a non-2xx status arrives as an IOException.
     */
    abstract fun error(e: Exception?)
}
