/*
 * Buy-button handler that logs the generic event, then the tagged event, and then calls toBuy.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.utils.Utils
import kotlin.jvm.internal.Ref

private class ToBuyAction(
  val toBuy: () -> Unit,
  val eventTag: Ref.ObjectRef<String>,
  val isFirstJump: Ref.BooleanRef
) : () -> Unit {
  override fun invoke() {
    Utils.sendTalkingDataEvent("会员页面_立即开通")
    // The refs are read at click time, so the current tag and first-jump flag are used.
    sendEventTagTd(eventTag.element, isFirstJump.element, "_立即开通")
    toBuy()
  }
}
