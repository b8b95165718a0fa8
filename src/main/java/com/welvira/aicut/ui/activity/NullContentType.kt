/*
 * A content-type function that returns null for any item, so all items report the same type.
 */
package com.welvira.aicut.ui.activity

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
