/*
 * Builds the home screen: a category tab bar whose selected tab drives a vertical commodity list,
 * a horizontal strip of mix videos, a Compose header, and buttons that open creation activities.
 * initData requests the categories and turns them into tabs, requests the mix video list, and
 * observes the view model's mix video state to rebind the strip. initView registers the tab
 * listener, which restyles tabs and fetches the commodities of the selected category, then wires
 * the click handlers. Network results reach views only through Dispatchers.Main, and non-success
 * responses show their content in a toast.
 */
package com.welvira.aicut.ui.fragment

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.CategoryTitle
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.databinding.FragmentHomeBinding
import com.welvira.aicut.databinding.TabVideoBinding
import com.welvira.aicut.ui.activity.MixVideoActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.activity.OneKeyVideoActivity
import com.welvira.aicut.ui.activity.SellGoodsActivity
import com.welvira.aicut.ui.adapter.CommodityAdapter
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.StartEndItemDecoration
import com.welvira.aicut.utils.TopBottomItemDecoration
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "HomeFragment"

/**
 * 首页
 * 依赖注入：使用 Hilt 框架
 */
@AndroidEntryPoint
class HomeFragment :
    Hilt_HomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    /**
     * Scoped to this fragment, so the requests made here and the mixVideoBean state observed in
     * initData share one instance that lives as long as the fragment.
     */
    private val videoViewModel: VideoViewModel by viewModels()

    /**
     * Instances are created through newInstance; the public no-arg constructor lets
     * FragmentStateAdapter re-create the fragment.
     */
    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * 获取商品列表
     */
    private fun getCommodityList(cid: Int) {
        // with(Utils) brings the launch extension used on the view model into scope; its second
        // lambda receives a message and throwable and only logs them, so a failed request leaves
        // the current list unchanged.
        with(Utils) {
            videoViewModel.launch({
                // cid is the category id read back from the selected tab's tag; each selection
                // issues a fresh request whose result replaces the whole list.
                videoViewModel.getMaterialCommodityList(cid).let { response ->
                    Logger.i(TAG, "response -> Commodity: $response")
                    if (response.isSuccess) {
                        // Views are touched only from Dispatchers.Main; the success payload is
                        // unwrapped twice, response.data.data, to reach the commodity list.
                        launch(Dispatchers.Main) {
                            initAdapter(response.data.data)
                        }
                    } else {
                        // On a non-success response nothing is rebound; the content text is
                        // toasted, and requireContext needs the fragment to still be attached when
                        // this runs.
                        launch(Dispatchers.Main) {
                            Toast.makeText(requireContext(), response.content, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }, { message, throwable ->
                Logger.e(TAG, message, throwable)
            })
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initAdapter(data: List<Commodity>){
        // Runs once per tab selection: a new CommodityAdapter and layout manager replace the
        // previous ones instead of updating data in place.
        binding.listView.run {
            adapter = CommodityAdapter(data)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Decorations persist on the RecyclerView across calls, so without this guard three
            // tab selections would stack three 12-unit spacings.
            if (itemDecorationCount == 0) {
                addItemDecoration(TopBottomItemDecoration(12))
            }
            // Turns off nested scrolling for the list, so it does not take part in nested scroll
            // with a scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * 初始化 Click 监听器
     */
    private fun initClickListener() {
        // The five top entries all open OneKeyVideoActivity and send the same event, differing
        // only in the integer argument; context?.let skips the click when the fragment is
        // detached.
        binding.textA.setOnClickListener {
            context?.let {
                OneKeyVideoActivity.startActivity(it, 82)
                Utils.sendTalkingDataEvent("首页_顶部功能_点击")
            }
        }
        binding.textD.setOnClickListener {
            context?.let {
                OneKeyVideoActivity.startActivity(it, 13)
                Utils.sendTalkingDataEvent("首页_顶部功能_点击")
            }
        }
        binding.menuText.setOnClickListener {
            context?.let {
                OneKeyVideoActivity.startActivity(it, 1)
                Utils.sendTalkingDataEvent("首页_顶部功能_点击")
            }
        }
        binding.searchText.setOnClickListener {
            context?.let {
                OneKeyVideoActivity.startActivity(it, 17)
                Utils.sendTalkingDataEvent("首页_顶部功能_点击")
            }
        }
        binding.backTitle.setOnClickListener {
            context?.let {
                OneKeyVideoActivity.startActivity(it, 3)
                Utils.sendTalkingDataEvent("首页_顶部功能_点击")
            }
        }
        // These three entries each open their own activity and send a distinct event.
        binding.backIcon.setOnClickListener {
            context?.let {
                OneClickCreationActivity.startActivity(it)
                Utils.sendTalkingDataEvent("首页_批量剪辑_点击")
            }
        }
        binding.menuIcon.setOnClickListener {
            context?.let {
                SellGoodsActivity.startActivity(it)
                Utils.sendTalkingDataEvent("首页_带货视频_点击")
            }
        }
        binding.searchIcon.setOnClickListener {
            context?.let {
                MixVideoActivity.startActivity(it)
                Utils.sendTalkingDataEvent("首页_混剪解压_点击")
            }
        }
        // The return value is discarded, so any visible update depends on the mixVideoBean
        // observer set up in initData.
        binding.textB.setOnClickListener {
            videoViewModel.viewModelScope.launch {
                videoViewModel.getMixVideoList()
            }
        }
    }

    /**
     * Like initAdapter, each call builds a new adapter for the horizontal strip, and the
     * decoration is added only on the first call.
     */
    private fun initMixVideoAdapter(mixVideoBeanList: List<MixVideoBean>) {
        binding.gridView.run {
            adapter = QuickMixingEditAdapter(mixVideoBeanList)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            if (itemDecorationCount == 0) {
                addItemDecoration(StartEndItemDecoration(8))
            }
        }
    }

    /**
     * 顶部标签栏展示
     */
    private fun initTabLayout(data: List<CategoryTitle>){
        // Tabs are appended and never cleared, so each call adds a full set; every category
        // becomes a tab with a custom view.
        data.forEach {  item ->
            binding.tabLayout.newTab().let { tab ->
                val tabBinding = TabVideoBinding.inflate(layoutInflater)
                // The id is kept on the text view so onTabSelected can recover it without a
                // separate lookup; only an Int tag triggers a load there.
                tabBinding.textView.tag = item.id
                tabBinding.textView.text = item.title
                tab.customView = tabBinding.root
                // Material TabLayout selects the first tab added to an empty layout, which fires
                // onTabSelected and loads that category's commodities if the listener is already
                // registered.
                binding.tabLayout.addTab(tab)
            }
        }
    }

    private fun initTopView() {
        binding.composeView.setContent { ClickFullListCompose() }
    }

    override fun initData() {
        with(Utils) {
            // Same pattern as getCommodityList: log the response, build tabs on the main
            // dispatcher, or toast the content on failure.
            videoViewModel.launch({
                videoViewModel.getMaterialCategoryList().let { response ->
                    Logger.i(TAG, "response: $response")
                    if (response.isSuccess) {
                        launch(Dispatchers.Main) {
                            initTabLayout(response.data)
                        }
                    } else {
                        launch(Dispatchers.Main) {
                            Toast.makeText(requireContext(), response.content, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }, { message, throwable ->
                Logger.e(TAG, message, throwable)
            })
        }

        // Launched alongside the category request with no ordering between them, so the tabs and
        // the mix strip can appear in either order.
        videoViewModel.viewModelScope.launch {
            videoViewModel.getMixVideoList()
        }

        // Observed with the fragment itself as lifecycle owner, so LiveData delivers updates only
        // while the fragment is at least STARTED; each Success rebuilds the strip.
        videoViewModel.mixVideoBean.asLiveData().observe(this) { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    Log.i(TAG, "initData -> mixVideoBeanList: ${uiState.data}")
                    initMixVideoAdapter(uiState.data)
                }
                is UiState.Loading -> {
                    Log.i(TAG, "initData -> loading...")
                }
                is UiState.Error -> {
                    // exception.message may be null; toString turns that into the text null
                    // instead of throwing.
                    Toast.makeText(requireContext(), uiState.exception.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initView() {
        // Without a host the setup below would fail on requireContext; the Exception is created
        // only so the log carries a stack trace, and nothing is initialised.
        if (activity == null || context == null) {
            Exception("activity == null || context == null").let {
                Logger.e(TAG, "activity == null || context == null", it)
            }
            return
        }
        initTopView()
        // Selection enlarges the tab text from 16 to 18 and switches its color; unselect restores
        // both.
        binding.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.customView?.let { customView ->
                    TabVideoBinding.bind(customView).run {
                        textView.textSize = 18f
                        textView.setTextColor(requireContext().getColor(R.color.tab_text_selected))
                        // A tab whose tag is missing or not an Int is restyled but loads nothing.
                        textView.tag.takeIf { it is Int }?.let { id ->
                            getCommodityList(id as Int)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.customView?.let { customView ->
                    TabVideoBinding.bind(customView).run {
                        textView.textSize = 16f
                        textView.setTextColor(requireContext().getColor(R.color.tab_text_unselected))
                    }
                }
            }

            // Reselecting the current tab does nothing, so the list is not reloaded.
            override fun onTabReselected(tab: Tab?) {
            }
        })
        initClickListener()
    }
}
