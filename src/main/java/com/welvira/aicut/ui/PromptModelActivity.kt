/*
 * Runs a teleprompter screen that auto-scrolls text by feeding a growing offset into
 * PromptViewModel.scrollCount. A coroutine adds scrollSpeed to the offset every 10 ms, but only
 * while isBottom, isOperateing and isShowDialog are all false. The touch listener pauses scrolling
 * during a drag, and the scroll listener decides when the text end is reached. The settings dialog
 * pauses scrolling while it is open and pushes speed, colors, size and content back into the same
 * fields.
 */
package com.welvira.aicut.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View.OnScrollChangeListener
import android.view.View.OnTouchListener
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.PromptDialog
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.viewmodel.PromptViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PromptModelActivity : BaseActivityCompant() {
    private val promptViewModel: PromptViewModel by viewModels()
    /**
     * Written by both the auto-scroll loop and the scroll listener, so auto-scroll picks up
     * wherever the user last dragged to.
     */
    var scrollCount = 0// 滚动距离
    /**
     * Added once per 10 ms tick, so a speed of 3 moves roughly 300 per second, plus whatever delay
     * overhead adds.
     */
    var scrollSpeed = 1//滚动速度
    var isBottom = false//是否滚动到底部
    var isOperateing = false//是否操作中
    var isShowDialog = false//弹框显示中

    override fun changeStateBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColorInt(resources.getColor(R.color.color_19191E)).fitsSystemWindows(false).init();
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_prompt_model, BR.promptViewModel, promptViewModel)
            .addBindinParam(BR.promptClick, ClickProxy())
            .addBindinParam(BR.promptTextListener, textScrollListener)
            .addBindinParam(
                BR.promptTextTouchListener, textTouchListener
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teleprompterState =
            intent.getParcelableExtra<TeleprompterState>(GotoActivityValues.promptModelActivity_By_Content)
        val submit = intent.getParcelableArrayListExtra<TeleprompterState>(
            GotoActivityValues.promptModelActivity_By_List_TeleprompterState
        )
        // Either extra may be missing, in which case null is posted.
        promptViewModel.submit.postValue(submit)
        promptViewModel.content.postValue(teleprompterState?.content)
        // 自动滚动：空闲时每10ms前进scrollSpeed，暂停时每秒检查一次
        lifecycleScope.launch {
            // Together these delays wait 3 seconds before the first auto-scroll check.
            delay(2000)
            delay(1000)
            while (true) {
                if (!isBottom && !isOperateing && !isShowDialog) {
                    // The job is awaited at once, so only one scrolling loop ever runs at a time.
                    // After it stops, the outer loop waits 1 second before checking again, so
                    // resuming after a touch can lag by up to a second.
                    val job_delayTime = async {
                        if (!isBottom && !isOperateing && !isShowDialog) {
                            delay(10)
                            while (true) {
                                scrollCount += scrollSpeed
                                promptViewModel.scrollCount.postValue(scrollCount)
                                // The flags are checked after posting, so one more step is applied
                                // after a pause is requested.
                                if (isBottom || isOperateing || isShowDialog) {
                                    break
                                }
                                delay(10)
                            }
                        }
                    }
                    job_delayTime.await()
                }
                delay(1000)
            }
        }
    }

    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun change() {
            // The offset is reset before rotating, so the text starts again from the top in the
            // new orientation.
            promptViewModel.scrollCount.postValue(0)
            scrollCount = 0
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        fun setting() {


            // Falls back to an empty list when the view model holds no submitted states.
            val submit = arrayListOf<TeleprompterState>().run {
                if (promptViewModel.submit.value == null) {
                    this
                } else {
                    promptViewModel.submit.value!!
                }

            }
            PromptDialog(submit,
                scrollSpeed,
                ((promptViewModel.size.value) ?: 8f),
                {
                    promptViewModel.content.postValue(it)
                },
                { promptViewModel.text_color.postValue(it) },
                { promptViewModel.back_color.postValue(it) },
                { scrollSpeed = it },
                {
                    //重新滚动【归零】
                    scrollCount = 0
                    promptViewModel.scrollCount.postValue(0)
                    isBottom = false
                    promptViewModel.size.postValue(it.toFloat())
                },
                { isShowDialog = false }
            ).show(supportFragmentManager)
            // Set after showing the dialog and cleared by its dismiss callback; the loop stays
            // paused in between.
            isShowDialog = true
        }
    }

    // 处理滚动事件
    private val textScrollListener = OnScrollChangeListener { v, _, scrollY, _, _ ->
        (v as TextView).let {
            // Only a user drag copies the real scroll position back into scrollCount.
            if (isOperateing) {
                scrollCount = scrollY
                isBottom = it.height + scrollY >= scrollCount
            }
            // When the text has no measured lines the product is 0, and isBottom keeps its
            // previous value.
            if (it.lineCount * it.lineHeight != 0) {
                // For example, a height of 800, a scrollY of 1200 and 40 lines of 50 gives 2000 ≥
                // 2000, so the bottom is reached and scrolling stops.
                isBottom = it.height + scrollY >= it.lineCount * it.lineHeight
            }
        }
    }

    // 处理触摸事件
    @SuppressLint("ClickableViewAccessibility")
    private val textTouchListener = OnTouchListener { v, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> isOperateing = true // 手指按下
            MotionEvent.ACTION_MOVE -> isOperateing = true // 滑动中
            MotionEvent.ACTION_UP -> isOperateing = false // 手指离开
            MotionEvent.ACTION_CANCEL -> isOperateing = false // 取消触摸
        }
        false // 返回 false 以允许其他事件处理器继续处理
    }
}
