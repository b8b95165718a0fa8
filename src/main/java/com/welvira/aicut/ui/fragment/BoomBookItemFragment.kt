/*
 * Shows one category's paged list of TemplateShowInfo items inside a pager. The factory stores the
 * category id in the arguments; onCreate waits 200 ms, reads it back, keeps it in category_ID and
 * asks for the first page with refresh set to true. The pull-to-refresh and load-more listeners
 * reuse that stored id with true or false. If no id is stored yet, they only post the matching
 * success flag so the gesture can end. Pages arrive through baseTypeState and are passed to
 * notifyData. An item tap opens login when signed out, and otherwise opens PlayActivity with a
 * shared-element transition.
 */
package com.welvira.aicut.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BoomBookItemAdapter
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.PlayActivity
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.BoomBookItemViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 子分类对应的fragment viewpager的子项
 */
class BoomBookItemFragment : BaseFragmentCompant() {
    companion object {
        /**
         * The same key is used to write the id in the factory and to read it in onCreate.
         */
        private val _ID = "bb_id"
        /**
         * Use this rather than the constructor, because fragment arguments are restored when the
         * system recreates the fragment.
         */
        fun BoomBookItemFragmentInstance(id: String): Fragment {
            val fragment = BoomBookItemFragment()
            val bundle = Bundle()
            bundle.putString(_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val boomBookViewModel: BoomBookItemViewModel by viewModels()

    override fun getDataBindingConfig(): DataBindingConfig {
        // The adapter gets its click handler inside apply, before it is handed to the binding.
        return DataBindingConfig(R.layout.fragment_boom_book_item, BR.boomBookViewModel, boomBookViewModel)
            .addBindinParam(BR.bookBoomItemAdapter, BoomBookItemAdapter(requireActivity()).apply {
                setOnItemClick = itemClick()
            }).addBindinParam(BR.boomBookRefresh, refreshListener)
            .addBindinParam(BR.boomBookLoadMore, loadMoreListener)
    }

    /**
     * The cast is unchecked because of type erasure, so it succeeds for any BasePageUseBean
     * payload.
     */
    val bodyListState = Observer<BasePageUseBean<*,*>> { data ->
        @Suppress("UNCHECKED_CAST")
        boomBookViewModel.notifyData(data as BasePageUseBean<TemplateShowInfo, String>)//接收数据
    }

    //下拉刷新监听
    val refreshListener = OnRefreshListener {
        // This stays null until the delayed coroutine in onCreate has posted the id. A refresh in
        // the first 200 ms therefore takes the null branch.
        val string = boomBookViewModel.category_ID.value
        if (string == null) {
            // No request is made here; posting true only ends the refresh state.
            boomBookViewModel.successRefresh.postValue(true)//设置为可以下拉刷新
        } else {
            boomBookViewModel.getmoreData(string, true)//下拉刷新
        }
    }
    //上拉更多加载
    val loadMoreListener = OnLoadMoreListener {
        val string = boomBookViewModel.category_ID.value
        if (string == null) {
            // Posting true only ends the load-more state, since there is no category to page
            // through.
            boomBookViewModel.successLoadMore.postValue(true)
        } else {
            boomBookViewModel.getmoreData(string, false)//上拉更多加载
        }
    }

    fun itemClick(): (View, TemplateShowInfo, Int) -> Unit = { view, templateShowInfo, i ->
        if (!isLogin()){
            // When signed out, the template is not passed on and no transition is used.
            intentValues<LoginActivity>()
        }else {
            val intent = Intent(context, PlayActivity::class.java)
            intentValues(intent, arrayOf(GotoActivityValues.playActivity_By_Key to templateShowInfo))
            // The shared element is the item's template_img view, paired with the transition name
            // held in TransitionAnimationManager.
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), androidx.core.util.Pair(
                    view.findViewById(R.id.template_img),
                    TransitionAnimationManager.playActivity_By_ImgView
                )
            )
            ContextCompat.startActivity(requireActivity(), intent, compat.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        boomBookViewModel.baseTypeState.observe(this, bodyListState)

        // lifecycleScope cancels this block if the fragment is destroyed during the delay.
        lifecycleScope.launch {
            delay(200)
            // Without the argument nothing is loaded, and category_ID stays null for good.
            val string = requireArguments().getString(_ID) ?: return@launch

            boomBookViewModel.category_ID.postValue(string)//接收分类ID

            // true takes the same refresh path as pull-to-refresh, so the first load replaces the
            // list rather than appending to it.
            boomBookViewModel.getmoreData(string, true)//第一次的进来的数据
        }

    }
}
