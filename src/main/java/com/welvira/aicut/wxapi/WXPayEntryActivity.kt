/*
 * Receives WeChat payment callbacks. The SDK handle parses each incoming intent and calls back
 * onResp, which turns the result code into a WeChatPayResultBean, emits it on PayViewModel's
 * weChatPayState and then closes the activity. Intents arrive through onCreate on a fresh launch
 * or through onNewIntent when the activity is reused, and both go to the same handler. On success
 * it also posts true to the application-wide AppViewModel. Responses that are null or not of the
 * pay type emit nothing but still finish the activity.
 */
package com.welvira.aicut.wxapi

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.app.BasicApplication
import com.welvira.aicut.data.remote.bean.WeChatPayResultBean
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.viewmodel.PayViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

private const val TAG = "WXPayEntryActivity"

@SuppressLint("LogConditional")
@AndroidEntryPoint
class WXPayEntryActivity : Hilt_WXPayEntryActivity(), IWXAPIEventHandler {

    /**
     * Activity-scoped through by viewModels(). Its viewModelScope runs on the main dispatcher, so
     * from the main thread each launched emit below starts at once, before finish() runs.
     */
    private val payViewModel: PayViewModel by viewModels()
    /**
     * Created lazily on first use, in onCreate's handleIntent call, and then reused for every
     * later intent.
     */
    private val iWxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, "", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the launching intent to the SDK, which dispatches it to onReq or onResp on this
        // handler.
        iWxApi.handleIntent(intent, this)
        Log.i(TAG, "onCreate -> intent: ${intent.extras}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This covers the case where the activity is reused and gets a new intent instead of being
        // recreated; without it, later payment results would go unhandled.
        iWxApi.handleIntent(intent, this)
        Log.i(TAG, "onCreate -> onNewIntent: ${intent.extras}")
    }

    /**
     * Requests from WeChat are only logged; nothing is answered, and unlike onResp the activity
     * stays open.
     */
    override fun onReq(request: BaseReq?) {
        Log.i(TAG, "onReq -> request: $request")
    }

    /**
     * 调起微信支付返回
     */
    override fun onResp(response: BaseResp?) {
        Log.i(TAG, "onResp -> response: $response")
        if (response != null) {
            // Only pay responses are acted on; other response types fall through to finish()
            // without emitting anything.
            if (response.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                val code = response.errCode
                // 0 means success, -1 failure and -2 user cancel; any other code takes the else
                // branch with the SDK's errStr as message.
                when (code) {
                    // Success is reported twice: as true on AppViewModel's notifyWxPaySuccess via
                    // postValue, and as a state on payViewModel. Failure and cancel only reach the
                    // latter.
                    0 -> {
                        Log.i(TAG, "onResp -> 支付成功, message: ${response.errStr}")
                        // the data-binding VipActivity waits for the paid answer here
                        ViewModelProvider(application as BasicApplication)[AppViewModel::class.java].notifyWxPaySuccess.postValue(true)
                        payViewModel.viewModelScope.launch {
                            // Every outcome, failure included, is emitted as UiState.Success; the
                            // isSuccess flag and errorCode inside the bean carry the result.
                            payViewModel.weChatPayState.emit(
                                UiState.Success(
                                    WeChatPayResultBean(
                                        isSuccess = true,
                                        message = "支付成功",
                                        errorCode = response.errCode
                                    )
                                )
                            )
                        }
                    }
                    -1 -> {
                        // For example, errCode -1 yields isSuccess false with a fixed message,
                        // while the SDK's errStr is only logged.
                        Log.i(TAG, "onResp: -> 支付失败, message: ${response.errStr}")
                        payViewModel.viewModelScope.launch {
                            payViewModel.weChatPayState.emit(
                                UiState.Success(
                                    WeChatPayResultBean(
                                        isSuccess = false,
                                        message = "支付失败",
                                        errorCode = response.errCode
                                    )
                                )
                            )
                        }
                    }
                    -2 -> {
                        // A cancel is reported with isSuccess false, the same as a failure, so
                        // consumers tell the two apart by errorCode -2.
                        Log.i(TAG, "onResp -> 用户取消, message: ${response.errStr}")
                        payViewModel.viewModelScope.launch {
                            payViewModel.weChatPayState.emit(
                                UiState.Success(
                                    WeChatPayResultBean(
                                        isSuccess = false,
                                        message = "用户取消",
                                        errorCode = response.errCode
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        // errStr may be null here; the message is then empty for unlisted codes.
                        Log.i(TAG, "onResp else -> errCode: ${code}, message: ${response.errStr}")
                        // An unlisted code, for example -3, keeps its raw errCode and uses the SDK
                        // text as the message, unlike the three fixed cases above.
                        payViewModel.viewModelScope.launch {
                            payViewModel.weChatPayState.emit(
                                UiState.Success(
                                    WeChatPayResultBean(
                                        isSuccess = false,
                                        message = response.errStr ?: "",
                                        errorCode = response.errCode
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
        // The answer is passed on, so this window, which shows nothing, closes over the paying screen.
        finish()
    }
}
