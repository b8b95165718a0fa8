/*
 * Shows one category of dubbing items as a paged list with pull-to-refresh and load-more, and lets
 * a logged-in user preview an item's audio or open the dubbing screen for it. The category id
 * comes in through the fragment arguments. onCreate copies it into the view model, subscribes to
 * its error and page results, and requests the first page. Item clicks and refresh events are
 * passed back to the view model, which holds the item list in submit; each change to that list is
 * posted to submit and followed by posting true to changeRecyclerView. A shared player-button
 * helper tracks which fragment owns the current preview.
 */
package com.welvira.aicut.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DubbingSelectItemAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.helper.DebbingSelectFragmentPalyerButtonHelper
import com.welvira.aicut.ui.DubbingActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.utils.changeOnce
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.viewmodel.DubbingSelectItemViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebbingSelectItemFragment : BaseFragmentCompant() {

    companion object {

        /**
         * Bundle key that newInstance writes the category id under and onCreate reads it back
         * from.
         */
        private const val DSItem1 = "DS_item1"


        @JvmStatic
        fun newInstance(param1: Int) =
            DebbingSelectItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(DSItem1, param1)
                }
            }
    }

    /**
     * Assigned only inside the delayed coroutine in onCreate, so reading it before that coroutine
     * has run throws.
     */
    private lateinit var appViewModel: AppViewModel

    private val dubbingSelectViewModel: DubbingSelectItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // All setup below runs 200 ms after onCreate, so the observers are attached and the
            // first page is requested only then.
            delay(200)
            appViewModel = appViewModelProvider[AppViewModel::class.java]
            val param1 = requireArguments().getInt(DSItem1)
            // postValue sets the id asynchronously, so until it lands the refresh and load-more
            // listeners see a null id and take their fallback branch.
            dubbingSelectViewModel.category_ID.postValue(param1)

            // Both observers use the fragment itself as lifecycle owner rather than its view
            // lifecycle.
            dubbingSelectViewModel.errorState.observe(this@DebbingSelectItemFragment, dubbingClassError)
            dubbingSelectViewModel.baseTypeState.observe(this@DebbingSelectItemFragment, dubbingClassState)
            dubbingSelectViewModel.getMoreData(param1, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only when the helper does not report this fragment as the preview owner; any item
        // still flagged as playing is then stale and gets reset.
        if (DebbingSelectFragmentPalyerButtonHelper.INSTANCE().isFragment(this).not()) {
            with(dubbingSelectViewModel) {
                val objects: ArrayList<ClassificationIdList>? = submit.value
                var isChange = false
                objects?.forEach {
                    if (it.play) {
                        it.play = false
                        isChange = true
                    }
                }
                // Posts only when at least one flag was cleared, so an unchanged list triggers no
                // update.
                if (isChange) {
                    submit.postValue(objects)
                    changeRecyclerView.postValue(true)
                }
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_debbing_select_item, BR.dubbingSelectItemViewModel, dubbingSelectViewModel)
            .addBindinParam(
                BR.classificationItemAdapter, DubbingSelectItemAdapter(requireContext()).apply {
                    addChildClickViewIds(R.id.iv_play)
                    setOnItem = this@DebbingSelectItemFragment.clickItem()
                    setOnItemChild = clickChild()
                }
            )
            .addBindinParam(BR.dubbingSelectRefresh, refreshListener)
            .addBindinParam(BR.dubbingSelectLoadMore, loadMoreListener)
    }


    private val dubbingClassError: Observer<Triple<Int, String, *>> = Observer {
        Toast.makeText(requireContext(), it.second, Toast.LENGTH_SHORT).show()
    }

    @Suppress("UNCHECKED_CAST")
    private val dubbingClassState: Observer<BasePageUseBean<*, *>> = Observer {
        // The cast is unchecked, so a page with other item or key types fails only later, when its
        // contents are used.
        dubbingSelectViewModel.notifyData(it as BasePageUseBean<ClassificationIdList, Int>)
    }

    val refreshListener: OnRefreshListener = OnRefreshListener {
        dubbingSelectViewModel.run {
            // With no category id yet, no request is made and the refresh is reported as done
            // straight away.
            category_ID.value?.let { getMoreData(it, true) } ?: successRefresh.postValue(true)
        }
    }

    val loadMoreListener: OnLoadMoreListener = OnLoadMoreListener {
        dubbingSelectViewModel.run {
            category_ID.value?.let { getMoreData(it, false) } ?: successLoadMore.postValue(true)
        }
    }

    fun clickItem(): ((v: View, item: ClassificationIdList, position: Int) -> Unit) =
        { _, item, _ ->
            if (isLogin()) {
                // Before leaving, this stops any preview, clears the helper and resets the shared
                // dubbing text to an empty string.
                DebbingSelectFragmentPalyerButtonHelper.INSTANCE().clear()
                MediaPlayerMp3.onDestory()
                appViewModel.notifyDubbingChangeTextContent.postValue("")
                // Sends a two-element int array to the next screen: the dubber id first, then the
                // item id.
                startActivity<DubbingActivity>(arrayOf(GotoActivityValues.debbingSelectItemFragment_By_State to intArrayOf(item.dubber.id, item.id)))
                // value!! throws if submit holds no list yet.
                dubbingSelectViewModel.submit.run { postValue(value!!.changeOnce()) }
                dubbingSelectViewModel.changeRecyclerView.postValue(true)
            } else {
                startActivity<LoginActivity>()
            }
        }

    fun clickChild(): (View, ClassificationIdList, Int) -> Unit = { view: View, bean: ClassificationIdList, position: Int ->
        if (isLogin()) {
            if (view.id == R.id.iv_play) {
                dubbingSelectViewModel.submit.value?.run {
                    forEachIndexed { index, item ->
                        if (index == position) {
                            // An item that is not playing makes this fragment the helper's owner,
                            // saves a copy of the bean and starts its audio; an item that is
                            // playing stops playback instead.
                            if (item.play.not()) {
                                DebbingSelectFragmentPalyerButtonHelper.INSTANCE().notifyFragmentPlaterView(this@DebbingSelectItemFragment)
                                DebbingSelectFragmentPalyerButtonHelper.INSTANCE().savePlayerData(bean.copy())
                                MediaPlayerMp3.play(bean.audio) {
                                }
                            } else {
                                DebbingSelectFragmentPalyerButtonHelper.INSTANCE().clearPlaterData()
                                MediaPlayerMp3.onDestory()
                            }
                        }
                        // only the tapped item toggles; every other item stops playing
                        item.play = index == position && item.play.not()
                    }
                    // Posts back the same list instance after its flags were changed in place.
                    dubbingSelectViewModel.submit.postValue(this)
                    dubbingSelectViewModel.changeRecyclerView.postValue(true)
                }
            }
        } else {
            // Neither a preview nor a screen change happens without login; the user is sent to log
            // in.
            startActivity<LoginActivity>()
        }
    }
}
