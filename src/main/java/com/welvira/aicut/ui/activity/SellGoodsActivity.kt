/*
 * Activity that lists goods by category. initData fetches the category list and turns it into tabs
 * whose custom views carry each category id in their text tag. Selecting a tab restyles it and
 * fetches that category's commodities, which replace the RecyclerView adapter. Two Compose views
 * add a tip banner and a clickable video-records chip. Network calls go through Utils' launch
 * extension: UI updates are posted to Dispatchers.Main, non-success responses show a toast, and
 * the error callback only logs.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivity
import com.welvira.aicut.data.remote.bean.CategoryTitle
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.databinding.ActivitySellGoodsBinding
import com.welvira.aicut.databinding.TabVideoBinding
import com.welvira.aicut.ui.adapter.CommodityAdapter
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.TopBottomItemDecoration
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "SellGoodsActivity"

@AndroidEntryPoint
class SellGoodsActivity : Hilt_SellGoodsActivity<ActivitySellGoodsBinding>() {

    private val videoViewModel by viewModels<VideoViewModel>()

    override fun getViewBinding(): ActivitySellGoodsBinding {
        return ActivitySellGoodsBinding.inflate(layoutInflater)
    }

    /**
     * Fetches commodities for one category id. Success rebuilds the list, a non-success response
     * shows its content as a toast, and the error callback only logs the code and message.
     */
    private fun getCommodityList(cid: Int) {
        // launch is Utils' extension on the view model
        with(Utils) {
            videoViewModel.launch({
                val response = videoViewModel.getMaterialCommodityList(cid)
                Logger.i("SellGoodsActivity", "response -> Commodity: $response")
                if (response.isSuccess) {
                    launch(Dispatchers.Main) { initAdapter(response.data.data) }
                } else {
                    launch(Dispatchers.Main) {
                        Toast.makeText(this@SellGoodsActivity, response.content, Toast.LENGTH_SHORT).show()
                    }
                }
            }, { code, message ->
                Logger.e("SellGoodsActivity", code, message)
            })
        }
    }

    /**
     * This runs on every tab selection, so each call swaps in a new CommodityAdapter and layout
     * manager. The decoration-count check stops repeated calls from stacking extra spacing, since
     * each addItemDecoration adds another decoration.
     */
    private fun initAdapter(data: List<Commodity>) {
        binding.recyclerView.apply {
            adapter = CommodityAdapter(data)
            layoutManager = LinearLayoutManager(this@SellGoodsActivity, RecyclerView.VERTICAL, false)
            if (itemDecorationCount == 0) addItemDecoration(TopBottomItemDecoration(12))
            isNestedScrollingEnabled = false
        }
    }

    private fun initClickListener() {
        // The back image goes through onBackPressedDispatcher, so any registered back callbacks
        // run just as for system back.
        binding.backImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun initComposeView() {
        // Clickable chip that opens VideoRecordsActivity. The click modifier comes before
        // background and padding, so the touch area covers the whole padded, rounded background.
        binding.topCompose.setContent {
            Row(
                modifier = Modifier
                    .clickable {
                        VideoRecordsActivity.startActivity(this@SellGoodsActivity)
                    }
                    .background(Color.White, roundedCornerShape14)
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_video_records),
                    contentDescription = "文字记录",
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.video_records),
                    color = colorResource(id = R.color.video_records_text),
                    fontSize = 13.sp
                )
            }
        }
    }

    /**
     * Appends one tab per category to whatever the layout already holds. The id is kept in the
     * text view's tag so onTabSelected can read it back. The first tab added to an empty TabLayout
     * becomes selected, so if the listener from initView is attached by then, that selection
     * triggers the first commodity fetch.
     */
    private fun initTabLayout(data: List<CategoryTitle>) {
        for (en in data) {
            val tab = binding.tabs.newTab()
            TabVideoBinding.inflate(layoutInflater).apply {
                textView.tag = en.id
                textView.text = en.title
            }.run { tab.customView = root }
            binding.tabs.addTab(tab)
        }
    }

    private fun initTopView() {
        // Fills bottomCompose with a static hint row that lists the goods filter criteria.
        binding.bottomCompose.setContent {
            Row(
                modifier = Modifier
                    .padding(top = 12.dp, start = 12.dp, end = 12.dp)
                    .background(color = Color(0xFFF2F2F2), roundedCornerShape14),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_tips_info),
                    contentDescription = "提示",
                    modifier = Modifier.padding(start = 12.dp).size(12.dp)
                )
                Text(
                    "商品筛选条件：销量＞3；好评率＞85%；信用等级＞5级",
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    modifier = Modifier.padding(vertical = 12.dp, horizontal = 9.dp),
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 14.sp
                )
            }
        }
    }

    /**
     * Loads the categories. Tabs are built on the main thread only after a successful response; a
     * failure builds no tabs.
     */
    override fun initData() {
        with(Utils) {
            videoViewModel.launch({
                val response = videoViewModel.getMaterialCategoryList()
                Logger.i("SellGoodsActivity", "response: $response")
                if (response.isSuccess) {
                    launch(Dispatchers.Main) { initTabLayout(response.data) }
                } else {
                    launch(Dispatchers.Main) {
                        Toast.makeText(this@SellGoodsActivity, response.content, Toast.LENGTH_SHORT).show()
                    }
                }
            }, { code, message ->
                Logger.e("SellGoodsActivity", code, message)
            })
        }
    }

    override fun initView() {
        initTopView()
        initComposeView()
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Rebinds the tab's existing custom view to reach its text view. A selected tab
                // grows to 18sp and fetches its category, and an unselected tab goes back to 16sp.
                tab?.customView?.let {
                    TabVideoBinding.bind(it).apply {
                        textView.textSize = 18f
                        textView.setTextColor(getColor(R.color.tab_text_selected))
                        (textView.tag as? Int)?.let { id -> getCommodityList(id) }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    TabVideoBinding.bind(it).apply {
                        textView.textSize = 16f
                        textView.setTextColor(getColor(R.color.tab_text_unselected))
                    }
                }
            }

            // Reselecting the current tab does nothing, so the list isn't fetched again.
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        initClickListener()
    }

    companion object {
        /**
         * Without a login per PersonConfig, this helper opens LoginActivity instead, so it opens
         * this screen only for logged-in users.
         */
        fun startActivity(context: Context) {
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else context.startActivity(Intent(context, SellGoodsActivity::class.java))
        }
    }
}
