/*
 * Holds app-wide event channels that screens post to and observe. They cover dubbing and
 * background-music changes, draft updates, speech-recognition text, WeChat login and payment
 * results, and user-info refreshes.
 */
package com.welvira.aicut.app

import androidx.lifecycle.MutableLiveData
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.utils.UnPeekLiveData

class AppViewModel : BaseViewModel() {
    /**
     * Unlike the others this is a plain MutableLiveData, so an observer that attaches later still
     * receives the last posted value.
     */
    val notifyTeleprompterView = MutableLiveData<Boolean>()

    /**
     * 修改配音页背景音乐事件
     */
    val notifyDubbingBackMusic = UnPeekLiveData<Pair<BackMusicState, Boolean>>()

    /**
     * 草稿箱数据已更新
     */
    val notifyDraftData = UnPeekLiveData<Boolean>()

    /**
     * 通过配音修改配音详情
     */
    val notifyDubbingDetalsByDubbing = UnPeekLiveData<IntArray>()

    /**
     * 更改语音识别文字
     */
    val notifyDubbingChangeTextContent = UnPeekLiveData<String>()

    /**
     * 微信Code
     */
    val notifyWxLoginCode = UnPeekLiveData<String>()

    /**
     * 微信登录失败
     */
    val notifyWxLoginError = UnPeekLiveData<Int>()

    /**
     *  用户信息更新
     */
    val notifyUserInfo = UnPeekLiveData<Boolean>()


    //微信支付成功通知
    val notifyWxPaySuccess = UnPeekLiveData<Boolean>()

    /**
     *活动页面订阅回调
     */
    val notifyActivityCallPayVipSuccess = UnPeekLiveData<Boolean>()
}
