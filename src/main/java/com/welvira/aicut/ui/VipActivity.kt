/*
 * Sells VIP membership: the activity watches VipViewModel for goods, errors and payment orders,
 * hands WeChat or Alipay orders to their SDKs, and after a successful payment reports it and
 * queries the user again. Both payment routes end in paySuccess, whose refreshed UserInfoState is
 * cached in MMKV under "userInfoBean" and announced through AppViewModel flags so other screens
 * can update. ClickProxy, bound into the layout, posts plan and payment-method choices to the view
 * model, and openVip starts a purchase only for a logged-in, non-VIP user once goods are loaded.
 * Three views get shared-element transition names for the entering transition.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import android.transition.Transition
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.AliPayBean
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.base.VipDataState
import com.welvira.aicut.base.WXPayBean
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.VipViewModel
import com.welvira.aicut.utils.PayResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VipActivity : BaseActivityCompant() {
    private val vipViewModel: VipViewModel by viewModels()
    lateinit var appViewModel: AppViewModel

    /**
     * Hands each VipDataState from vipState back to the view model's setViewData, which the bound
     * layout reads from.
     */
    private val vipCallback = Observer<VipDataState> {
        vipViewModel.setViewData(it)
    }

    private val errorCallback = Observer<Triple<Int, String, *>> {
        hideLoading()
        // An error is shown as it is; a failed user refresh after a payment answer leaves the VIP
        // state to the server's next answer.
        Toast.makeText(this, it.second, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the WeChat request from the server-signed order fields and sends it to the WeChat
     * app; the outcome is not read here, and success arrives later through
     * AppViewModel.notifyWxPaySuccess, observed in onCreate.
     */
    private val wxPayCallback = Observer<WXPayBean> {
        hideLoading()
        val wxApiInstance =
            WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApiInstance.registerApp("YOUR_WX_APP_ID")
        val req = PayReq().apply {
            appId = it.signature.appid
            partnerId = it.partnerId
            prepayId = it.prepayId
            // The WeChat app-pay request expects this fixed package value rather than one from the
            // order.
            packageValue = "Sign=WXPay"
            nonceStr = it.signature.noncestr
            // PayReq fields are strings, so the numeric timestamp is converted here.
            timeStamp = it.signature.timestamp.toString()
            sign = it.signature.sign
        }
        wxApiInstance.sendReq(req)
    }

    private val aliPayCallback = Observer<AliPayBean> {
        // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher instead of the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val payTask = PayTask(this@VipActivity)
            val payRes = payTask.payV2(it.payUrl, true)
            val payResponse = PayResponse(payRes)
            payResponse.process()
            val status: String = payResponse.status()
            // Only "9000" leads to paySuccess; every other status hides the loading dialog, and
            // only "4000" and "6001" get their own toast, so other failures end without a message.
            when (status) {
                "9000" -> {
                    paySuccess()
                }
                else -> {
                    // Dialogs and toasts must be touched on the main thread, so this branch
                    // switches back from the IO coroutine.
                    runOnUiThread {
                        hideLoading()
                        if (status == "4000") {
                            Toast.makeText(this@VipActivity, "参数错误", Toast.LENGTH_SHORT)
                                .show()
                        }
                        if (status == "6001") {
                            Toast.makeText(this@VipActivity, "退出付款", Toast.LENGTH_SHORT)
                                .show()
                            Log.i(getTAG(), "支付宝退出付款")
                        }
                    }
                }
            }
        }
    }

    private val wxPaySuccess = Observer<Boolean> {
        paySuccess()
    }

    /**
     * Both payment paths end here: the stored login string is sent with the success event, or an
     * empty string if none is stored, and the queried user comes back through userInfoState to
     * queryUserCallback.
     */
    fun paySuccess() {
        this@VipActivity.vipViewModel.paySuccessSendEvent(mmkv.decodeString("userInfoLogin") ?: "")
        this@VipActivity.vipViewModel.queryUserInfo()

    }

    /**
     * Caches the refreshed user and raises both AppViewModel flags so other screens reload the
     * user and react to the purchase; the success toast shows for every user answer that arrives.
     */
    private val queryUserCallback = Observer<UserInfoState> {
        vipViewModel.userInfo.postValue(it)
        mmkv.encode("userInfoBean", it)
        appViewModel.notifyUserInfo.postValue(true)
        appViewModel.notifyActivityCallPayVipSuccess.postValue(true)
        Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show()
    }

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        R.layout.activity_vip, 128, vipViewModel
    ).addBindinParam(127, ClickProxy())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider()[AppViewModel::class.java]
        appViewModel.notifyWxPaySuccess.observe(this, wxPaySuccess)
        vipViewModel.errorState.observe(this@VipActivity, errorCallback)
        vipViewModel.vipState.observe(this@VipActivity, vipCallback)
        vipViewModel.getGoods()
        vipViewModel.alIpay.observe(this, aliPayCallback)
        vipViewModel.wxPay.observe(this, wxPayCallback)
        vipViewModel.userInfoState.observe(this, queryUserCallback)
        // A logged-in user sees the cached MMKV user at once, before any server answer replaces
        // it.
        if (isLogin()) {
            mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)
                .also { vipViewModel.userInfo.postValue(it) }
        }

        // The !! makes onCreate throw if the layout lacks this view; the name comes from a
        // TransitionAnimationManager constant.
        val transitionHeaderImg =
            findViewById<View>(R.id.iv_vip_header)!!
        ViewCompat.setTransitionName(
            transitionHeaderImg,
            TransitionAnimationManager.vipActivity_By_Header_Img
        )

        val transitionHeaderName =
            findViewById<View>(R.id.tv_vip_nick_name)!!
        ViewCompat.setTransitionName(
            transitionHeaderName,
            TransitionAnimationManager.vipActivity_By_Header_Name
        )

        val transitionRootLayout =
            findViewById<View>(R.id.vip_holiday_relative)!!
        ViewCompat.setTransitionName(
            transitionRootLayout,
            TransitionAnimationManager.vipActivity_By_Relative_Center
        )

        addTransitionListener()
    }

    /**
     * The listener removes itself on end or cancel, so it runs once and is not kept by the
     * window's transition afterwards.
     */
    fun addTransitionListener() {
        val transition = window.sharedElementEnterTransition
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {

            }

            override fun onTransitionEnd(transition: Transition) {
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        })
    }

    /**
     * Click targets bound into activity_vip through getDataBindingConfig; the layout calls these
     * methods.
     */
    inner class ClickProxy {
        fun back() = onBackPressed()

        // 本地切换VIP状态，用于测试
        fun testVip() {
            if (!this@VipActivity.isLogin()) {
                return
            }
            val ptr = mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)!!
            // Flips grade between 1 and 0 with the same expire value either way, then uses the
            // same cache and AppViewModel broadcast as a real purchase, without asking the server.
            if (ptr.vipGrade != 1) {
                ptr.vipGrade = 1
                ptr.vipExpireDate = 1663812967
                Toast.makeText(this@VipActivity, "购买成功", Toast.LENGTH_SHORT).show()
            } else {
                ptr.vipGrade = 0
                ptr.vipExpireDate = 1663812967
                Toast.makeText(this@VipActivity, "已取消", Toast.LENGTH_SHORT).show()
            }
            vipViewModel.userInfo.postValue(ptr)
            mmkv.encode("userInfoBean", ptr)
            appViewModel.notifyUserInfo.postValue(true)
            appViewModel.notifyActivityCallPayVipSuccess.postValue(true)
        }

        /**
         * Checks run in order: a logged-out user goes to LoginActivity, a VIP is stopped with a
         * toast, and only then is the loading dialog shown, which the payment callbacks or
         * errorCallback later hide.
         */
        fun openVip() {
            if (!this@VipActivity.isLogin()) {
                intentValues<LoginActivity>().run { this@VipActivity.startActivity(this) }
                return
            }
            if (this@VipActivity.isVip()) {
                Toast.makeText(this@VipActivity, "您已是尊贵的VIP", Toast.LENGTH_SHORT).show()
                return
            }
            // no goods loaded (yet): nothing to buy
            if (this@VipActivity.vipViewModel.foreverState.value == null) return
            this@VipActivity.showLoading()
            this@VipActivity.vipViewModel.payFunction()
        }

        fun selectAliPay() {
            this@VipActivity.vipViewModel.isWxPay.postValue(false)
        }

        fun selectWxPay() {
            this@VipActivity.vipViewModel.isWxPay.postValue(true)
        }

        /**
         * Every plan selection writes all three flags, so only one plan is ever marked as chosen.
         */
        fun selectPayMonthGoods() {
            this@VipActivity.vipViewModel.monthCheck.postValue(true)
            this@VipActivity.vipViewModel.yearCheck.postValue(false)
            this@VipActivity.vipViewModel.foreverCheck.postValue(false)
        }

        fun selectPayYearGoods() {
            this@VipActivity.vipViewModel.monthCheck.postValue(false)
            this@VipActivity.vipViewModel.yearCheck.postValue(true)
            this@VipActivity.vipViewModel.foreverCheck.postValue(false)
        }

        fun selectPayForeverGoods() {
            this@VipActivity.vipViewModel.monthCheck.postValue(false)
            this@VipActivity.vipViewModel.yearCheck.postValue(false)
            this@VipActivity.vipViewModel.foreverCheck.postValue(true)
        }
    }


}
