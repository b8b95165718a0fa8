package com.welvira.aicut.ui.activity

/**
 * Log tag named after the activity this file supports.
 */
private const val TAG = "SellGoodsActivity"
