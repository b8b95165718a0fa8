/*
 * Holds process-wide background-music state in one shared instance reached through INSTANCE(). It
 * keeps a registered fragment and two independent BackMusicState slots, one for the player and one
 * for use. isFragment accepts any fragment until setFragment registers one, and after that only
 * that fragment. Setting a slot replaces its earlier value.
 */
package com.welvira.aicut.helper

import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.ui.fragment.BackMusicItemFragment

class BackMusicFragmentHelper private constructor() {
    private var fragment: BackMusicItemFragment? = null

    private var playerState: BackMusicState? = null

    private var useState: BackMusicState? = null

    companion object {
        private val backMusicFragmentHelper = BackMusicFragmentHelper()
        fun INSTANCE() = backMusicFragmentHelper
    }

    fun setFragment(fragment: BackMusicItemFragment){
        this.fragment = fragment
    }


    // True when no fragment is registered yet or the given one is the registered one
    fun isFragment(fragment: BackMusicItemFragment): Boolean {
        if (null == this.fragment) return true
        return this.fragment == fragment
    }

    fun getPlayerData(): BackMusicState? {
        return playerState
    }


    fun setPlayerData(bean: BackMusicState?) {
        this.playerState = bean
    }


    fun clearPlayerData() {
        this.playerState = null
    }

    fun getUseData(): BackMusicState? {
        return useState
    }


    fun setUseData(bean: BackMusicState?) {
        this.useState = bean
    }


    /**
     * Resets all three fields, whereas clearPlayerData leaves the use slot and the fragment in
     * place.
     */
    fun clear() {
        playerState = null
        useState = null
        fragment = null
    }
}
