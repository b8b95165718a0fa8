/*
 * Shared singleton from INSTANCE() holding one Int id that starts at -1; setBean overwrites it and
 * clearData puts -1 back.
 */
package com.welvira.aicut.helper

class DubbingListActivityHelper private constructor() {
    private var id: Int = -1

    companion object {
        private val dubbingListActivityHelper = DubbingListActivityHelper()
        fun INSTANCE() = dubbingListActivityHelper
    }

    fun setBean(id: Int) {
        this.id = id
    }

    fun getData(): Int {
        return this.id
    }

    fun clearData() {
        id = -1
    }
}
