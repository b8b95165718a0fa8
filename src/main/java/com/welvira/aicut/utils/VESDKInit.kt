/*
 * Configures the video editing SDK in one pass. VESDKinit asks SdkEntry for its service, builds a
 * UI configuration and an export configuration from a shared ConfigData instance plus ConfigData
 * constants, and passes both to initConfiguration with null as the third argument. A null service
 * skips configuration through the safe call, but both builders still run first.
 */
package com.welvira.aicut.utils

import android.graphics.Color
import android.os.Environment
import com.pelvovik.api.SdkEntry
import com.pelvovik.manager.ExportConfiguration
import com.pelvovik.manager.UIConfiguration
import com.alvaza.models.Watermark
import java.io.File

/**
 * LazyThreadSafetyMode.NONE does no locking, so the first read must come from a single thread.
 * That first read happens inside initUiConfig, called from VESDKinit.
 */
private val configData: ConfigData by lazy(LazyThreadSafetyMode.NONE) { ConfigData() }

/**--------------VE视频拍摄编辑->初始化-------------- **/
fun VESDKinit() {
    val sdkService = SdkEntry.getSdkService()
    val uiConfig = initUiConfig()  //方法1：需要定制配置，请调用此方法
    val exportConfig = initExportConfig()

    sdkService?.initConfiguration(
        exportConfig,
        uiConfig,
        null // 方法2. 全部使用默认配置，请传空
    )
}

/**
 * 初始化 UI 配置
 */
private fun initUiConfig(): UIConfiguration {
    // The chain takes album, ratio, media limit and upload options from configData and ConfigData
    // constants. setSoundUrl and setResourceTypeUrl are passed the same arguments again in the
    // online branch below.
    val uiBuilder = UIConfiguration.Builder()
        .useCustomAlbum(configData.customAlbum) //是否使用定制相册
        .setVideoProportion(configData.videoProportion) //分类模式 [Constants.RatioType.RATIO_1_1,Constants.RatioType.RATIO_16_9,Constants.RatioType.RATIO_9_16,Constants.RatioType.RATIO_3_4,Constants.RatioType.RATIO_4_3]
        .setMediaCountLimit(configData.mediaCountLimit) //限制媒体数量
        .enableAlbumCamera(configData.albumCamera) //相册拍摄
        //扩展资源uri 请使用vecore exe zip解压到assets目录;云音乐需要输入key与secret
        .setSoundUrl(ConfigData.TYPE_DATA_URL, ConfigData.APP_DATA_URL)
        .setResourceTypeUrl(ConfigData.TYPE_DATA_URL)
        //上传本地草稿绑定的ID
        .setUploadContent(ConfigData.UPLOAD_CONTENT)
        //上传绑定的位置类型 [SelectedLocationActivity.LOCATION_RECORD or SelectedLocationActivity.LOCATION_TEMPLATE or SelectedLocationActivity .LOCATION_ALL]
        .setUploadType(ConfigData.UPLOAD_TYPE)
        //有无云备份 [flase 无,true 有]
        .setBackupUrl(ConfigData.BACKUP_URL)
        .setStickerVer(146)
        .setSubVer(146)//带字幕贴纸资源
        //编辑页面呈现样式(不要轻易使用) [0:仿抖音样式,1:仿美图风格]
        .setEditModel(0)
    // The remote resource URLs are only set when configData.onlineResources is true. Otherwise the
    // builder keeps the asset and TYPE_DATA_URL resource settings chosen above.
    if (configData.onlineResources) {
        // One resourceDataUrl is given to titling, fonts, special effects, filters, backgrounds,
        // effects, transitions and cloud music, so all those categories point at that single
        // address.
        val url = configData.resourceDataUrl
        uiBuilder.setTitlingUrl(url)
            .setFontUrl(url)
            .setSpecialEffectsUrl(url)
            .setFilterUrl(url)
            .setBackground(url)
            .setEffectUrl(url)
            .setTransitionUrl(url)
            .setCloudMusicUrl(url) // 授权证书网络地址
            .setNewCloudMusicUrl(
                ConfigData.TYPE_DATA_URL,
                ConfigData.APP_DATA_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                "授权证书",
                "http://d.56show.com/accredit/accredit.jpg"
            ) //扩展资源uri 请使用vecore exe zip解压到assets目录;云音乐需要输入机器人key与secret
            .setSoundUrl(ConfigData.TYPE_DATA_URL, ConfigData.APP_DATA_URL)
            .setResourceTypeUrl(ConfigData.TYPE_DATA_URL)
    }
    return uiBuilder.get()
}

/**
 * 初始化导出配置
 */
private fun initExportConfig(): ExportConfiguration {
    // The save path resolves to the external storage root plus DCIM/ve, since DIRECTORY_DCIM is
    // "DCIM". setRelativePath pairs getAppName() with that same DCIM/ve folder. The text watermark
    // content, size and colors are set unconditionally, but enableTextWatermark follows
    // configData.textWatermark, and the image watermark path is null.
    val exportBuilder = ExportConfiguration.Builder() //设置导出视频临时目录(null为默认路径)和导出视频名称
        /**
         * 导出视频文件夹名称
         */
        .setSavePath(
            File(
                Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + "/ve"
            ).absolutePath
        )
        .saveToAlbum(true)
        .setRelativePath(
            getAppName(),
            Environment.DIRECTORY_DCIM + "/ve"
        )
        .setVideoMinSide(720)
        .setVideoBitRate(4.0 /**MBps*/
        )
        .setVideoFrameRate(30)
        .useExportVideoSizeDialog(true)
        .useCustomExportGuide(true) /**
         * 如果需要导出编码时候进行视频裁剪 setVideoDuration 必传 [0-视频全部导出]
         * importVideoDuration [裁剪视频时候裁剪视频开始位置]
         */
        .setVideoDuration(configData.exportDuration)
        .setImportVideoDuration(0f)
        //片尾
        .setTrailerPath(configData.trailerPath)
        .setTrailerDuration(2.0f) /**
         * 设置水印路径地址
         */
        .setWatermarkPath(null)
        //视频处理水印位置
        .setWatermarkGravity(configData.watermarkGravity)
        .setAdj(5, 5)
        //视频处理水印显示时间 [视频长度内显示多少时间
        .setWatermarkShowMode(Watermark.MODE_DEFAULT)
        /**
         * 带文字水印需要使用Gif 设置内容过长会被裁剪
         * 与图片水印设置互斥
         */
        .enableTextWatermark(configData.textWatermark)
        .setTextWatermarkContent("watermark")
        .setTextWatermarkSize(10)
        .setTextWatermarkColor(Color.WHITE)
        .setTextWatermarkShadowColor(Color.BLACK)
    // get() produces the ExportConfiguration that VESDKinit passes first to initConfiguration.
    return exportBuilder.get()
}
