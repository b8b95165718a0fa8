/*
 * Pairs a response code with a success flag that defaults to true.
 */
package com.welvira.aicut.net.state

data class NetState(
    var responseCode: String,
    var success:Boolean=true
)
