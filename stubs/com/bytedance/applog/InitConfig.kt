// Stand-in for ByteDance AppLog's start-up settings.
package com.bytedance.applog

import com.bytedance.applog.picker.Picker

class InitConfig(val appId: String, val channel: String) {
    internal var uri = 0
    internal var eventPicker: Picker? = null
    internal var abTest = false
    internal var autoStartOn = true

    /** 0 is the default (China) report region. */
    fun setUriConfig(uriConfig: Int) {
        uri = uriConfig
    }

    fun setPicker(picker: Picker?) {
        eventPicker = picker
    }

    fun setAbEnable(enable: Boolean) {
        abTest = enable
    }

    /** With false, nothing is reported until AppLog.start(). */
    fun setAutoStart(autoStart: Boolean) {
        autoStartOn = autoStart
    }
}
