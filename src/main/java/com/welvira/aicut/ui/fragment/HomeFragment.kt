package com.welvira.aicut.ui.fragment

/**
 * Log tag for HomeFragment, private to this file.
 */
private const val TAG = "HomeFragment"
