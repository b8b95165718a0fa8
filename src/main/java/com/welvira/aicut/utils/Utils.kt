/*
 * Groups app-wide helpers in one singleton object. The channel lookup gates ad loading.
 * TalkingData events are skipped for VIP users, while purchase events always go to EventTracker.
 * Other helpers cover hashing, clipboard, unit conversion, permission checks, input validation,
 * video thumbnails, sharing a downloaded video through the short-video SDK, and opening links.
 * Several helpers read VideoEditApplication.mAppContext, which init assigns, so that field must be
 * set before they run.
 */
package com.welvira.aicut.utils

import com.meituan.android.walle.WalleChannelReader

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tendcloud.tenddata.TalkingDataSDK
import com.welvira.aicut.R
import com.welvira.aicut.VideoEditApplication

import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import tracking.EventTracker

import java.io.File
import java.io.IOException
import java.security.MessageDigest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

object Utils {
    fun canLoadAd(): Boolean {
        // Ads load only when all three hold: the channel is not the excluded one, the ad SDK
        // reports ready, and the global "isAudit" flag is false.
        return getChannel() != "huawei" && TTAdSdk.isSdkReady() && !GlobalConfig.getBoolean("isAudit")
    }

    /**
     * Runs onSuccess on the IO dispatcher inside viewModelScope. Any Throwable it throws goes to
     * onFailure. onComplete then runs in finally on that same coroutine, whether the work
     * succeeded or failed.
     */
    fun ViewModel.launch(
        onSuccess: suspend CoroutineScope.() -> Unit,
        onFailure: suspend CoroutineScope.(error: String, throwable: Throwable) -> Unit,
        onComplete: () -> Unit = {}
    ) {
        // 使用 viewModelScope 启动协程，限定在 IO 调度器
        viewModelScope.launch(Dispatchers.IO) {
            try {
                onSuccess.invoke(this)
            } catch (t: Throwable) {
                // A throwable without a message is reported as the text "null", because toString
                // is called on the nullable message.
                onFailure.invoke(this, t.message.toString(), t)
            } finally {
                onComplete.invoke()
            }
        }
    }

    fun getChannel(): String{
        // A missing channel is reported as "dev", so builds without channel data take the
        // non-market paths.
        return if (WalleChannelReader.getChannel(VideoEditApplication.mAppContext) == null) {
            "dev"
        } else {
            WalleChannelReader.getChannel(VideoEditApplication.mAppContext) ?: ""
        }
    }


    /** Keeps the application for getApp(); the data-binding version's Application calls it first. */
    fun init(app: Application) {
        VideoEditApplication.mAppContext = app
    }

    fun appContext(): Context = getApp()

    /** The application, for callers that have no context of their own. */
    fun getApp(): Context = VideoEditApplication.mAppContext

    fun getAppPackageName(): String {
        return try {
            // Any exception while reading the package name gives the fixed placeholder instead of
            // propagating.
            VideoEditApplication.mAppContext.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            "pkg_unknown"
        }
    }


