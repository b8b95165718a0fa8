/*
 * Shows a paged list of collected voice items, with pull-to-refresh, load-more and in-place audio
 * playback. Paged results reach the view model through an observer that casts them and passes them
 * to notifyData. Tapping a row opens CreateTaskActivity with that item. Tapping the audio view in
 * a row toggles playback, so that at most one row is marked as playing. onCreate registers the
 * observers before it asks for the first page, and onDestroy stops playback.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.welvira.aicut.R
import com.welvira.aicut.adapter.CollectAdapter
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.helper.CollectActivityHelper
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.viewmodel.BubbingViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class BubbingCollectActivity : BaseActivityCompant() {
    private val bubbingViewModel: BubbingViewModel by viewModels()

    @Suppress("UNCHECKED_CAST")
    private val queryAllVoiceCallBack = Observer<BasePageUseBean<*, *>> {
        // The LiveData is typed with wildcards, so the value is cast to the concrete page type
        // before notifyData receives it.
        bubbingViewModel.notifyData(it as BasePageUseBean<QueryPhshVoiceDataState, Int>)
    }

    /**
     * 下拉刷新
     */
    val refreshListener = OnRefreshListener {
        // The flag is posted before the fetch. Passing true to getMoreData is the same request
        // that onCreate makes for the first load.
        bubbingViewModel.successRefresh.postValue(true)

        bubbingViewModel.getMoreData(true)
    }


    /**
     * 上拉加载
     */
    val loadMoreListener = OnLoadMoreListener {
        bubbingViewModel.successLoadMore.postValue(true)

        // Passing false asks for the next page instead of reloading from the start.
        bubbingViewModel.getMoreData(false)
    }


    private val errorCallback = Observer<Triple<Int, String, *>> {
        Toast.makeText(this@BubbingCollectActivity, it.second, Toast.LENGTH_SHORT).show()
    }

    private fun setOnItem(): ((View, QueryPhshVoiceDataState, Int) -> Unit) {
        return { _: View, bean: QueryPhshVoiceDataState, _: Int ->
            gotoActivity<CreateTaskActivity>(GotoActivityValues.dubbingActivity_By_TaskId to bean)
        }
    }


    /**
     * Example: row 1 is playing and row 1 is tapped, so playback stops and every flag ends false.
     * If row 2 is tapped instead, row 2 starts playing, its flag becomes true and row 1's flag is
     * cleared by the else branch.
     */
    private fun setOnItemChild(): ((View, QueryPhshVoiceDataState, Int) -> Unit) {
        return { _: View, _: QueryPhshVoiceDataState, position: Int ->
            bubbingViewModel.submit.value?.forEachIndexed { index, originalPlayBean ->
                if (index == position) {
                    // A true player flag means this row is the one currently playing, so the tap
                    // stops it.
                    if (bubbingViewModel.submit.value!![index].player) {
                        CollectActivityHelper.INSTANCE().clear()
                        MediaPlayerMp3.onDestory()
                    } else {
                        // The helper records which task is playing before playback starts.
                        CollectActivityHelper.INSTANCE().setIndexPlayer(originalPlayBean.taskId)
                        MediaPlayerMp3.play(originalPlayBean.mp3Task.url!!) {}

                    }
                    bubbingViewModel.submit.value!![index].player = !bubbingViewModel.submit.value!![index].player

                } else bubbingViewModel.submit.value!![index].player = false
            }

            // The same list is reposted because only its elements changed, and observers need a
            // new emission to see the flags.
            bubbingViewModel.submit.postValue(bubbingViewModel.submit.value)
            bubbingViewModel.changeRecyclerView.postValue(true)
        }
    }

    inner class ClickProxy {
        fun back() {
            finish()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {

        return DataBindingConfig(R.layout.activity_bubbing_collect, 19, bubbingViewModel)
            .addBindinParam(16, ClickProxy())
            .addBindinParam(
                22,
                CollectAdapter(ItemClickBuilder@ this).apply {
                    // item_CollectAudio is registered as a child-click view, and taps on it go to
                    // setItenChilc, not to setItem.
                    addChildClickViewIds(R.id.item_CollectAudio)
                    setItenChilc = setOnItemChild()
                    setItem = setOnItem()
                })
            .addBindinParam(17, loadMoreListener)
            .addBindinParam(18, refreshListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are attached before the first getMoreData call, so the first page and any
        // error are delivered here.
        bubbingViewModel.errorState.observe(this, errorCallback)
        bubbingViewModel.baseTypeState.observe(this, queryAllVoiceCallBack)
        bubbingViewModel.getMoreData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorded index is cleared and the player released, so audio does not outlive the
        // screen.
        CollectActivityHelper.INSTANCE().clear()
        MediaPlayerMp3.onDestory()
    }

}
