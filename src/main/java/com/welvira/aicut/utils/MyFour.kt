/*
 * Mutable four-field tuple with data-class equality, copy and destructuring.
 */
package com.welvira.aicut.utils

data class MyFour<A, B, C, D>(
        var first: A,
        var second: B,
        var third: C,
        var fourth: D
) {
        override fun toString(): String = "($first, $second, $third, $fourth)"
}
