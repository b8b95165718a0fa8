/*
 * A three-field holder whose fields can be reassigned; toString prints the values as a tuple, e.g.
 * (1, a, true).
 */
package com.welvira.aicut.utils

/**
 * A Triple whose fields are var, so a row's state can change in place.
 */
data class MyTriple<A, B, C>(
        var first: A,
        var second: B,
        var third: C
) {
        override fun toString(): String = "($first, $second, $third)"
}
