package com.welvira.aicut.utils

/**
 * Holds no state, and the init block throws, so even reflective construction fails.
 */
class NetService private constructor() {
    init {
        throw UnsupportedOperationException("该类禁止初始化")
    }
}
