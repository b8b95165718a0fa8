/*
 * Shows a screen of dubbing voices, with a row of category tabs above a paged list, both fed by
 * LiveData in DubbingListViewModel. onCreate subscribes to errors, tabs and pages, then asks for
 * the tabs. Tab clicks, pull-to-refresh and load-more read or set category_ID and load from
 * getCollecationData for 0 or getMore for any other id. List rows open the details screen with
 * shared-element transitions, and their child buttons either start DubbingActivity or toggle demo
 * audio through MediaPlayerMp3 and DubbingListActivityHelper, which onDestroy clears.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DubbingDubberListAdapter
import com.welvira.aicut.adapter.DubbingDubberTabAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.DubbingDubberState
import com.welvira.aicut.helper.DubbingListActivityHelper
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.DubbingListViewModel

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class DubbingListActivity : BaseActivityCompant() {
    lateinit var appViewModel: AppViewModel
    private val dbViewModel by viewModels<DubbingListViewModel>()
    override fun getDataBindingConfig(): DataBindingConfig {

        return DataBindingConfig(R.layout.activity_dubbing_list, BR.dblistViewModel, dbViewModel)
            .addBindinParam(BR.dbClick, ClickProxy())

            .addBindinParam(BR.dbTopAdapter,
                DubbingDubberTabAdapter(this).apply {
                    clickItem = setonClickItem()
                })

            .addBindinParam(BR.dbBottomAdapter,
                DubbingDubberListAdapter(this)
                    .apply {
                        // Only taps on these two child views reach setonChildBottom, which
                        // branches on exactly these ids.
                        addChildClickViewIds(R.id.tv_dubbing, R.id.tv_demo)
                        setOnChild = setonChildBottom()
                        setOnItem = setonClickBottom()
                    })
            .addBindinParam(BR.dbRefresh, refreshListener)
            .addBindinParam(BR.dbLoadMore, loadMoreListener)


    }

    override fun onDestroy() {
        super.onDestroy()
        // These are the same two calls the demo toggle uses to stop a demo, so a demo started here
        // does not keep its marker after the screen closes.
        DubbingListActivityHelper.INSTANCE().clearData()
        MediaPlayerMp3.onDestory()
    }

    //点击 顶部tab
    fun setonClickItem(): (View, DubbingDubberState, Int) -> Unit {
        return { view: View, unit: DubbingDubberState, insdex: Int ->
            dbViewModel.topSubmit.value?.apply {
                // Tapping the tab that is already selected does nothing and does not reload the
                // list.
                if (this[insdex].isUse) {
                } else {
                    // After this loop exactly one tab is marked. For example, tapping index 2 of
                    // four tabs gives false, false, true, false.
                    this.forEachIndexed { int, state ->
                        state.isUse = int == insdex
                    }
                    dbViewModel.topSubmit.postValue(this!!)
                    dbViewModel.topNotifyRecycler.postValue(true)
                    // The first tab is the collection source. Storing 0 in category_ID makes later
                    // refresh and load-more calls go back to getCollecationData.
                    if (insdex == 0) {
                        dbViewModel.category_ID.postValue(0)
                        dbViewModel.getCollecationData(refresh = true)
                    } else {


                        // Any other tab stores its own id, so paging goes on within that category.
                        dbViewModel.category_ID.postValue(unit.id)
                        dbViewModel.getMore(unit.id, refresh = true)


                    }
                }


            }
        }
    }

    //点击item
    fun setonClickBottom(): (View, DubbingDubberListState, Int) -> Unit {
        return { view: View, dubberListState: DubbingDubberListState, int: Int ->

            gotoActivityOptions(
                DubbingDetailsActivity::class.java,
                arrayOf(
                    GotoActivityValues.dubbingDetails_By_State to dubberListState
                ),
                arrayOf<androidx.core.util.Pair<View, String>>(
                    androidx.core.util.Pair(view.findViewById<View>(R.id.img_header), TransitionAnimationManager.dubbingDetailsActivity_By_ImgHeader),
                    androidx.core.util.Pair(view.findViewById<View>(R.id.tv_title), TransitionAnimationManager.dubbingDetailsActivity_By_Name),
                    androidx.core.util.Pair(view.findViewById<View>(R.id.tv_level), TransitionAnimationManager.dubbingDetailsActivity_By_Level),
                    androidx.core.util.Pair(view.findViewById<View>(R.id.tv_content), TransitionAnimationManager.dubbingDetailsActivity_By_Content)
                )
            )


        }
    }

    //点击bottom
    fun setonChildBottom(): (View, DubbingDubberListState, Int) -> Unit {
        return { view: View, state: DubbingDubberListState, position: Int ->
            if (view.id == R.id.tv_dubbing) {
                // Sends the row id with -1 through the shared AppViewModel before DubbingActivity
                // opens.
                appViewModel.notifyDubbingDetalsByDubbing.postValue(intArrayOf(state.id, -1))
                gotoActivity(DubbingActivity::class.java)
            }
            if (view.id == R.id.tv_demo) {

                dbViewModel.submit.value?.apply {
                    // Only the tapped row can end up playing, because every other row gets
                    // position == int, which is false there. Example: row 1 plays and row 2 is
                    // tapped, so row 2 starts and row 1 becomes false. Tapping row 1 again instead
                    // stops it and clears the helper.
                    this.forEachIndexed { int, dubberListState ->
                        dubberListState.isPlayer = if (int == position) {
                            if (this[int].isPlayer) {
                                DubbingListActivityHelper.INSTANCE().clearData()
                                MediaPlayerMp3.onDestory()
                            } else {
                                DubbingListActivityHelper.INSTANCE().setBean(state.id)

                                MediaPlayerMp3.play(state.demoAudio) {

                                }
                            }
                            // The if branch above has already read the old isPlayer, so this flips
                            // the value the branch tested.
                            !this[int].isPlayer
                        } else position == int

                    }
                    // The same list is posted back, and changeRecyclerView tells the bound list to
                    // redraw the flags.
                    dbViewModel.submit.postValue(this)
                    dbViewModel.changeRecyclerView.postValue(true)
                }


            }
        }
    }


    private val dubbingDubber = Observer<ArrayList<DubbingDubberState>> { it ->
        dbViewModel.dubbingTabShow(it)
    }
    private val dubbingDubberList = Observer<BasePageUseBean<*, *>> {
        // collectionShow goes false only when a refresh returns no items. An empty load-more page
        // keeps it shown.
        dbViewModel.collectionShow.postValue(!(it.isRefresh && it.list.isEmpty()))
        dbViewModel.notifyData(it as BasePageUseBean<DubbingDubberListState, Int>)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        // Every error from the view model, including one from the tab request just below, appears
        // as a toast.
        dbViewModel.errorState.observe(this, errorCallback)
        dbViewModel.dbingDubberState.observe(this, dubbingDubber)
        dbViewModel.getDubbingDubber()
        dbViewModel.baseTypeState.observe(this, dubbingDubberList)
    }

    val refreshListener = OnRefreshListener {
        dbViewModel.category_ID.value.apply {
            when (this) {
                // Before any tab sets category_ID, refresh loads nothing and only reports that it
                // is done, so the spinner stops.
                null -> dbViewModel.successRefresh.postValue(true)
                0 -> dbViewModel.getCollecationData(refresh = true)
                else -> dbViewModel.getMore(this, refresh = true)
            }
        }

    }

    val loadMoreListener = OnLoadMoreListener {
        dbViewModel.category_ID.value.apply {
            when (this) {
                // Load-more works the same way: with no category chosen, it only signals
                // completion.
                null -> dbViewModel.successLoadMore.postValue(true)
                0 -> dbViewModel.getCollecationData(refresh = false)
                else -> dbViewModel.getMore(this, refresh = false)
            }

        }

    }

    //异常抓取
    private val errorCallback = Observer<Triple<Int, String, Any?>> {
        // The second item of the error Triple is used as the toast text.
        Toast.makeText(this@DubbingListActivity, it.second, Toast.LENGTH_SHORT).show()
    }

    /**
     * Bound as dbClick. Its back() closes the screen.
     */
    inner class ClickProxy {
        fun back() {
            finish()
        }
    }
}
