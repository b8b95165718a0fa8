/*
 * Shows a template preview and leads to the editing screen. onCreate takes a TemplateShowInfo from
 * the intent, posts it to PlayViewModel, names the image view for the shared-element transition
 * and adds the transition listener. When that transition ends or is cancelled, the listener posts
 * a GSYDataConfig that hands the video to the view model. The cut button reuses a local path or
 * starts a download, and downLoadSuccess then stores the path and switches to BookVideoActivity.
 * Back and pause set flags on the view model.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.manager.TemplateManager
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.PlayViewModel

class PlayActivity : BaseActivityCompant() {
    private val playViewModel by viewModels<PlayViewModel>()
    var cacheInfo = ""
    /**
     * Player data is posted only after the enter transition ends or is cancelled, and the listener
     * removes itself so it fires once.
     */
    fun addTransitionListener() {
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                // If bean_Data holds nothing, nothing is posted and the listener stays attached.
                val value = playViewModel.bean_Data.value ?: return
                playViewModel.data.postValue(GSYDataConfig(value.cover, value.video, true, value.name))
                transition.removeListener(this)
            }

            override fun onTransitionResume(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionCancel(transition: Transition) {
                val value = playViewModel.bean_Data.value ?: return
                playViewModel.data.postValue(GSYDataConfig(value.cover, value.video, true, value.name))
                transition.removeListener(this)
            }

            override fun onTransitionStart(transition: Transition) {}

        })
    }

    data class GSYDataConfig(
        val img: String,
        val url: String,
        val cache: Boolean,
        val title: String,
    )

    /**
     * Runs when downLoad emits: it hides the loading shown by cut_the_same_style, and once
     * setLocalPath calls back it keeps the path in cacheInfo, opens BookVideoActivity and closes
     * this screen.
     */
    val downLoadSuccess = Observer<TemplateShowInfo> { value ->
        hideLoading()
        TemplateManager.getInstance().setLocalPath(value.localPath) {
            cacheInfo = value.localPath
            BookVideoActivity.newInstance(this@PlayActivity, 1001)
            finish()
        }
    }
    val downProgress = Observer<Int> { value ->

    }

    /**
     * Binds the view model and a ClickProxy to the layout's binding variables.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_play, 92, playViewModel)
            .addBindinParam(91, ClickProxy())
    }

    /**
     * Both player flags are set before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        playViewModel.gsyPause.set(true)
        playViewModel.gsyDestory.set(true)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this extra, nothing is posted and neither download observer is registered.
        intent.getParcelableExtra<TemplateShowInfo>(GotoActivityValues.playActivity_By_Key)?.let {
            playViewModel.bean_Data.postValue(it)
            // The !! throws if the layout has no view with id img.
            ViewCompat.setTransitionName(findViewById<View>(R.id.img)!!, TransitionAnimationManager.playActivity_By_ImgView)
            playViewModel.imgData.postValue(it.cover)
            addTransitionListener()
            playViewModel.downLoad.observe(this,downLoadSuccess)
            playViewModel.downLoadProgress.observe(this,downProgress)
        }
    }

    inner class ClickProxy {
        fun back() {
            onBackPressed()
        }

        /**
         * Checks run in order: not logged in opens LoginActivity; a non-empty cacheInfo is reused;
         * a bean with isExists uses its localPath; otherwise a download starts.
         */
        fun cut_the_same_style() {
            if (!isLogin()) {
                val intent = Intent(this@PlayActivity, LoginActivity::class.java)
                intentValues(intent, emptyArray())
                startActivity(intent)
            } else {
                if (cacheInfo != "") {
                    TemplateManager.getInstance().setLocalPath(cacheInfo) {
                        BookVideoActivity.newInstance(this@PlayActivity, 1001)
                    }
                } else {
                    playViewModel.bean_Data.value?.run {
                        if (isExists) {
                            TemplateManager.getInstance().setLocalPath(localPath) {
                                BookVideoActivity.newInstance(this@PlayActivity, 1001)
                            }
                        } else {
                            playViewModel.downLoadDraft(this)
                            showLoading()
                        }
                    }
                }

            }
        }
    }

    /**
     * Pausing sets only gsyPause, not gsyDestory.
     */
    override fun onPause() {
        playViewModel.gsyPause.set(true);
        super.onPause()
    }


}
