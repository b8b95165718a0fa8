/*
 * Declares a view model with no members beyond what BaseViewModel provides.
 */
package com.welvira.aicut.viewmodel

import com.welvira.aicut.base.BaseViewModel

class ToolViewModel : BaseViewModel() {
}
