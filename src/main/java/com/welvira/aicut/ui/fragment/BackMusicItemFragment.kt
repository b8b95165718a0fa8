/*
 * Shows one category's page of background music tracks, with pull-to-refresh, load-more, and
 * per-item play and use buttons. The category id comes from the fragment arguments, is copied into
 * the fragment's view model, and drives every page request. Play taps rewrite the isPlayer flags
 * in the view model's submit list, drive MediaPlayerMp3 and record in BackMusicFragmentHelper
 * which fragment owns playback. onResume reads that record to reset stale flags, and use taps
 * report the chosen track to the activity-scoped BackMusicViewModel.
 */
package com.welvira.aicut.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.welvira.aicut.R
import com.welvira.aicut.adapter.BackMusicItemAdapter
import com.welvira.aicut.base.BackMusicPagerState
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.helper.BackMusicFragmentHelper
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.viewmodel.BackMusicFragmentViewModel
import com.welvira.aicut.viewmodel.BackMusicViewModel

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackMusicItemFragment :BaseFragmentCompant(){
    companion object {
        const val BACK_ID = "BackMusic_1"

        @JvmStatic
        fun newInstance(param1: Int): BackMusicItemFragment {
            val b=Bundle()
            b.putInt(BACK_ID,param1)
            return BackMusicItemFragment().apply {
                arguments = b
            }
        }
    }

    private val backMusicFragmentViewModel by viewModels<BackMusicFragmentViewModel>()
    private lateinit var activityViewModel:BackMusicViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        // The adapter reports taps only on the play and use buttons, and they are routed to
        // clickChildItem.
        return DataBindingConfig(R.layout.fragment_back_music_item, 5,backMusicFragmentViewModel)
            .addBindinParam(7,refreshListener)
            .addBindinParam(6,loadMoreListener)
            .addBindinParam(4, BackMusicItemAdapter(requireActivity()).apply {
                addChildClickViewIds(R.id.backmusic_play,R.id.backmusic_use)
                setChildItem = clickChildItem()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs after a 200 ms delay; activityViewModel is assigned only here, so the use
        // branch of clickChildItem relies on this having run.
        lifecycleScope.launch {
            delay(200)
            activityViewModel=getActivityViewModel(BackMusicViewModel::class.java)
            val id = requireArguments().getInt(BACK_ID)
            // postValue sets category_ID later on the main thread, so a refresh or load-more fired
            // before then takes the listeners' fallback branch.
            backMusicFragmentViewModel.category_ID.postValue(id)

            backMusicFragmentViewModel.backMusicItemState.observe(this@BackMusicItemFragment,backMusicItemList)
            // true is the same flag refreshListener passes; loadMoreListener passes false.
            backMusicFragmentViewModel.getBackMusicItemState(id,true)

            backMusicFragmentViewModel.errorState.observe(this@BackMusicItemFragment){
                // errorState holds a pair whose second value is the message shown.
                Toast.makeText(requireContext(),it.second,Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * With no category id yet, no request is made and successRefresh is posted true;
     * loadMoreListener mirrors this with successLoadMore.
     */
    val refreshListener= OnRefreshListener{_->
        backMusicFragmentViewModel.category_ID.value?.run {
            backMusicFragmentViewModel.getBackMusicItemState(this,true)
        }?: backMusicFragmentViewModel.successRefresh.postValue(true)
    }

    val loadMoreListener= OnLoadMoreListener{_->
        backMusicFragmentViewModel.category_ID.value?.run {
            backMusicFragmentViewModel.getBackMusicItemState(this,false)
        }?: backMusicFragmentViewModel.successLoadMore.postValue(true)
    }



    private val backMusicItemList=Observer<BackMusicPagerState>{
        backMusicFragmentViewModel.notifyData(it)
    }

    private fun clickChildItem():(view: View, t: BackMusicState,position: Int)->Unit{
        return { view, bean, position ->
            when(view.id){
                R.id.backmusic_play->{
                    backMusicFragmentViewModel.submit.value?.run {
                        forEachIndexed { index, backMusicState ->
                            // The clicked item toggles between playing and stopped; all others stop
                            backMusicState.isPlayer=if (position==index){
                                // The old flag is read before it is replaced, so a playing item
                                // stops and becomes false, and an idle one starts and becomes
                                // true. Example: with item 1 playing and item 2 tapped, items 0
                                // and 1 become false, and item 2 starts and becomes true.
                                if ((get(index)).isPlayer){
                                    MediaPlayerMp3.onDestory()
                                    backMusicFragmentViewModel.isExistPlayer=false
                                    BackMusicFragmentHelper.INSTANCE().clearPlayerData()
                                }else{
                                    // onResume in other pages checks this registration to clear
                                    // their own play flags.
                                    BackMusicFragmentHelper.INSTANCE().setFragment(this@BackMusicItemFragment)
                                    BackMusicFragmentHelper.INSTANCE().setPlayerData(bean.copy())
                                    MediaPlayerMp3.play(bean.url) {}
                                }
                                !(get(index)).isPlayer
                            }else position == index
                        }
                        backMusicFragmentViewModel.submit.postValue(this)
                        backMusicFragmentViewModel.notifyRecycler.postValue(true)
                    }
                }
                R.id.backmusic_use->{
                    // isUse is only read here; the activity view model gets the track with false
                    // to unselect it or true to select it.
                    val use = bean.isUse
                    if(use){
                        //设置不使用
                        BackMusicFragmentHelper.INSTANCE().setUseData(null)
                        activityViewModel.framengItemChecked.postValue(Pair(bean,false))
                    }else{
                        //设置使用
                        BackMusicFragmentHelper.INSTANCE().setUseData(bean)
                        activityViewModel.framengItemChecked.postValue(Pair(bean,true))
                    }

                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val instance = BackMusicFragmentHelper.INSTANCE()
        // When another fragment owns playback, every isPlayer flag here is cleared, and the list
        // is reposted only if one was true, so an idle page triggers no redraw.
        if (!instance.isFragment(this)&&!backMusicFragmentViewModel.submit.value.isNullOrEmpty()){
            var dif=false
            backMusicFragmentViewModel.submit.value?.run {
                forEachIndexed { index, backMusicState ->
                    if ( (get(index)).isPlayer){
                        dif=true
                        (get(index)).isPlayer=false
                    }
                }
                if (dif){
                    backMusicFragmentViewModel.submit.postValue(this)
                    backMusicFragmentViewModel.notifyRecycler.postValue(true)
                }
            }
        }
    }
}
