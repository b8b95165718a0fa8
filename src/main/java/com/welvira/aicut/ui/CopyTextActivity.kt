/*
 * Shows one copy-writing item received through the intent: its title, and its first text broken
 * into pieces, each with its own copy button, plus a copy-all action. Both copy paths open
 * LoginActivity instead when the user is not logged in. onCreate posts the item, gives the title
 * and content views their shared-element transition names and shows the title at once. Filling the
 * list (setData) waits until the shared-element enter transition ends or is cancelled. The
 * listener then removes itself, so the list is filled once.
 */
package com.welvira.aicut.ui

import android.content.ClipboardManager
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import com.welvira.aicut.R
import com.welvira.aicut.adapter.CopyAdapter
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.CopyWritingItemState
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.utils.copyContent
import com.welvira.aicut.utils.toArrayListString
import com.welvira.aicut.viewmodel.CopyTextViewModel

class CopyTextActivity : BaseActivityCompant() {
    private val copyTextViewModel: CopyTextViewModel by viewModels()

    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun copyAll() {
            if (!isLogin()) {
                gotoActivity<LoginActivity>()
                return
            }
            // If no item was passed in, copy-all does nothing.
            val bean = copyTextViewModel.bean_Data.value ?: return
            val systemService = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Only words[0] is copied, the same text that setData splits into list rows.
            systemService.copyContent(bean.words[0])
            Toast.makeText(this@CopyTextActivity, "复制到粘贴板", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setData() {
        // This runs only from the transition callbacks, after the item posted in onCreate has been
        // applied, and it assumes that item is not null.
        val bean = copyTextViewModel.bean_Data.value!!
        // The text is split on the full-width full stop, for example "A。B。" splits into "A", "B"
        // and "".
        copyTextViewModel.submit.postValue(bean.words[0].split("。").toArrayListString { true })
        copyTextViewModel.content.postValue(bean.title)
        // The count is the length of the whole words[0], full stops included, not the length of
        // any one piece.
        copyTextViewModel.postValueTextCount(bean.words[0].length)
    }

    private fun setOnItemChildClick(): ((View, String, Int) -> Unit) {
        return { view: View, content: String, _: Int ->
            when (view.id) {
                R.id.btn_copy -> {
                    if (!isLogin()) {
                        gotoActivity<LoginActivity>()
                    } else {
                        val systemService = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        systemService.copyContent(content)
                        Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }
    }

    fun addTransitionListener() {
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                setData()
                // The listener detaches itself so that a later run of the same transition does not
                // call setData again.
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                setData()
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_copy_text, 31, copyTextViewModel)
            .addBindinParam(
                30,
                ClickProxy()
            )
            .addBindinParam(25, CopyAdapter(ItemClickDataBinder@ this@CopyTextActivity).apply {
                    // The callback is set here, and btn_copy is registered as a child-click view
                    // so that its taps reach setOnItemChildClick.
                    this.setonItemClid = setOnItemChildClick()
                    addChildClickViewIds(R.id.btn_copy)

                })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item may be absent. Then null is posted, and copyAll returns early.
        val bean =
            intent.getParcelableExtra<CopyWritingItemState>(GotoActivityValues.copyTextActivity_By_CopyWritingItemState)
        copyTextViewModel.bean_Data.postValue(bean)
        val mTitle = findViewById<View>(R.id.titleid)!!
        val mContent = findViewById<View>(R.id.contentid)!!

        // The names must match the ones the launching screen used for its shared elements, or no
        // shared-element transition pairs up with these views.
        ViewCompat.setTransitionName(
            mTitle,
            TransitionAnimationManager.copyTextActivity_By_ImgView
        )
        ViewCompat.setTransitionName(
            mContent,
            TransitionAnimationManager.copyTextActivity_By_TextView
        )
        // The title is posted immediately so that it is visible during the transition, before
        // setData posts it again.
        copyTextViewModel.content.postValue(bean?.title)
        addTransitionListener()
    }

}
