package com.welvira.aicut.base

/**
 * The style the recognition service gives a sentence; the app keeps it unread.
 */
class TextStyleBean
