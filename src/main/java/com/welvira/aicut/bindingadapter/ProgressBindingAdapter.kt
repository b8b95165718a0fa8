/*
 * The companion object is empty, so this class provides no binding adapters.
 */
package com.welvira.aicut.bindingadapter

class ProgressBindingAdapter {
    companion object {

    }
}
