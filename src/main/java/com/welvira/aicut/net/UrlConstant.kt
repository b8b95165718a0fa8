/*
 * Holds the service's base address and relative endpoint paths as compile-time string constants in
 * a companion object, so callers read them as UrlConstant.NAME without any instance. The paths
 * have no leading slash, and some end with a slash while others do not, so each constant must be
 * used exactly as written when it is joined to the base. DUBBING_ISCOLLECTION and
 * DUBBING_CHANGE_STATE hold the same path string, so editing one leaves the other unchanged.
 */
package com.welvira.aicut.net

/**
 * Declared as an interface only to host the companion; nothing here needs to implement it.
 */
interface UrlConstant {

    /**
     * These are const vals, so their values are inlined into calling code at compile time, and
     * callers must be recompiled to see a changed value.
     */
    companion object {
        /**
         * Has no trailing slash, and the paths below have no leading slash, so plain concatenation
         * would need a separator between them.
         */
        const val BASE_URL = "https://api.service.example"

        // 获取话术分类
        const val COPY_WRITING_CLASSIFICATION = "v1/dubbing/recdemo/classifications"

        // 获取选定话术分类的条目
        const val COPY_WRITING_ITEM = "v1/dubbing/recdemos"

        // 视频分析
        const val ANALYSIS_VIDEO = "v1/watermark/unifiedparse/"

        // 获取最新语音配置
        const val CONFIG_DUBBING = "v1/dubbing/voice/recognition"

        // 创建配音任务
        const val CREATE_DUBBING_TASK = "v1/dubbing/voice/task"

        // 查询个人配音任务列表
        const val QUERY_ALL_VOICE_TASK = "v1/dubbing/synthesis/tasks"

        // 查询配音任务详情
        const val QUERY_VOICE_TASK = "v1/dubbing/synthesis/task"

        // 配音合成
        const val PUSH_VOICE_TASK = "v1/dubbing/voice/synthesis"

        // 获取默认配音人物表情配置
        const val DUBBING_CLASSIFICATION = "v1/dubbing/template/classifications"

        // 获取选定表情配置的条目
        const val DUBBING_CLASSITEM = "v1/dubbing/templates"


        //配音人物语音
        const val DUBBING_PEOPLE_CLASS = "v1/dubbing/dubber/classifications"


        //配音人物语音列表
        const val DUBBING_PEOPLE_CLASSLIST = "v1/dubbing/dubbers"

        //查询配音分类
        const val BACKMUSIC_CLASS = "v1/dubbing/music/classifications"

        //查询配音分类列表项
        const val BACKMUSIC_CLASSITEM = "v1/dubbing/musics"

        //查询是否是商品
        const val QUERY_EXMAINE = "v1/product/info"

        //查询用户是否是VIP
        const val QUERY_VIPINFO = "v1/balance/order/all"

        //查询语音识别任务最终结果
        const val DUBBING_TASKID_END = "v1/dubbing/recognition/task"

        //查询收藏列表
        const val DEBBING_COLLECTION = "v1/dubbing/collection/dubbers"

        //查询当前配音人物是否收藏
        const val DUBBING_ISCOLLECTION = "v1/dubbing/collection/dubber"

        //提交登录接口
        const val WX_LOGIN = "v1/user/login/"

        //新增提交微信支付
        const val WX_PAY = "v1/wechat/pay/prepay/"

        //支付宝
        const val ALI_PAY = "v1/ali/pay/prepay/"

        //获取虚拟商品
        const val GET_GOODS = "v2/good/virtual/"

        //收藏改变状态
        const val DUBBING_CHANGE_STATE = "v1/dubbing/collection/dubber"

        //查询用户信息
        const val QUERY_USERINFO = "v1/user/info"

        //查询剩余积分
        const val QUERY_DOWNLOAD_COUNT = "v1/aicut/count"

        //增加下载次数
        const val ADD_DOWNLOAD_COUNT = "v1/aicut/add/count"

        //提词器查询
        const val TELEPROMPTER_QUERY = "v1/cleaner/autocue/texts"

        //提词器新增
        const val TELEPROMPTER_ADD = "v1/cleaner/autocue/text/insert"

        //提词器修改
        const val TELEPROMPTER_UPDATE = "v1/cleaner/autocue/text/update"

        //提词器删除
        const val TELEPROMPTER_DELETE = "v1/cleaner/autocue/text/delete"

        //查询配音人物详情
        const val QUERY_DUBBING_DETAILS = "v1/dubbing/dubber"
    }

}
