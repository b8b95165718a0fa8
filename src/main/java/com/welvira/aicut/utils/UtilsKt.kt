/*
 * Declares a log tag that is private to this file.
 */
package com.welvira.aicut.utils

private const val TAG = "Utils"
