/*
 * Lets the user pick background music from tabs of music classes. On create it observes the class
 * list and asks the view model to load the titles. Each list that arrives is wrapped in a
 * BackTabState with a new adapter, and that adapter's clicks post the tab index. When a fragment
 * item is checked, the choice goes to the app-wide view model and the screen closes. On destroy
 * the shared player data is cleared.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BackMusicTabAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BackMusicClassState
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.helper.BackMusicFragmentHelper
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.viewmodel.BackMusicViewModel

class BackMusicActivity : BaseActivityCompant() {

    private lateinit var musicViewModel: BackMusicViewModel
    private lateinit var appViewModel: AppViewModel


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_back_music, 8, musicViewModel)
            .addBindinParam(3, ClickProxy())
    }

    /**
     * Both lateinit fields must be set here before anything reads them, or the read throws
     * UninitializedPropertyAccessException.
     */
    override fun initViewModel() {
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        musicViewModel = getActivityViewModel(BackMusicViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        musicViewModel.backMusicClass.observe(this, backMusicObserver)
        // 初始化data binding tab
        musicViewModel.getBackMusicTitle()
        musicViewModel.framengItemChecked.observe(this) {
            // The choice is posted to the shared AppViewModel so observers outside this activity
            // receive it after it finishes.
            appViewModel.notifyDubbingBackMusic.postValue(it)
            finish()
        }

    }

    /**
     * Each emitted list builds a fresh adapter and reattaches the click handler.
     */
    private val backMusicObserver = Observer<ArrayList<BackMusicClassState>> {
        musicViewModel.tabAdapter.postValue(
            BackTabState(
                it,
                this,
                BackMusicTabAdapter(it).also {
                    it.clickItem = clickTabItem()
                })
        )
    }


    private fun clickTabItem(): (Int, BackMusicClassState) -> Unit {
        class TabItemClick : (Int, BackMusicClassState) -> Unit {
            override fun invoke(
                position: Int,
                classState: BackMusicClassState
            ) {
                // Only the position is forwarded, and classState is ignored.
                musicViewModel.tabLayoutIndex.postValue(position)
            }

        }

        return TabItemClick()
    }


    inner class ClickProxy {
        fun back() {
            finish()
        }
    }

    override fun onDestroy() {
        // Helper and player state is cleared before super.onDestroy runs.
        BackMusicFragmentHelper.INSTANCE().clearPlayerData()
        MediaPlayerMp3.onDestory()
        super.onDestroy()
    }


    data class BackTabState(
        val list: ArrayList<BackMusicClassState>,
        val activity: FragmentActivity,
        val tabAdapter: BackMusicTabAdapter
    )
}
