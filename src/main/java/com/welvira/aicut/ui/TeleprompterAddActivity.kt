/*
 * Runs the screen for creating or editing one teleprompter entry, choosing the mode from a string
 * passed in the intent. onCreate reads that mode, sets the shared-element transition names, and in
 * edit mode fills the view model with the passed entry's id, title and content.
 * ClickProxy.editSuccess checks VIP status and that the title and content are non-empty, then
 * calls addData or updateData based on the view model's title. When the matching LiveData emits,
 * an observer shows a toast, raises a refresh flag on AppViewModel and closes the screen.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Transition
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.VipDialog
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.TeleprompterAddViewModel

/**
 * 新建台词/编辑台词
 *
 */
class TeleprompterAddActivity : BaseActivityCompant() {

    /**
     * Bound to the layout as BR.model; its bean_* values are what the user edits, and its title
     * value selects the save branch in editSuccess.
     */
    private val teleprompterAddViewModel: TeleprompterAddViewModel by viewModels()

    /**
     * Assigned in onCreate before the result observers are registered, so those observers can
     * safely post to it.
     */
    lateinit var appViewModel: AppViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_teleprompter_add, BR.model, teleprompterAddViewModel)
            .addBindinParam(BR.click, ClickProxy())
            .addBindinParam(BR.edit, contentEditListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)

        // A missing extra falls back to the new-entry mode; any other string still becomes the
        // title, but editSuccess then matches neither branch and saves nothing.
        val teleprompterAdd = intent.getStringExtra(GotoActivityValues.teleprompterAddActivity_By_key) ?: "新建台词"
        // The !! throws if the inflated layout has no view with this id.
        findViewById<View>(R.id.constraintLayout)!!.apply {
            ViewCompat.setTransitionName(this, TransitionAnimationManager.teleprompterAddActivity_By_Const)
        }
        if (teleprompterAdd == "编辑台词") {
            findViewById<View>(R.id.prompt_title)!!.apply {
                ViewCompat.setTransitionName(this, TransitionAnimationManager.teleprompterAddActivity_By_TextView_Title)
            }
            // If the extra is absent, the three posts below send null, and editSuccess later reads
            // "" and 0, so saving stops at the empty-title toast.
            val teleprompterState = intent.getParcelableExtra<TeleprompterState>(GotoActivityValues.teleprompterAddActivity_By_TeleprompterState)
            teleprompterAddViewModel.bean_tid.postValue(teleprompterState?.id)
            teleprompterAddViewModel.bean_title.postValue(teleprompterState?.title)
            teleprompterAddViewModel.bean_content.postValue(teleprompterState?.content)
        }

        // postValue delivers on the main thread later, so title.value is set by the time a click
        // reaches editSuccess, not synchronously here.
        teleprompterAddViewModel.title.postValue(teleprompterAdd)
        // 监听动画结束
        this.addTransitionListener(teleprompterAdd)

        /*添加台词页面状态*/
        teleprompterAddViewModel.addTeleprompterList.observe(this, addListState)

        /*更新台词页面状态*/
        teleprompterAddViewModel.updateTeleprompterList.observe(this, updateListState)
    }

    /**
     * 添加台词。视图状态
     */
    val addListState = Observer<TeleprompterState> {
        // Fires for each value addTeleprompterList emits while this activity is at least started;
        // the posted true tells AppViewModel observers the list changed.
        Toast.makeText(this@TeleprompterAddActivity, "已添加", Toast.LENGTH_SHORT).show()
        appViewModel.notifyTeleprompterView.postValue(true)
        this.onBackPressed()
    }

    /**
     * 编辑台词。视图状态
     */
    val updateListState = Observer<TeleprompterState> {
        Toast.makeText(this@TeleprompterAddActivity, "修改完成", Toast.LENGTH_SHORT).show()
        appViewModel.notifyTeleprompterView.postValue(true)
        this.onBackPressed()
    }

    //添加监听器
    fun addTransitionListener(style: String) {
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                if (style == "编辑台词") {
                }
                // Removing the listener after the first end or cancel keeps it from firing again
                // on later shared-element transitions of this window.
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                if (style == "编辑台词") {
                }
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    //点击事件
    inner class ClickProxy {
        fun back() {
            onBackPressed()
        }

        /**
         * 完成添加或编辑
         */
        fun editSuccess() {
            // A non-VIP user only sees the dialog, whose action opens VipActivity; nothing is
            // validated or saved.
            if (!this@TeleprompterAddActivity.isVip()) {
                VipDialog("该功能需要VIP", "升级会员") {
                    gotoActivity<VipActivity>()
                }.show(this@TeleprompterAddActivity.supportFragmentManager)
                return
            }
            // The branch depends on exact string equality with the mode text set in onCreate.
            val title = teleprompterAddViewModel.title.value
            if (title == "新建台词") {
                val prompt_title = teleprompterAddViewModel.bean_title.value ?: ""
                val content = teleprompterAddViewModel.bean_content.value ?: ""
                if (prompt_title.isEmpty()) {
                    Toast.makeText(this@TeleprompterAddActivity, "标题不可以为空", Toast.LENGTH_SHORT).show()
                    return
                }
                if (content.isEmpty()) {
                    Toast.makeText(this@TeleprompterAddActivity, "内容不可以为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // The saved entry comes back through addTeleprompterList, which addListState
                // handles.
                teleprompterAddViewModel.addData(prompt_title, content)
            } else if (title == "编辑台词") {
                val prompt_title = teleprompterAddViewModel.bean_title.value ?: ""
                val content = teleprompterAddViewModel.bean_content.value ?: ""
                // Falls back to 0 when no id was posted, and that value is passed on to updateData
                // unchanged.
                val tid = teleprompterAddViewModel.bean_tid.value ?: 0
                if (prompt_title.isEmpty()) {
                    Toast.makeText(this@TeleprompterAddActivity, "标题不可以为空", Toast.LENGTH_SHORT).show()
                    return
                }
                if (content.isEmpty()) {
                    Toast.makeText(this@TeleprompterAddActivity, "内容不可以为空", Toast.LENGTH_SHORT).show()
                    return
                }
                teleprompterAddViewModel.updateData(tid, prompt_title, content)
            }
        }
    }

    /**
     * Bound as BR.edit; only the text-changed callback does any work.
     */
    val contentEditListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only displays the count and does not limit input: 12 typed characters give
            // "12/5000", and a null sequence gives "0/5000".
            teleprompterAddViewModel.contentLength.postValue("${s?.length ?: 0}/5000")
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
