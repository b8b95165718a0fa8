package com.welvira.aicut.base

/**
 * A corner of a word the image recognition found; the app keeps it unread.
 */
class ImageChangePos
