/*
 * A two-field holder whose fields can be reassigned; toString prints the pair as (first, second).
 */
package com.welvira.aicut.utils

/**
 * A Pair whose fields are var, so a row's state can change in place.
 */
data class MyPair<A, B>(
        var first: A,
        var second: B
) {
        override fun toString(): String = "($first, $second)"
}
