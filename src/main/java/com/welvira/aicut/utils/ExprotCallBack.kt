/*
 * Holds one eagerly created instance whose callback field keeps the last IExportCallBack passed to
 * exportCallBack, null until then.
 */
package com.welvira.aicut.utils

import com.pelvovik.callback.IExportCallBack

/**
 * 项目描述：导出回调的单例
 */
class ExprotCallBack private constructor() {

    companion object {
        fun INSTANCE(): ExprotCallBack = exportCallback

        private val exportCallback = ExprotCallBack()
    }

    var callback: IExportCallBack? = null

    fun exportCallBack(exportCallBack: IExportCallBack) {
        this.callback = exportCallBack
    }

}
