/*
 * Plays one audio file at a time through a single shared MediaPlayer. When stop() has paused the
 * current player, play resumes it. Otherwise play tears down any old player with onDestory and
 * creates a new one, which prepares asynchronously and starts itself when ready. It then calls the
 * start callback, and calls playerOver on completion. isStopBoolean records the paused state, and
 * setStopButton lets callers clear it so the next play restarts from scratch.
 */
package com.welvira.aicut.utils

import android.media.AudioManager
import android.media.MediaPlayer

object MediaPlayerMp3 {
    private var mediaPlayer: MediaPlayer? = null
    private var isStopBoolean = false
    private var playerOver: (() -> Unit)? = {}
    @get:Synchronized
    val media: MediaPlayer?
        get() = mediaPlayer

    /**
     * 暂停播放
     */
    fun stop() {
        isStopBoolean = true
        val media = mediaPlayer
        media?.pause()
    }

    /**
     * 重置按钮的状态
     */
    fun setStopButton(isStopBoolean: Boolean) {
        this.isStopBoolean = isStopBoolean
    }

    private fun create(path: String, start: () -> Unit) {
        // Builds a player only when none exists; since play calls onDestory first, this check
        // always passes on that path.
        if (mediaPlayer == null) {
            val player = MediaPlayer()
            player.setOnPreparedListener {
                it.start()
                start()
            }
            player.setOnCompletionListener {
                playerOver?.invoke()
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            //设置数据源
            player.setDataSource(path)
            //异步准备
            player.prepareAsync()
            // The player is stored before preparation finishes, so stop() or onDestory can reach
            // it while it is still preparing.
            mediaPlayer = player
        }
    }

    fun play(path: String?, start: () -> Unit = {}, playerOver: () -> Unit) {
        if (path.isNullOrEmpty()) {
            return
        }

        //判断是否播放操作
        if (isStopBoolean && mediaPlayer != null) {
            // If the player is already playing, nothing happens and the flag stays set. The path
            // is ignored on this branch, so a different file is not loaded.
            mediaPlayer?.also {
                if (!it.isPlaying) {
                    it.start()
                    //赋值
                    isStopBoolean = false
                }
            }
        } else {
            onDestory()
            // Set after onDestory, because onDestory clears playerOver.
            this.playerOver = playerOver

            //创建
            create(path, start)
        }
    }

    fun onDestory() {
        mediaPlayer?.also {
            it.stop()
            it.release()
        }

        isStopBoolean = false
        playerOver = null
        mediaPlayer = null
    }


}
