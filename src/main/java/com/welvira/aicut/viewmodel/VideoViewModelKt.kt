/*
 * Holds only a file-private log tag; nothing else is declared here.
 */
package com.welvira.aicut.viewmodel

private const val TAG = "VideoViewModel"
