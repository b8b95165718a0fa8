/*
 * Click handler that closes the bind-phone bottom sheet by setting its visibility state to false.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

private class HideBindPhoneSheetAction(val isShowBindPhongBottomSheet: MutableState<Boolean>) :
  () -> Unit {
  override fun invoke() {
    isShowBindPhongBottomSheet.value = false
  }
}
