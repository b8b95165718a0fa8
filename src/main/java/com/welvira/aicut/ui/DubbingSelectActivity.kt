/*
 * Hosts the dubbing selection screen, driven entirely by DubbingSelectViewModel. On create it
 * starts loading classifications and observes two LiveData streams: errors appear as toasts, and
 * each classification list becomes a DubbingTabState holding a new tab adapter. That state is
 * posted to dubbingTabStateAdapter, and tab taps post their position to tabLayoutIndex. On destroy
 * the player button helper singleton is cleared and MediaPlayerMp3 is released.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DubbingSelectTabAdapter
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingListState
import com.welvira.aicut.helper.DebbingSelectFragmentPalyerButtonHelper
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.viewmodel.DubbingSelectViewModel

class DubbingSelectActivity: BaseActivityCompant() {

    private val dubbingSelectViewModel:DubbingSelectViewModel by viewModels()

    /**
     * Carries the list, host activity and adapter in one value, so a single emission delivers all
     * three together.
     */
    data class DubbingTabState(
        val list: ArrayList<DubbingListState>,
        val activity: FragmentActivity,
        val tabAdapter: DubbingSelectTabAdapter,
    )

    inner class ClickProxy{
        fun back(){
            finish()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_dubbing_select, BR.dubbingSelectViewModel,dubbingSelectViewModel)
            .addBindinParam(BR.dubbingSelectClick,ClickProxy())
    }

    /**
     * Only the message, the triple's second element, is shown; the first and third are ignored.
     */
    private val errorState = Observer<Triple<Int, String, *>> {
        Toast.makeText(this, it.second, Toast.LENGTH_SHORT).show()
    }

    /**
     * The tapped item is ignored; postValue lets the position be published from any thread.
     */
    private fun clickTabItem():(Int,DubbingListState)->Unit = { position, _ ->
        dubbingSelectViewModel.tabLayoutIndex.postValue(position)
    }

    /**
     * Each emitted list gets a fresh adapter rather than updating an earlier one.
     */
    private val tabState = Observer<ArrayList<DubbingListState>> {
        dubbingSelectViewModel.dubbingTabStateAdapter.postValue(DubbingTabState(it,this,DubbingSelectTabAdapter(it).also {
            it.clickItem = clickTabItem()
        }))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading may finish before the observers below attach; LiveData still delivers its latest
        // value once observation starts.
        dubbingSelectViewModel.getClassIfication()
        dubbingSelectViewModel.errorState.observe(this,errorState)
        dubbingSelectViewModel.dubbingClassIficationStat.observe(this,tabState)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebbingSelectFragmentPalyerButtonHelper.INSTANCE().clear()
        MediaPlayerMp3.onDestory()
    }
}
