/*
 * Wires up AppLog analytics. MountainInit builds an InitConfig tagged with the app's channel, adds
 * a Picker, and turns A/B testing on and auto start off. Reporting therefore waits for
 * MountainPrivacy's AppLog.start(), which belongs after MountainInit. MountainSendPayEvent nests
 * the user id, the price and device fields into a JSON object and logs it as finish_payment.
 */
package com.welvira.aicut.utils

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.picker.Picker
import me.jessyan.autosize.R
import org.json.JSONException
import org.json.JSONObject

//山顶洞人初始化
fun MountainInit(){
    val config = InitConfig("YOUR_APP_ID", Utils.getApp().getChannel())
    config.setUriConfig(0)
    config.setPicker(Picker(Utils.getApp(), config))
    config.setAbEnable(true)
    config.setAutoStart(false)

    AppLog.init(Utils.getApp(), config)
}

/** 授权隐私策略 **/
fun MountainPrivacy(){
    AppLog.start()
}

/**
 * 发送会员事件
 * finish_payment
 */
fun MountainSendPayEvent(userId:String,price:Int){
    // Result shape: {content:{user:{user_unique_id}, params:{...}, event_name, amount, app_id,
    // app_name, time, event_date}}. If a put throws, the partly filled event is still sent.
    val event = JSONObject()
    try {
        val params = JSONObject()
        params.put("language", "zh-CN")
        params.put("app_version", getAppVersion())
        params.put("app_channel", Utils.getApp().getChannel())
        params.put("os_name", getDeviceOS())
        params.put("os_version", getDeviceOSVersion())
        params.put("device_brand", getDeviceBrand())
        val user = JSONObject()
        user.put("user_unique_id", userId)
        val content = JSONObject()
        content.put("user", user)
        content.put("params", params)
        content.put("event_name", "VIP会员")
        content.put("amount", price)
        content.put("app_id", "YOUR_APP_ID")
        content.put("app_name", Utils.getApp().getString(R.string.app_name))
        content.put("time", System.currentTimeMillis().toString())
        content.put("event_date",System.currentTimeMillis().toString())
        event.put("content", content)
    } catch (ignored: JSONException) {
    }
    //A--发送自定义付费事件
    AppLog.onEventV3("finish_payment", event)
}
