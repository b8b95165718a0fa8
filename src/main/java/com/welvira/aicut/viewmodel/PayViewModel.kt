/*
 * Runs in-app purchases through Alipay and WeChat Pay and publishes each outcome as a UiState
 * StateFlow. A caller suspends on aliByProduct or weChatByProduct, which first asks PayRepository
 * to create an order for the product. A failed response or any thrown error sets the matching flow
 * to UiState.Error. For Alipay, the returned payUrl goes to the Alipay SDK on an IO coroutine, and
 * its result map becomes an AliPayResultBean. For WeChat, a PayReq is sent through the WeChat SDK.
 * Both flows stay at UiState.Loading until something emits.
 */
package com.welvira.aicut.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvira.aicut.data.remote.bean.AliPayResultBean
import com.welvira.aicut.data.remote.bean.WeChatPayResultBean
import com.welvira.aicut.data.remote.repository.PayRepository
import com.welvira.aicut.ui.state.UiState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val TAG = "PayViewModel"

/**
 * 支付宝返回的数据中，
 * 交易成功且结算完成，返回9000
 */
private const val ALIPAY_PAY_SUCCESS_KEY = "9000"

/**
 * 支付取消或未开始付款，返回6001
 */
private const val ALIPAY_PAY_UN_COMPLETE_KEY = "6001"

/**
 * 支付状态的key，对应的value为状态码
 */
private const val ALIPAY_RESULT_STATE_KEY = "resultStatus"

/**
 * 支付情况下，msg提示内容的key
 */
private const val ALIPAY_PAY_RESULT_MESSAGE_KEY = "memo"

class PayViewModel(
    application: Application,
    private val payRepository: PayRepository
) : AndroidViewModel(application) {

    /**
     * Each emit replaces the current value, so collectors only ever see the latest payment
     * attempt.
     */
    private val _aliPayState = MutableStateFlow<UiState<AliPayResultBean>>(UiState.Loading)
    val aliPayState: StateFlow<UiState<AliPayResultBean>> get() = _aliPayState

    /**
     * Internal visibility lets other code in the module emit into this flow. globalWeChatPayState
     * is a read-only view of the same flow.
     */
    internal val weChatPayState = MutableStateFlow<UiState<WeChatPayResultBean>>(UiState.Loading)
    val globalWeChatPayState: StateFlow<UiState<WeChatPayResultBean>> = weChatPayState


    /**
     * Registers with the WeChat API, then sends the PayReq from an IO coroutine. The request
     * fields are set here rather than taken from the repository response.
     */
    private fun weChatPay(context: Context) {
        val wxApi = WXAPIFactory.createWXAPI(context, "", true)
        wxApi.registerApp("")
        viewModelScope.launch(Dispatchers.IO) {
            val req = PayReq()
            req.appId = "YOUR_WECHAT_APP_ID"
            req.partnerId = "YOUR_WECHAT_PARTNER_ID"
            req.prepayId = "1101000000140415649af9fc314aa427"
            req.packageValue = "Sign=WXPay"
            req.nonceStr = "1101000000140429eb40476f8896f4c9"
            req.timeStamp = "1398746574"
            req.sign = "YOUR_WECHAT_PAY_SIGN"
            wxApi.sendReq(req)
        }
    }

    suspend fun aliByProduct(activity: Activity, goodId: String) {
        try {
            val response = payRepository.aliByProduct(goodId)
            Log.i(TAG, "aliByProduct -> response: $response")
            if (response.isSuccess) {
                val payTask = PayTask(activity)
                // payV2 blocks until the user leaves the Alipay flow, so it runs on
                // Dispatchers.IO. aliByProduct returns before the payment result is emitted.
                viewModelScope.launch(Dispatchers.IO) {
                    val result = payTask.payV2(response.data.payUrl, true)
                    //如果resultStatus等于9000，就说明支付成功了
                    val resultStatus = result[ALIPAY_RESULT_STATE_KEY] ?: ""
                    val message = result[ALIPAY_PAY_RESULT_MESSAGE_KEY] ?: ""
                    // Only status 9000 counts as paid. Any other code, including cancel (6001) or
                    // a missing status read as "", gives isSuccess = false. The SDK's code and
                    // memo are kept either way.
                    if (resultStatus == ALIPAY_PAY_SUCCESS_KEY) {
                        _aliPayState.emit(
                            UiState.Success(
                                AliPayResultBean(
                                    isSuccess = true,
                                    message = message,
                                    errorCode = resultStatus
                                )
                            )
                        )
                    } else {
                        // A declined or cancelled payment is still emitted as UiState.Success.
                        // UiState.Error is used only for order creation failures and caught
                        // exceptions.
                        _aliPayState.emit(
                            UiState.Success(
                                AliPayResultBean(
                                    isSuccess = false,
                                    message = message,
                                    errorCode = resultStatus
                                )
                            )
                        )
                    }
                    Log.i(TAG, "ComeIntoVideoScreen -> result: $result")
                }
            } else {
                // The repository's content text becomes the exception message shown to collectors.
                _aliPayState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (e: Throwable) {
            _aliPayState.emit(UiState.Error(e))
        }
    }

    suspend fun weChatByProduct(context: Context, goodId: String) {
        try {
            val response = payRepository.weChatByProduct(goodId)
            Log.i(TAG, "weChatByProduct -> response: $response")
            if (response.isSuccess) {
                // No state is emitted on this path, so weChatPayState keeps its previous value.
                weChatPay(context)
            } else {
                weChatPayState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (e: Throwable) {
            weChatPayState.emit(UiState.Error(e))
        }
    }


}
