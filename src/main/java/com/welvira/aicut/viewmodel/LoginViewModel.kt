package com.welvira.aicut.viewmodel

private const val TAG = "LoginViewModel"
/**
 * File-private, so only code in this file can use this count.
 */
private const val TRY_COUNT = 10
