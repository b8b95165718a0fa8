/*
 * Runs the WeChat sign-in screen. ClickProxy.login checks the agreement flag and sends a SendAuth
 * request. The code or error comes back through AppViewModel's LiveData, and the code goes to
 * LoginViewModel.login. A UserInfoState reply is stored in MMKV before MainActivity opens and this
 * screen finishes, while an error Triple has its message toasted.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.dialog.PrivacyDialog
import com.welvira.aicut.viewmodel.LoginViewModel

class LoginActivity : BaseActivityCompant() {
    private val loginViewModel by viewModels<LoginViewModel>()

    lateinit var wxapiFactory: IWXAPI
    private lateinit var appViewModel: AppViewModel

    /**
     * The dialog opened by ClickProxy.login is swapped for a new one, which stays up until
     * loginSuccess or errorCallback closes it after the server handles the code.
     */
    private val wxloginSuccessCallBack = Observer<String> {
        hideLoading()
        showLoading()
        loginViewModel.login(it)
    }
    private val wxLoginErrorCallBack = Observer<Int?> {
        hideLoading()
        // -1 is reported as a network failure, and any other code is shown to the user as is.
        if (it == -1) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "微信登录异常:$it", Toast.LENGTH_SHORT).show()
        }
    }

    private val loginSuccess = Observer<UserInfoState> {
        hideLoading()
        // These are the same three keys that MainActivity.queryUser writes, so both screens store
        // the user the same way.
        mmkv.encode("userInfoBean", it)
        mmkv.encode("userInfoLogin", it.userId)
        mmkv.encode("-1", it.vipGrade)
        appViewModel.notifyUserInfo.postValue(true)
        val intent = Intent(this, MainActivity::class.java)
        intentValues(intent, emptyArray())
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
    private val errorCallback = Observer<Triple<Int, String, Any?>> {
        hideLoading()
        Toast.makeText(this, it.second, Toast.LENGTH_SHORT).show()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val dataBindingConfig = DataBindingConfig(R.layout.activity_login, 77, loginViewModel)
            .addBindinParam(76, ClickProxy())
        val spannableString =
            SpannableString("登录即表明同意《隐私政策》和《服务协议》")
        //设置部分文字点击事件
        val clickableSpan1 = PrivacyDialog.PrivacyAgreementSpan(
            this@LoginActivity,
            "https://app-docs.example/privacy_policy.html"
        )
        // Offsets count characters of the string above: 7 to 13 covers 《隐私政策》 (indices 7 to 12),
        // and 14 to 20 covers 《服务协议》 up to the string's length of 20. Changing the text means
        // recomputing both ranges.
        spannableString.setSpan(clickableSpan1, 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val clickableSpan2 = PrivacyDialog.UserAgreementSpan(
            this@LoginActivity,
            "https://app-docs.example/user_agreement.html"
        )
        spannableString.setSpan(clickableSpan2, 14, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return dataBindingConfig.addBindinParam(94, spannableString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appViewModel must be assigned before its LiveData is observed below.
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        wxapiFactory = WXAPIFactory.createWXAPI(
            this, Constants.WXAPPKEY, true
        )
        // Registration must be done before ClickProxy.login calls sendReq.
        wxapiFactory.registerApp(Constants.WXAPPKEY)

        loginViewModel.loginState.observe(this, loginSuccess)
        loginViewModel.errorState.observe(this, errorCallback)
        appViewModel.notifyWxLoginCode.observe(this, wxloginSuccessCallBack)
        appViewModel.notifyWxLoginError.observe(this, wxLoginErrorCallBack)
    }

    inner class ClickProxy {
        fun login() {
            // Only an explicit true passes, so a null or false value stops here with a prompt.
            if (true != (loginViewModel.agree.value)) {
                Toast.makeText(this@LoginActivity, "请仔细阅读并同意", Toast.LENGTH_SHORT).show()
                return
            }
            showLoading("登录中")
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            wxapiFactory.sendReq(req)
        }
    }
}
