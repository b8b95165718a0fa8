/*
 * Wraps the Unicorn customer-service SDK for the app. KFInit registers the SDK with the app
 * context, its options and a Glide-based image loader. setKFUserInfo builds a YSFUserInfo through
 * the caller's lambda and hands it to the SDK. On success, SetKFUserInfoCallback opens the service
 * screen through startKfActivity if asked. toKFString turns the user's purchase list and state
 * into a KfDataBean, whose toJson yields a JSON array string of key/label/value entries. unLoginKf
 * logs the user out of the SDK.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.util.Log
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.welvira.aicut.base.PurchaseInfo
import com.welvira.aicut.base.UserInfoState
import org.json.JSONObject

//初始化
fun KFInit(){
    // Uses Utils.getApp() as the context for both the SDK and the Kf_GlideImageLoader that loads
    // chat images.
    Unicorn.init(Utils.getApp(), "YOUR_QIYU_APP_KEY", options(), Kf_GlideImageLoader(Utils.getApp()))
}

/**
 * Builds the SDK options: a default StatusBarNotificationConfig and a UI customization with
 * hideAudio turned on.
 */
private fun options(): YSFOptions {
    val options = YSFOptions()
    options.statusBarNotificationConfig = StatusBarNotificationConfig()
    options.uiCustomization = UICustomization().apply {
        //标题栏配置的参数
        titleBarStyle = 0
        hideAudio = true
    }
    return options
}

/**
 * 设置kf用户数据
 *  @param isStartActivity 设置成功后是否启动kf 会话界面
 *
 */
fun setKFUserInfo(context: Context, isStartActivity: Boolean, function: (YSFUserInfo) -> YSFUserInfo) {
    // The lambda receives a fresh YSFUserInfo and returns the one to send; whatever it returns is
    // what the SDK receives, not necessarily the object passed in.
    Unicorn.setUserInfo(function(YSFUserInfo()), SetKFUserInfoCallback(isStartActivity, context))
}

/** The answer to a user info update: on success the chat screen opens when isStartActivity. */
class SetKFUserInfoCallback(private val isStartActivity: Boolean, private val context: Context) : RequestCallback<Void> {
    override fun onSuccess(result: Void?) {
        if (isStartActivity) {
            startKfActivity(context)
        }
    }

    /**
     * Failures and exceptions are only logged, so the chat screen stays closed when the update
     * fails, even with isStartActivity set.
     */
    override fun onFailed(code: Int) {
        Log.e("KF", "Failed$code")
    }

    override fun onException(exception: Throwable?) {
        Log.e("KF", "Exception$exception")
    }
}

/**
 * 启动客服
 */

fun startKfActivity(context: Context) {
    // Opens the chat screen with a fixed title and a ConsultSource that names the profile page as
    // the entry point; the third argument is left empty.
    Unicorn.openServiceActivity(context, "专属人工客服", ConsultSource("/home/profile/kf", "专属人工客服", ""))
}

/**
 * 转json 到 客服
 */
fun KfDataBean.toJson(): String {
    val nickName = JSONObject()
        .put("key", "real_name")
        .put("value", "AI视频转换-" + this.real_name)//名字
    // The phone entry carries an empty value and is marked hidden, so no phone number is sent.
    val phone = JSONObject()
        .put("key", "mobile_phone")
        .put("hidden", true)  //隐藏掉手机号码
        .put("value", "")
    val vipPayCount = JSONObject()
        .put("key", "vip_pay_count")
        .put("label", "支付次数")
        .put("value", this.vip_pay_count)
    val vipPayStyle = JSONObject()
        .put("key", "vip_pay_style")
        .put("label", "支付方式")
        .put("value", this.vip_pay_style)
    val appVersion = JSONObject()
        .put("key", "app_version")
        .put("label", "App版本")
        .put("value", this.appversion)
    val vipPayMoney = JSONObject()
        .put("key", "vip_pay_money")
        .put("label", "支付金额")
        .put("value", this.vip_pay_money)
    val merchantNumber = JSONObject()
        .put("key", "merchant_number")
        .put("label", "商户号")
        .put("value", this.merchant_number)
    val merchantNo = JSONObject()
        .put("key", "merchant_no")
        .put("label", "商户单号")
        .put("value", this.merchant_no)
    val transaction = JSONObject()
        .put("key", "transaction")
        .put("label", "交易单号")
        .put("value", this.transaction)

    val email = JSONObject()
        .put("key", "email")
        .put("value", "")
    val avatar = JSONObject()
        .put("key", "avatar")
        .put("value", this.avatar) //用户头像


    // The objects are joined by hand into a JSON array in a fixed order; each JSONObject's
    // toString escapes its values, so a name containing a quote still gives valid JSON.
    return "[" +
            "${nickName},${phone},${email},${avatar}," +
            "${appVersion},${vipPayCount},${vipPayStyle},${vipPayMoney},${merchantNumber}," +
            "${merchantNo}," +
            "${transaction}" +
            "]"
}

/**
 * 转json并根据数据回吐需要的备注
 */
fun List<PurchaseInfo>.toKFString(
    userInfoState: UserInfoState
): String {
    // With no purchases at all, the user is reported as a non-member: count and money are zero and
    // the order fields are empty.
    if (this.size == 0) {
        return KfDataBean(
            real_name = getAppName() + "-" + userInfoState.nickName,
            avatar = userInfoState.headUrl ?: "",
            appversion = getAppVersion(),
            vip_pay_count = 0,
            vip_pay_style = "不是会员",
            vip_pay_money = 0,
            merchant_number = "",
            merchant_no = "",
            transaction = ""
        ).toJson()
    }

    // listSize counts only purchases whose payCode is SUCCESS, while the payment details come from
    // the first entry, whether or not it succeeded. For example, three entries with one failure
    // give 2.
    return getAppVersion().let { version ->
        this.count { it.payCode == "SUCCESS" }
            .let { listSize ->
                val payType = this[0].payType
                // This is integer division from cents, so 1999 becomes 19.
                val amount = this[0].amount / 100 //分所以除以100
                val merchantNo = this[0].merchantNo
                val tradeNo = this[0].tradeNo
                val transactionId = this[0].transactionId ?: ""

                // A positive vipGrade sends the first purchase's payment details. Otherwise the
                // style text says expired when any success exists and not a member when none does,
                // and the money and order fields are cleared.
                if (userInfoState.vipGrade > 0) {
                    KfDataBean(
                        "AI视频转换-" + userInfoState.nickName,
                        userInfoState.headUrl ?: "",
                        version,
                        listSize,
                        payType,
                        amount,
                        merchantNo,
                        tradeNo,
                        transactionId
                    ).toJson()
                } else {
                    KfDataBean(
                        getAppName() + "-" + userInfoState.nickName,
                        userInfoState.headUrl ?: "",
                        version,
                        listSize,
                        (if (listSize > 0) "该用户会员已到期" else "该用户暂未是会员") + ")",
                        0,
                        "",
                        "",
                        ""
                    ).toJson()
                }
            }

    }
}

/**
 * Ends the current user's SDK session.
 */
fun unLoginKf(){
    Unicorn.logout()
}
