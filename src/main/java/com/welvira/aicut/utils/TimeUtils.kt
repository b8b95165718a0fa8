/*
 * Runs a countdown as soon as it is constructed, ticking every 10 ms, and on each tick splits the
 * remaining milliseconds into days, hours, minutes, seconds and hundredths, passed as strings to
 * the optional listener. cancle stops it early.
 */
package com.welvira.aicut.utils

import android.os.CountDownTimer

class TimeUtils (val time : Long, val listener: MyTimeListener?) {
    private var timer: CountDownTimer? = null

    init {
        // The countdown starts inside the constructor, so every instance is already running once
        // created.
        RunTimer()
    }

    fun RunTimer() {
        timer = object : CountDownTimer(time, 10) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 90,061,250 ms left gives d=1, h=1, m=1, s=1 and a remainder of 250 ms,
                // which gives hundredths=25.
                var rest = millisUntilFinished
                val dayMs: Long = 1000 * 60 * 60 * 24
                val d = rest / dayMs
                rest -= d * dayMs
                val hourMs: Long = 1000 * 60 * 60
                val h = rest / hourMs
                rest -= h * hourMs
                val minuteMs: Long = 1000 * 60
                val m = rest / minuteMs
                rest -= m * minuteMs
                val s = rest / 1000
                rest -= s * 1000
                val hundredthMs: Long = 10
                val hundredths = rest / hundredthMs
                listener?.onTimeChange("$d", "$h", "$m", "$s", "$hundredths")
            }

            override fun onFinish() {
                this.cancel()
            }
        }.start()
    }

    /**
     * Clears the reference after cancelling, so later calls do nothing.
     */
    fun cancle() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

}
