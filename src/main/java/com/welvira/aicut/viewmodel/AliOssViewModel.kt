package com.welvira.aicut.viewmodel

/**
 * File-private, so this tag is visible only inside this file.
 */
private const val TAG = "AliOssViewModel"
