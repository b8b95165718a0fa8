/*
 * Holds data-bound settings for a prompt dialog: a submitted TeleprompterState list, an index, a
 * speed and a size, plus colour ids. Nothing here sets the ObservableFields, so they stay null
 * until callers fill them.
 */
package com.welvira.aicut.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.base.BaseViewModel

class Dialog_PromptViewModel : BaseViewModel() {

    // 提交
    val submit = ObservableField<List<TeleprompterState>>()

    val index = ObservableField<Int>()
    // 速度
    val speed = ObservableField<Int>()

    val size = ObservableField<Int>()

    // 颜色资源 id
    val colorListSubmit = MutableLiveData<ArrayList<Int>>(
      arrayListOf(
      2131100025,
      2131099954,
      2131099952,
      2131099949,
      2131099955,
      2131099956,
      2131099957,
      2131099953,
      2131099951,
      2131099950
      )
    )



}
