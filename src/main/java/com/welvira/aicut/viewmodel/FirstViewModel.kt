/*
 * Declares a ViewModel that adds nothing to BaseViewModel.
 */
package com.welvira.aicut.viewmodel

import com.welvira.aicut.base.BaseViewModel

class FirstViewModel : BaseViewModel() {

}
