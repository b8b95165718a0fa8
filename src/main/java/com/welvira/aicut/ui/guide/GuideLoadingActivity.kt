/*
 * Shows a simulated loading screen whose progress counts from 0 to 100 over about five seconds and
 * then opens either the login screen or GuideResultActivity. The integer "type" extra decides
 * which header views are visible and which footer text is shown. The counting flow emits on
 * Dispatchers.Default but is collected in lifecycleScope, so the view updates and the navigation
 * run on the main thread. A fixed list of tips is shown in a RecyclerView driven by
 * AutoScrollLayoutManager. Analytics events are sent when the screen is shown and on back press.
 */
package com.welvira.aicut.ui.guide

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.welvira.aicut.base.BaseActivity
import com.welvira.aicut.data.remote.bean.TipsBean
import com.welvira.aicut.databinding.ActivityGuideLoadingBinding
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.adapter.TipsFirstAdapter
import com.welvira.aicut.utils.AutoScrollLayoutManager
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class GuideLoadingActivity : BaseActivity<ActivityGuideLoadingBinding>() {

    /**
     * When type is 1, the avatar and title are shown. When it is 0, the loading animation is
     * shown. Any other value hides all three and still uses the non-1 footer text.
     */
    private var type = 0

    override fun getViewBinding(): ActivityGuideLoadingBinding {
        return ActivityGuideLoadingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A missing extra falls back to 0, which selects the loading-animation layout.
        type = intent.getIntExtra("type", 0)
        binding.apply {
            avatarView.visibility = if (type == 1) View.VISIBLE else View.GONE
            titleText.visibility = if (type == 1) View.VISIBLE else View.GONE
            loadingAnimation.visibility = if (type == 0) View.VISIBLE else View.GONE
            footerText.text = if (type == 1) "正在制作中，请耐心等待" else "正在上传资源"

            // The image is loaded only if the extra is present. With type 0 it still loads into
            // the hidden avatar view.
            intent.getStringExtra("image")?.let {
                Glide.with(this@GuideLoadingActivity).load(it).into(avatarView)
            }
        }

        // 模拟进度：0 到 100，每 50 毫秒前进一步，结束后跳转
        flow {
            // The range 0..100 is inclusive, giving 101 emissions. With a 50 ms delay after each
            // one, 100 is reached after 5000 ms and completion follows about 50 ms later.
            for (i in 0..100) {
                emit(i)
                // The delay comes after emit, so "100%" stays on screen for one step before
                // navigation.
                delay(50)
            }
        }.flowOn(Dispatchers.Default).onStart {

        }.onCompletion { cause ->
            // onCompletion also fires when lifecycleScope cancels the flow; this check skips
            // navigation unless the flow ran to the end and the screen is not already closing.
            if (cause == null && !isFinishing) {
                val pairs = arrayOf<Pair<String, Any>>()

                // The login state is read when counting ends, not when the screen opens.
                if (!PersonConfig.isLogin) {
                    startActivity(
                        Intent(
                            this@GuideLoadingActivity, LoginActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@GuideLoadingActivity,
                            GuideResultActivity::class.java
                        ).apply {
                            intentValues(
                                this, pairs
                            )
                        }
                    )
                }


                // Both branches finish this screen, so going back from the next screen does not
                // return to the loading view.
                finish()
            }
        }.onEach {
            // This runs in the collector's context, so the text and progress bar are touched on
            // the main thread. For example, value 42 shows "42%" and sets progress to 42.
            binding.apply {
                subtitleText.text = "$it%"
                progressBar.progress = it
            }
        }.launchIn(lifecycleScope)


        val instance = AutoScrollLayoutManager(this)

        // There are ten fixed entries, each with an image URL, a name and three numeric strings.
        // Because the numbers are strings, formatting such as thousands separators is part of the
        // text.
        val dataList = arrayListOf(
            TipsBean(
                "https://cdn.example/tips/avatar_01.jpg",
                "示例账号一",
                "97,234",
                "9,212",
                "13759"
            ), TipsBean(
                "https://cdn.example/tips/avatar_02.jpg",
                "示例账号二",
                "67,124",
                "6,003",
                "10349"
            ), TipsBean(
                "https://cdn.example/tips/avatar_03.jpg",
                "示例账号三",
                "57,356",
                "5,350",
                "10112"
            ), TipsBean(
                "https://cdn.example/tips/avatar_04.jpg",
                "示例账号四",
                "25,898",
                "3,120",
                "8597"
            ), TipsBean(
                "https://cdn.example/tips/avatar_05.jpg",
                "示例账号五",
                "20,593",
                "2,744",
                "7803"
            ), TipsBean(
                "https://cdn.example/tips/avatar_06.jpg",
                "示例账号六",
                "17,899",
                "2,301",
                "7420"
            ), TipsBean(
                "https://cdn.example/tips/avatar_07.jpg",
                "示例账号七",
                "15,447",
                "1,972",
                "7329"
            ), TipsBean(
                "https://cdn.example/tips/avatar_08.jpg",
                "示例账号八",
                "11,653",
                "1,893",
                "6937"
            ), TipsBean(
                "https://cdn.example/tips/avatar_09.jpg",
                "示例账号九",
                "10,984",
                "1,592",
                "6124"
            ), TipsBean(
                "https://cdn.example/tips/avatar_10.jpg",
                "示例账号十",
                "10,660",
                "1,310",
                "5528"
            )
        )


        binding.apply {

            recyclerView.layoutManager = instance
            val adapter = TipsFirstAdapter(this@GuideLoadingActivity, dataList)
            recyclerView.adapter = adapter
            // The scroll starts immediately after the adapter is attached, using the layout
            // manager set above. Here itemCount is 10.
            recyclerView.smoothScrollToPosition(adapter.itemCount)
        }

        // This is sent once each time initView runs.
        Utils.sendTalkingDataEvent("生成引导页面_展示")
    }

    override fun initData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back press is only logged here. Falling through to super keeps the normal back
        // behaviour. Closing the screen then cancels the flow, and the completion check skips
        // navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            Utils.sendTalkingDataEvent("生成引导页面_退出")
        }
        return super.onKeyDown(keyCode, event)
    }

}
