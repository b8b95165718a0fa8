/*
 * Passes each arriving intent to the WeChat API, which calls onReq or onResp on this handler. Only
 * SendAuth responses lead to any action, and they post into the application-scoped AppViewModel.
 */
package com.welvira.aicut.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.app.BasicApplication
import com.welvira.aicut.utils.Constants

/**
 * WeChat hands its answer to the login (LoginActivity's SendAuth request) to this activity: the
 * auth code goes to AppViewModel.notifyWxLoginCode, a refusal or failure's code to
 * notifyWxLoginError, where LoginActivity waits for them.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Lazy, so it is built with this activity on first use, which is the handleIntent call in
     * onCreate.
     */
    private val api by lazy { WXAPIFactory.createWXAPI(this, Constants.WXAPPKEY, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        // The activity finishes right after the first dispatch and never sets a layout.
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls return the newest intent.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) return
        // The application owns this store, so every activity gets this same AppViewModel instance.
        val appViewModel = ViewModelProvider(application as BasicApplication)[AppViewModel::class.java]
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            appViewModel.notifyWxLoginCode.postValue(resp.code)
        } else {
            appViewModel.notifyWxLoginError.postValue(resp.errCode)
        }
    }
}
