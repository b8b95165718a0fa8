/*
 * Callback receiving a countdown's remaining time split into text fields.
 */
package com.welvira.aicut.utils

interface MyTimeListener {
    fun onTimeChange(day: String, hour: String, minute: String, second: String, millisecond: String)
}
