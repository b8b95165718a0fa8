/*
 * Holds a title and content string for data binding; both read null until set.
 */
package com.welvira.aicut.viewmodel

import androidx.databinding.ObservableField
import com.welvira.aicut.base.BaseViewModel

class Dialog_VipViewModel : BaseViewModel() {

    val title = ObservableField<String>()
    val content = ObservableField<String>()
}
