/*
 * Sets up the JVerification one-tap phone login. Jginit configures data collection, starts the SDK
 * and, when init succeeds and JgCheck passes, pre-fetches the number. JgFastLogin installs the
 * custom auth-page UI from getJgMyView and then starts loginAuth. Results reach the caller only
 * through the (code, token, token) callback, whose codes come from both page events and loginAuth.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.com.chinatelecom.account.api.ClientUtils
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyCollectControl
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import com.welvira.aicut.VideoEditApplication

/**
 * Evaluated once, when this file's top-level members are first touched, so
 * VideoEditApplication.mAppContext must already be set by then.
 */
private val JGTAG = ClientUtils.getAppName(VideoEditApplication.mAppContext) + ":极光Log:"

/** 极光 取号 **/
fun JgCheck(context: Context): Int {
    // Init state is tested first, so the enable check only runs after a successful init. Callers
    // compare the result with the three constants below.
    if (!JVerificationInterface.isInitSuccess()) return JG_INIT_FIAL
    return if (!JVerificationInterface.checkVerifyEnable(context)) JG_NET_FAIL
    else JG_INIT_SUCCESS
}

const val JG_INIT_SUCCESS = 0x01
const val JG_INIT_FIAL = 0x02
const val JG_NET_FAIL = 0x03


fun JgFastLogin(
    context: Context,
    loginAuthCallBack: (Int, String, String) -> Unit
) {
    // The custom UI is registered before loginAuth is called, so the page it opens uses that UI.
    getJgMyView(context)
    val settings = LoginSettings()
    // Timeout is 15 * 1000 = 15000 ms.
    settings.timeout = 15 * 1000
    settings.isAutoFinish = true
    settings.setAuthPageEventListener(object : AuthPageEventListener() {
        override fun onEvent(code: Int, msg: String?) {
            // 1：授权页关闭
            if (code == 1) {
                // Page close is reported with code 1 and empty strings, so the caller must tell it
                // apart from loginAuth result codes by value.
                loginAuthCallBack.invoke(code, "", "")
            }
        }
    })
    JVerificationInterface.loginAuth(context, settings) { code, token, operator, _ ->
        if (code == 6000) {
            Log.d(JGTAG, "code=$code, operator=$operator")
            loginAuthCallBack.invoke(code, token ?: "", token ?: "")
        } else {
            Log.d(JGTAG, "code=$code, message=$token")
            loginAuthCallBack.invoke(code, "", "")
        }
    }
}


/**
 * Builds the auth-page look and registers it through setCustomUIWithConfig, so it applies to auth
 * pages opened afterwards.
 */
private fun getJgMyView(context: Context) {
    val uiConfig = JVerifyUIConfig.Builder().apply {
        // The toast asks the user to read and tick the privacy agreement. setPrivacyState(false)
        // below leaves that checkbox unchecked at start.
        enableHintToast(
            true, Toast.makeText(
                context,
                "请阅读并勾选隐私协议", Toast.LENGTH_SHORT
            )
        )
        setStatusBarColorWithNav(true)
        setVirtualButtonTransparent(true)
        /******************************* 导航栏 ******************************/
        setNavTransparent(true)
        setNavReturnImgPath("icon_back")
        setNavReturnBtnOffsetY(40)
        setNavReturnBtnWidth(30)
        setNavReturnBtnHeight(30)
        /********************************* logo ************************************/
        setLogoOffsetY(120)
        setLogoImgPath("ic_launcher_other")
        setLogoHeight(154)
        setLogoWidth(190)

        /***************************************************************/
        setNumFieldOffsetY(300)
        /******************************************************/
        setNumberSize(28) //号码字体大小
        // 电话号码颜色
        setNumberColor(0xFF090919.toInt())
        // 隐藏运营商字号
        setSloganHidden(true)

        /** 登陆按钮:按钮文字、图片（高度、宽度）、偏移等信息 **/
        setLogBtnImgPath("shape_blue_bg")
        setLogBtnTextColor(Color.WHITE)
        setLogBtnText("本机号码一键登录")
        setLogBtnOffsetY(400)
        setLogBtnWidth(287)
        setLogBtnHeight(48)
        /***********************************Radio扭***********************************/
        setCheckedImgPath("icon_checkbox_selected") //原生登录授权按钮（选择框）选中
        setUncheckedImgPath("icon_checkbox_def") //原生登录授权按钮（选择框）未选中
        setPrivacyCheckboxSize(20)
        /*********** 隐私条款:样式内容、各种配文的颜色、字号、内容、选择框样式 ***************/
        setAppPrivacyColor(
            0xFF999999.toInt(),
            0xFF5376FE.toInt()
        )
        setPrivacyState(false)
        setPrivacyText(
            "我已阅读并同意",
            ""
        )
        setPrivacyNameAndUrlBeanList(
            arrayListOf(
                PrivacyBean("《用户协议》", Constants.USER_AGREEMENT, "、"),
                PrivacyBean("《隐私协议》", Constants.PRIVACY_AGREEMENT, "、")
            )
        )
        setPrivacyUnderlineText(true)
        setPrivacyTextCenterGravity(true)
        setPrivacyTextSize(14)
        setPrivacyTextWidth(289)
        setPrivacyOffsetY(100)

        /*********** 隐私协议页的配置 ***************/
        setPrivacyNavColor(Color.WHITE)
        setPrivacyNavTitleTextColor(Color.BLACK)
        setPrivacyStatusBarColorWithNav(true)
        setPrivacyNavReturnBtnPath("icon_back")
        setPrivacyStatusBarTransparent(true)

    }
    // 设置其他登录方式
    val textView = TextView(context)
    textView.text = "其他手机号登录"
    val params =
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    textView.textSize = 14f
    textView.setTextColor(Color.parseColor("#929292"))
    // Position comes from a layout margin of ScreenUtils.dip2px(530f), not from a builder offset
    // like the other elements.
    params.setMargins(0, ScreenUtils.dip2px(530f), 0, 0)
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE) //设置RelativeLayout，为CENTER_HORIZONTAL
    textView.layoutParams = params
    uiConfig.addCustomView(
        textView,
        true
    ) { context, view ->
    }
    JVerificationInterface.setCustomUIWithConfig(uiConfig.build())
}

// 初始化
fun Jginit(context: Context) {
    //开启极光数据采集授权
    JCollectionAuth.setAuth(context, true)
    //关闭GPS定位功能
    JVerificationInterface.setLocationEanable(context, false)
    // Cell, IMEI, MAC and IMSI collection are switched off. This and the location setting are
    // applied before init is called.
    val collectControl = JVerifyCollectControl.Builder()
        .cell(false)
        .imei(false)
        .mac(false)
        .imsi(false)
        .build()
    JVerificationInterface.setCollectControl(context, collectControl)

    JVerificationInterface.init(
        context
    ) { code, message ->
        Log.i(JGTAG, "code = $code,msg = $message")
        // Pre-fetch only runs when init reports 8000 and JgCheck passes; other codes are just
        // logged.
        if (code == 8000) {
            //初始化成功时配置
            if (JgCheck(context) == JG_INIT_SUCCESS) {
                perpare(context)
            }
        }
    }

}

private fun perpare(context: Context) {
    // Pre-fetch waits up to 5000 ms. Its result is only logged and nothing is passed back to
    // callers.
    JVerificationInterface.preLogin(false, context, 5000
    ) { code1, content1, _ ->
        Log.i(JGTAG, "预取号加载: code = $code1,content = $content1")
    }
}
