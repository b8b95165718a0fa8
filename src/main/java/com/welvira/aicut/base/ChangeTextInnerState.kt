/*
 * Groups a list of sentence entries with an integer duration and a completed flag.
 */
package com.welvira.aicut.base

data class ChangeTextInnerState(val duration:Int,val completed:Boolean,val sentences:List<ChangeTextInner2State>)
