/*
 * Carries a task id, result, numeric status, message and nested sentence state, typed as a
 * ChangeBase.
 */
package com.welvira.aicut.base

data class ChangeTextState(val task_id:String,val result:String,val status:Long,val message:String,val flash_result:ChangeTextInnerState): ChangeBase()
