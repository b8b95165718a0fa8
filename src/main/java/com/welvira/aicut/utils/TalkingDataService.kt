/*
 * Initializes the TalkingData SDK with the channel Walle reads from the APK, and turns on
 * uncaught-exception reporting.
 */
package com.welvira.aicut.utils

import com.tendcloud.tenddata.TalkingDataSDK
import com.meituan.android.walle.WalleChannelReader

/** 初始化 **/
fun TalkingDataInit(){
    TalkingDataSDK.init(
        Utils.getApp(),
        "YOUR_TALKINGDATA_APP_ID",
        WalleChannelReader.getChannel(Utils.getApp()),
        ""
    )//TalkingData SDK 参数（1.android context；2.应用ID；3.渠道；4.自定义参数）
    TalkingDataSDK.setReportUncaughtExceptions(true)//统计系统默认捕获的异常
}
