package com.welvira.aicut.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.pelvovik.model.ISortApi
import com.pelvovik.model.template.TemplateShowInfo
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DraftAdapter
import com.welvira.aicut.adapter.HomeHeaderBoomBookItemAdapter
import com.welvira.aicut.adapter.TabLayoutAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.databinding.FragmentHomeBindBinding
import com.welvira.aicut.ui.CopyWritingActivity
import com.welvira.aicut.ui.DubbingSelectActivity
import com.welvira.aicut.ui.MoreChangeActivity
import com.welvira.aicut.ui.PlayActivity
import com.welvira.aicut.ui.SearchActivity
import com.welvira.aicut.ui.TeleprompterActivity
import com.welvira.aicut.ui.TextChangeActivity
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.utils.ViewPagerScrollListener
import com.welvira.aicut.viewmodel.HomeViewModel

/**
 * The data-binding version's home tab, as FragmentHomeBindingImpl binds it: the template search, the
 * tool shortcuts, and two pages under tabs, the book templates (pull to refresh, load more) and the
 * drafts (edit, delete). Its own HomeFragment exists nowhere, and that name and the layout
 * fragment_home are the current version's home, so it is HomeBindFragment on fragment_home_bind.
 */
class HomeBindFragment : BaseFragmentCompant() {
    private val homeViewModel: HomeViewModel by viewModels()
    lateinit var appViewModel: AppViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        val headerAdapter = HomeHeaderBoomBookItemAdapter(requireContext()).apply {
            setOnItemClick = { view, item, _ -> openTemplate(view, item) }
            // the banner over the templates only shows
            setOnHeaderItemClick = {}
        }
        // a tap in edit mode ticks the draft (the adapter does it); outside it the draft opens in the editor of its kind
        val draftAdapter = DraftAdapter(requireContext()).apply { setOnItemClick = { _, item, _ -> if (!item.third) SdkEntry.onEditDraft(requireContext(), item.first, false, 1001) } }
        val tabs = TabLayoutAdapter(arrayListOf("爆款书单", "草稿箱")).apply {
            clickItem = { homeViewModel.viewPagerIndex.postValue(it) }
        }
        return DataBindingConfig(R.layout.fragment_home_bind, BR.homeViewModel, homeViewModel)
            .addBindinParam(BR.homeClick, ClickProxy())
            .addBindinParam(BR.homeBookAdapter, headerAdapter)
            .addBindinParam(BR.homeDarftAdapter, draftAdapter)
            .addBindinParam(BR.homeTablayoutAdapter, tabs)
            .addBindinParam(BR.scorllViewPager, pageSelected)
            .addBindinParam(BR.homeRefresh, OnRefreshListener { homeViewModel.getBoomBookBodyRefreshState() })
            .addBindinParam(BR.homeLoadMore, OnLoadMoreListener { homeViewModel.getBoomBookBodyLoadDataState() })
    }

    /** The tabs' pages: the templates or the drafts show, and editing is offered on the drafts. */
    private val pageSelected = object : ViewPagerScrollListener {
        override fun selected(position: Int) {
            val drafts = position == 1
            requireView().findViewById<View>(R.id.draft_page)?.visibility = if (drafts) View.VISIBLE else View.GONE
            homeViewModel.index.postValue(position)
            homeViewModel.isShowEdit.postValue(drafts)
            if (!drafts) homeViewModel.draftEditChange(true)
        }
    }

    /** As the book tab opens it: the template's picture moves into the player, whose entry then shows the video. */
    private fun openTemplate(view: View, item: TemplateShowInfo) =
        startActivity<PlayActivity>(arrayOf(GotoActivityValues.playActivity_By_Key to item),
            arrayOf(androidx.core.util.Pair(view.findViewById(R.id.template_img), TransitionAnimationManager.playActivity_By_ImgView)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = appViewModelProvider[AppViewModel::class.java]
        homeViewModel.bookTitle.observe(this, Observer<ArrayList<ISortApi>> { homeViewModel.getBoomBookBodyState(it) })
        @Suppress("UNCHECKED_CAST")
        homeViewModel.baseTypeState.observe(this, Observer<BasePageUseBean<*, *>> {
            homeViewModel.notifyHomeBookState(it as BasePageUseBean<TemplateShowInfo, String>)
        })
        homeViewModel.draftList.observe(this, Observer<List<IShortVideoInfo>> { homeViewModel.draftDataChange(it) })
        appViewModel.notifyDraftData.observe(this, Observer<Boolean> { homeViewModel.getDraftList_2() })
        homeViewModel.getTitle()
        homeViewModel.getDraftList_2()
    }

    inner class ClickProxy {
        fun search() = startActivity<SearchActivity>(optionsActivityValues =
            arrayOf(androidx.core.util.Pair((getBinding() as FragmentHomeBindBinding).searchLayout, TransitionAnimationManager.searchActivity_By_RelativeLayout)))

        fun teleprompter() = startActivity<TeleprompterActivity>()

        fun videoChangeText() = startActivity<TextChangeActivity>()

        fun audioGet() = startActivity<DubbingSelectActivity>()

        fun recordingChangeText() =
            startActivity<MoreChangeActivity>(values = arrayOf(GotoActivityValues.moreChangeActivity_By_Key to "录音转文字"))

        fun copyWriting() = startActivity<CopyWritingActivity>()

        fun isEdit() = homeViewModel.draftEditChange()

        fun edit_delete() = homeViewModel.deleteCheckDraftData()
    }
}
