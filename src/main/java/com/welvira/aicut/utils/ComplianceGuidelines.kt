/*
 * Keeps the user's privacy consent as a boolean under the MMKV key "privacy", false until set, and
 * branches on it; initPrivacy runs KFInit, TalkingDataInit, MountainInit and MountainPrivacy in
 * that order.
 */
package com.welvira.aicut.utils

import com.tencent.mmkv.MMKV

class ComplianceGuidelines {
    private val mmkv = MMKV.defaultMMKV()!!

    var privacy: Boolean
        get() = mmkv.decodeBool("privacy", false)
        set(value) {
            mmkv.encode("privacy", value)
        }

    fun initPrivacy() {
        KFInit()
        TalkingDataInit()
        MountainInit()
        MountainPrivacy()
    }

    fun guidellines(
        agrees: ComplianceGuidelines.() -> Unit,
        nots: ComplianceGuidelines.() -> Unit
    ): Boolean {
        val boolean = mmkv.decodeBool("privacy", false)
        if (boolean) {
            agrees()
        } else {
            nots()
        }
        return boolean
    }
}
