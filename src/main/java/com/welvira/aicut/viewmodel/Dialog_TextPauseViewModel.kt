/*
 * BaseViewModel subclass that adds no fields or methods of its own.
 */
package com.welvira.aicut.viewmodel

import com.welvira.aicut.base.BaseViewModel

class Dialog_TextPauseViewModel :BaseViewModel()
