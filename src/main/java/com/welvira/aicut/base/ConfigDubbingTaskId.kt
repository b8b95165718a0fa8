/*
 * Wraps a single task id string as an immutable value compared by content.
 */
package com.welvira.aicut.base

data class ConfigDubbingTaskId(
    val taskId: String
)
