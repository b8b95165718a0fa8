package com.welvira.aicut.utils

import android.os.CountDownTimer

/**
 * Starts counting down as soon as it is constructed, because init calls RunTimer. Ticks arrive
 * about every 10 ms.
 */
class TimeUtils (val time : Long, val listener: MyTimeListener?) {
    private var timer: CountDownTimer? = null

    init {
        RunTimer()
    }

    /**
     * Calling this again replaces the timer reference without cancelling the one already running.
     */
    fun RunTimer() {
        timer = object : CountDownTimer(time, 10) {
            override fun onTick(l: Long) {
                // Splits the remaining milliseconds into days, hours, minutes, seconds and
                // hundredths. For example, 90061230 ms gives 1, 1, 1, 1, 23. The values are not
                // zero-padded.
                var l = l
                val tao: Long = 1000 * 60 * 60 * 24
                val d = l / tao
                l -= d * tao
                val tao2: Long = 1000 * 60 * 60
                val h = l / tao2
                l -= h * tao2
                val tao3: Long = 1000 * 60
                val m = l / tao3
                l -= m * tao3
                val s = l / 1000
                l -= s * 1000
                val ms: Long = 10
                val ms2 = l / ms
                listener?.onTimeChange("$d", "$h", "$m", "$s", "$ms2")
            }

            override fun onFinish() {
                this.cancel()
            }
        }.start()
    }

    /**
     * Safe to call repeatedly. After the first call the timer is null, so later calls do nothing.
     */
    fun cancle() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

}
