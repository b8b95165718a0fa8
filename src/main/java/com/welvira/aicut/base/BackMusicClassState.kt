/*
 * Immutable value whose equality, hashing and copy come from its three constructor fields.
 */
package com.welvira.aicut.base

data class BackMusicClassState(val id:Int,val title: String, val weight: Int)
