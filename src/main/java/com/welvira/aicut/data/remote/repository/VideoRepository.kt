package com.welvira.aicut.data.remote.repository

/**
 * The tag reads "MaterialRepository" although this file is VideoRepository.
 */
private const val TAG = "MaterialRepository"
