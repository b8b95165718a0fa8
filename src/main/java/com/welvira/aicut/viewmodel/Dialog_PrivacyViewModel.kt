/*
 * Stateless ViewModel that extends ViewModel directly rather than BaseViewModel.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.ViewModel

class  Dialog_PrivacyViewModel : ViewModel()
