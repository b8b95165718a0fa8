/*
 * Holds teleprompter display settings as LiveData with defaults: no content yet, colour resource
 * ids for a transparent background and white text, and a size of 8f.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseViewModel

class PromptViewModel : BaseViewModel() {
    val content = MutableLiveData<String>()
    val back_color = MutableLiveData<Int>(R.color.transparent)
    val text_color = MutableLiveData<Int>(R.color.white)
    val size = MutableLiveData<Float>(8f)
    val submit = MutableLiveData<List<TeleprompterState>>()
    val scrollCount = MutableLiveData<Int>()}
