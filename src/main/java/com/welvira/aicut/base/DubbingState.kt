package com.welvira.aicut.base

/**
 * Every field is non-null, and status is an Int while taskId and createTime are kept as strings.
 */
data class DubbingState(
    val taskId: String,      // 任务ID
    val media: String,        // 媒体
    val status: Int,          // 状态
    val mediaAddress: String, // 媒体地址
    val textSummary: String,  // 文本摘要
    val textAddress: String,  // 文本地址
    val taskType: String,     // 任务类型
    val createTime: String    // 创建时间
)
