/*
 * Wraps a generate click so an analytics event is sent through Utils before the wrapped callback
 * runs.
 */
package com.welvira.aicut.ui.fragment

import com.welvira.aicut.utils.Utils

class GenerateClickAction(
    private val generateClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        Utils.sendTalkingDataEvent("批量剪辑_立即生成")
        generateClick()
    }

}
