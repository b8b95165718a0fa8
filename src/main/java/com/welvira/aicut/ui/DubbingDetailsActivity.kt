/*
 * Shows one dubber's detail page. It takes a DubbingDubberListState from the starting intent,
 * seeds the view model with it and calls queryDetails for the full record. The DubberDetails
 * observer splits that record into the collection flag, the dubber's own audio samples and a list
 * of templates, which the two adapters bound in getDataBindingConfig render. Play taps switch
 * MediaPlayerMp3 on or off and leave at most one row flagged as playing. The "use" actions post a
 * two-int array to the shared AppViewModel before opening DubbingActivity.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DubbingDetailsFootAdapter
import com.welvira.aicut.adapter.MoodAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingDetailsAudiosState
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.DubbingDubberSystemCollection
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.DubbingDetailsViewModel

class DubbingDetailsActivity: BaseActivityCompant() {

    private val dubbingDetailsViewModel by viewModels<DubbingDetailsViewModel>()
    /**
     * Assigned in onCreate from the app-wide provider, so click handlers that read it must not run
     * before onCreate.
     */
    lateinit var appViewModel: AppViewModel

    /**
     * Bound to the layout as dubbingDetailsClick, so these methods run from the layout's click
     * bindings.
     */
    inner class ClickProxy{
        fun back(){
            finish()
        }
        fun changeCollection(){
            // A user who is not logged in is sent to LoginActivity, and no collection request is
            // made.
            if(!isLogin()) {
                val intent = Intent(this@DubbingDetailsActivity, LoginActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
                return
            }
            // dubberId is set with postValue in onCreate, so a tap before that value lands returns
            // without doing anything.
            val id = dubbingDetailsViewModel.dubberId.value ?: return
            dubbingDetailsViewModel.changeCollection(id)
        }
        // 配音页面
        fun use(){
            val value = dubbingDetailsViewModel.bean.value
            if (value!==null){
                // The second slot is -1 here, while the template "use" path puts the template's id
                // there.
                appViewModel.notifyDubbingDetalsByDubbing.postValue(intArrayOf(value.id,-1))
                val intent = Intent(this@DubbingDetailsActivity, DubbingActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }
        }
    }

    /**
     * Handles the result of changeCollection by showing a toast ("collected" or "uncollected") and
     * copying the new flag into collection so the bound view updates.
     */
    private val changeCollection  = Observer<DubbingDubberSystemCollection>{
        val collection = dubbingDetailsViewModel.collection
        val isCollect = it.isCollect
        Toast.makeText(this, if (isCollect) "已收藏" else "取消收藏", Toast.LENGTH_SHORT).show()
        collection.postValue(isCollect)
    }

    /**
     * Only the message, the second element of the triple, is shown.
     */
    private val errorCallback = Observer<Triple<Int, String, *>> {
        Toast.makeText(this, it.second, Toast.LENGTH_SHORT).show()
    }

    /**
     * Row click for MoodAdapter, where p is the tapped position. With flags [true,false,false] and
     * p=0, playback stops and the flags become all false. With p=2, bean.audioUrl plays and the
     * flags become [false,false,true].
     */
    private fun setonItem() = { view: View, bean: DubbingDetailsAudiosState, p:Int ->
        val value = dubbingDetailsViewModel.submit.value
        if(value!==null){
            for((index,_) in value.withIndex()){
                value[index].isPlayer = when (index){
                    p-> {
                        if(value[index].isPlayer)  MediaPlayerMp3.onDestory()
                        else MediaPlayerMp3.play(bean.audioUrl){}
                        !value[index].isPlayer
                    }
                    else->p==index
                }
            }
            // The list is changed in place, so the same instance is posted again and
            // notifyRecycler tells the bound list to refresh.
            dubbingDetailsViewModel.submit.postValue(value)
            dubbingDetailsViewModel.notifyRecycler.postValue(true)
        }
    }

    /**
     * Handles only the two child ids registered on the foot adapter, play and use.
     */
    private fun setFootChildItem() = { view: View, bean: ClassificationIdList, p:Int ->

        when (view.id) {
            // Uses the same toggle rule as setonItem, applied to the play flag of the template
            // rows.
            R.id.dubbingDetailsFootItem_play -> {
                val value = dubbingDetailsViewModel.footSubmit.value
                if(value!==null) {
                    for ((index, _) in value.withIndex()) {
                        value[index].play = when (index) {
                            p -> {
                                if (value[index].play) MediaPlayerMp3.onDestory()
                                else MediaPlayerMp3.play(bean.audio) {}
                                !value[index].play
                            }
                            else -> p == index
                        }
                    }
                    dubbingDetailsViewModel.footSubmit.postValue(value)
                    dubbingDetailsViewModel.notifyFootRecycler.postValue(true)
                }
            }
            R.id.dubbingDetailsFootItem_use ->{
                // Sends the template's dubber id together with the template's own id, so the
                // dubbing page gets both.
                appViewModel.notifyDubbingDetalsByDubbing.postValue(intArrayOf(bean.dubber.id,bean.id))
                val intent = Intent(this, DubbingActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }

        }
    }

    /**
     * Fans the details response out to the three LiveData fields that the layout and the two
     * adapters observe.
     */
    private val deatilsCallBack = Observer<DubbingDetailsState> {
        dubbingDetailsViewModel.collection.postValue(it.isCollect)
        dubbingDetailsViewModel.submit.postValue(it.audios)
        dubbingDetailsViewModel.footSubmit.postValue(it.templates)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_dubbing_details, BR.dubbingDetailsViewModel, dubbingDetailsViewModel)
            .addBindinParam(BR.dubbingDetailsClick,ClickProxy())
            .addBindinParam(BR.moodAdapter, MoodAdapter(this).apply { setClick = setonItem() })
            .addBindinParam(BR.dubbingDetailsFootAdapter,  DubbingDetailsFootAdapter(this@DubbingDetailsActivity).also {
                // Clicks on any other child view are not routed to setOnItemChild.
                it.addChildClickViewIds(R.id.dubbingDetailsFootItem_use,R.id.dubbingDetailsFootItem_play)
                it.setOnItemChild = setFootChildItem()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = (getAppViewModelProvider())[AppViewModel::class.java]
        // Without this extra, onCreate returns before any observer, query or transition name is
        // set up, leaving the page unpopulated.
        val bundle = intent.getParcelableExtra<DubbingDubberListState>(GotoActivityValues.dubbingDetails_By_State)?:return
        /*--------------------------------------bindView------------------------------------------*/

        dubbingDetailsViewModel.errorState.observe(this,errorCallback)
        // bean and dubberId are seeded from the list entry so that use and changeCollection work
        // before queryDetails answers.
        dubbingDetailsViewModel.bean.postValue(bundle)
        dubbingDetailsViewModel.dubberId.postValue(bundle.id)
        dubbingDetailsViewModel.changeCollectionState.observe(this, changeCollection)
        dubbingDetailsViewModel.DubberDetails.observe(this, deatilsCallBack)

        // The response arrives through DubberDetails and is handled by deatilsCallBack.
        dubbingDetailsViewModel.queryDetails(bundle.id)

        // These names must equal the ones used by the launching screen for the shared-element
        // animation to connect the views.
        ViewCompat.setTransitionName(this.findViewById<View>(R.id.img_headr)!!, TransitionAnimationManager.dubbingDetailsActivity_By_ImgHeader)
        ViewCompat.setTransitionName(this.findViewById<View>(R.id.word_name)!!, TransitionAnimationManager.dubbingDetailsActivity_By_Name)
        ViewCompat.setTransitionName(this.findViewById<View>(R.id.word_level)!!, TransitionAnimationManager.dubbingDetailsActivity_By_Level)
        ViewCompat.setTransitionName(this.findViewById<View>(R.id.word_understand)!!, TransitionAnimationManager.dubbingDetailsActivity_By_Content)

        addTransitionListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any sample still playing when the page is destroyed.
        MediaPlayerMp3.onDestory()
    }


    /**
     * The listener removes itself when the enter transition ends or is cancelled, so it stays
     * attached for a single run only.
     */
    fun addTransitionListener(){
        val transitionSet = window.sharedElementEnterTransition
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) { transition.removeListener( this)}
            override fun onTransitionCancel(transition: Transition) { transition.removeListener( this)}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }
}
