/*
 * Contract for a listener that exposes a list of strings and a no-argument callback.
 */
package com.welvira.aicut

interface TestCallback {

    val name:ArrayList<String>

    fun callback()
}