    fun getAndroidId(context: Context): String {
        return try {
            // Returns an empty string if the secure setting cannot be read.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun oldTDEvent(
        context: Context,
        eventId: String,
        eventData: Map<String, Any?> = emptyMap(),
    ) {
        // Non-VIP users only; VIP users produce no event here.
        if (!PersonConfig.isVip) {
            TalkingDataSDK.onEvent(context, eventId, eventData)
        }
    }

    fun sendTalkingDataEvent(key: String?) {
        // Null or empty keys and VIP users return before anything is sent.
        if (key.isNullOrEmpty() || "YOUR_TALKINGDATA_APP_ID".isEmpty() || PersonConfig.isVip) return
        try {
            TalkingDataSDK.onEvent(VideoEditApplication.mAppContext, key, null)
            // Logs each key that is sent, at error level.
            Log.e("Utils", "sendTalkingDataEvent: $key")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 计算给定字符串的MD5哈希值。
     * @param content 要进行哈希的字符串。
     * @return 返回小写十六进制的MD5哈希值。
     */
    @Throws(IOException::class)
    fun md5(content: String): String {
        val s = content.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("MD5")  // 获取MD5摘要实例
        val digest1 = digest.digest(s)
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 digest always
        // yields a 32-character string.
        val string = digest1.joinToString("") { "%02x".format(it) }
        return string
    }


    fun sendVolcanoPayEvent(price: Int) {
        // A failed put is only printed, and the partly filled object is still sent.
        val jsonData = JSONObject().apply {
            try {
                put("vip_price", price)
                put("userId", PersonConfig.userID)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The same payload is sent under two event names, first the purchase event and then the
        // key-behavior event.
        EventTracker.trackEvent("grown_attribution_event_purchase", jsonData)

        EventTracker.trackEvent("grown_attribution_event_key_behavior", jsonData)
    }

    /**
     * 复制文本到剪贴板
     *
     * @param content 要复制的文本
     */
    fun copyToClipboard(context: Context, content: String) {
        // Throws if the clipboard service is unavailable. The clip label is the current time in
        // milliseconds.
        val clipboardManager = context.getSystemService(ClipboardManager::class.java)!!
        val clipData = ClipData.newPlainText(System.currentTimeMillis().toString(), content)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }


    /**
     * dp转px
     *
     * @param context 上下文
     * @param dp dp值
     * @return 像素
     */
    fun dp2px(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics
        // Example: with a density of 2.0, 16 dp becomes 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, scale)
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        onGranted: (allGranted: Boolean) -> Unit,
    ) {
        // Only checks the permissions and never asks for them. It walks them in order and stops at
        // the first one not granted, calling onGranted(false) once. An empty array reports true.
        val allGranted = arrayOfNulls<Boolean>(permissions.size)
        allGranted.forEachIndexed { index, any ->
            allGranted[index] = ContextCompat.checkSelfPermission(
                context,
                permissions[index]
            ) == PackageManager.PERMISSION_GRANTED
            if (!allGranted[index]!!) {
                onGranted.invoke(false)
                return
            }
        }
        // 所有权限均已授予
        onGranted.invoke(true)
    }

    /**
     * 媒体发布时跳转抖音
     */
    fun publishToDouYin(context: Activity, fileName: String) {
        // Shares a file from the app's external Downloads directory by its FileProvider URI, with
        // the authority packageName + ".FileProvider".
        val media = VideoObject()
        val materialId = ""
        val shareRequest =
            Share.Request()
        shareRequest.mState = materialId
        val uri = FileProvider.getUriForFile(
            context, context.packageName + ".FileProvider",
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        )
        // Read access to the URI is granted to each of the three listed packages before the share
        // request is built.
        context.grantUriPermission(
            "com.ss.android.ugc.aweme",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context.grantUriPermission(
            "com.ss.android.ugc.aweme.lite",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context.grantUriPermission(
            "com.ss.android.ugc.live",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        media.mVideoPaths = arrayListOf(uri.toString())
        val mediaContent =
            MediaContent()
        mediaContent.mMediaObject = media
        shareRequest.mMediaContent = mediaContent
        // 创建抖音开放平台接口
        DouYinOpenApiFactory.create(context)!!.share(shareRequest)
    }

    /**
     * 验证验证码
     * @param verifyCode 验证码
     * @return true or false
     */
    fun isValidVerifyCode(verifyCode: String): Boolean {
        if (verifyCode.isEmpty()) return false
        // Matches exactly six digits, so "123456" passes and "12345" or "1234567" fail.
        val regex = Regex("^\\d{6}\$")
        return regex.matches(verifyCode)
    }

    /**
     * 验证手机号是否正确
     * @param phoneNumber 手机号
     * @return true or false
     */
    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        if (phoneNumber.isEmpty()) return false
        // Requires 11 digits, starting with 1 and then a digit from 3 to 9. "13800000000" passes;
        // "12800000000" fails.
        val regex = Regex("^1[3-9]\\d{9}$")
        // 中国大陆手机号码验证
        return regex.matches(phoneNumber)
    }

    /**
     * 获取视频第一帧
     * @param context 上下文
     * @param videoPath 视频路径
     * @return 返回视频第一帧的Bitmap对象，如果获取失败则返回一个默认的Bitmap对象
     */
    fun getVideoFirstFrame(context: Context, videoPath: Uri): Bitmap {
        // The fallback is a 1000x1000 bitmap filled with colour s0. It is built even when a frame
        // is found, and returned at once for an empty URI.
        val defaultBitmap = ColorDrawable(context.getColor(R.color.s0)).toBitmap(1000, 1000)
        if (videoPath.toString().isEmpty()) {
            return defaultBitmap
        }
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            // Errors are logged and do not propagate. The retriever is released in finally on
            // every path.
            retriever.setDataSource(context, videoPath)
            // 获取第一帧的时间（单位是微秒）
            val timeUs: Long = 0
            // Time 0 with OPTION_CLOSEST asks for the frame at the very start of the video.
            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Exception) {
            Logger.e("Utils", e.message.toString(), e)
        } finally {
            retriever.release()
        }

        if (bitmap == null) {
            bitmap = defaultBitmap
        }
        // Never null here, because a null frame was replaced by the fallback just above.
        return bitmap!!
    }

    /**
     * 检查是否为应用市场渠道
     *
     * @return 如果为应用市场渠道则返回true，否则返回false
     */
    fun isMarketChannel(): Boolean {
        // 检查应用是否为应用市场渠道
        return getChannel()== "honor" || getChannel()== "360" || getChannel()== "huawei" || getChannel()== "vivo" || getChannel() == "oppo" || getChannel() == "xiaomi" || getChannel()== "tencent" || getChannel() == "gdt"
    }

    /**
     * 打开微信公众号
     */
    fun jumpToWeChatService(
        context: Context,
        weChatUrl: String
    ) {
        val uri = Uri.parse(weChatUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets a non-Activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
