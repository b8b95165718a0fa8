/*
 * Keeps one shared instance, reached through INSTANCE(), that records a registered
 * DebbingSelectItemFragment and one saved ClassificationIdList. isFragment accepts any fragment
 * until notifyFragmentPlaterView registers one, and after that only that fragment.
 */
package com.welvira.aicut.helper

import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.ui.fragment.DebbingSelectItemFragment

class DebbingSelectFragmentPalyerButtonHelper private constructor() {
    companion object {
        private var debbingSelectFragmentPalyerButtonHelper =
            DebbingSelectFragmentPalyerButtonHelper()
        fun INSTANCE() = debbingSelectFragmentPalyerButtonHelper
    }

    private var state: ClassificationIdList? = null
    private var fragmentPlayer: DebbingSelectItemFragment? = null

    fun notifyFragmentPlaterView(debbingSelectItemFragment: DebbingSelectItemFragment) {
        this.fragmentPlayer = debbingSelectItemFragment
    }

    // True when no fragment is registered yet or the given one is the registered one
    fun isFragment(debbingSelectItemFragment: DebbingSelectItemFragment): Boolean {
        if (null == fragmentPlayer) return true
        return fragmentPlayer == debbingSelectItemFragment
    }

    fun savePlayerData(state: ClassificationIdList) {
        this.state = state
    }

    fun getPlayerData(): ClassificationIdList? = state

    fun clearPlaterData() {
        this.state = null
    }

    /**
     * Drops the saved data first and then unregisters the fragment, so afterwards getPlayerData
     * returns null and isFragment again accepts any fragment.
     */
    fun clear(){
        clearPlaterData()
        fragmentPlayer = null
    }

}
