package com.welvira.aicut.viewmodel

import androidx.lifecycle.ViewModel

private const val SEARCH_RECORD_LIST_KET = "search_record"
private const val TAG = "AICreateViewModel"

/**
 * Empty ViewModel; the constants above are file-private, so only this file can read them.
 */
class AICreateViewModel : ViewModel() {

}
