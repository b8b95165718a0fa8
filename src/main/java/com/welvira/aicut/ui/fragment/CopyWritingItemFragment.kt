/*
 * Shows a paged list for one category whose id comes from the fragment arguments, wired to its
 * layout through data binding with an adapter, a pull-to-refresh listener and a load-more
 * listener. onCreate observes the view model's page and error states, then after 200 ms stores the
 * category id and asks for the first page; refresh and load-more later read that stored id back.
 * Each page result goes back to the view model, errors show as toasts, and tapping an item opens
 * the copy text screen with a shared-element transition.
 */
package com.welvira.aicut.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.CopyItemAdater
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.CopyWritingItemState
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.ui.CopyTextActivity
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.CopyWritingItemViewModel

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CopyWritingItemFragment : BaseFragmentCompant() {

    companion object {

        private val _ID = "cw_id"


        /**
         * The id is stored under _ID and read with requireArguments in onCreate, which throws if
         * no arguments were set, so instances must be created here.
         */
        fun CopyWritingItemFragmentInstance(id: Int): Fragment {
            val instance = CopyWritingItemFragment()
            val bundle = bundleOf(_ID to id)
            instance.arguments = bundle
            return instance
        }
    }

    val cw_itemViewModel: CopyWritingItemViewModel by viewModels()
    override fun getDataBindingConfig(): DataBindingConfig {
        val dataBindingConfig =
            DataBindingConfig(R.layout.fragment_copy_writing_item, BR.copyItemViewModel, cw_itemViewModel)
        // A new adapter is built each time the config is requested, and its click callback is
        // attached before it is handed to the binding.
        var cwitemadapter = CopyItemAdater(requireContext())
        cwitemadapter.setOnClickItem = setOnClickItemI()
        return dataBindingConfig.addBindinParam(BR.copyItemAdapter, cwitemadapter)
            .addBindinParam(BR.copyItemRefresh, refreshListener)
            .addBindinParam(BR.copyItemLoadMore, loadMoreListener)
    }

    //获取数据的观察接口
    private val copyWritingItemObserver = Observer<BasePageUseBean<*, *>> {
        val view = it
        //将获取的数据返回到ViewModel中更新
        cw_itemViewModel.notifyData(view as BasePageUseBean<CopyWritingItemState, Int>)
    }

    private val refreshListener = OnRefreshListener {
        // category_ID stays null until the delayed coroutine in onCreate posts it. A pull in that
        // window only reports the refresh as done, so the indicator stops without loading
        // anything.
        val cwCategoryID = cw_itemViewModel.category_ID.value
        if (null == cwCategoryID) {
            cw_itemViewModel.successRefresh.postValue(true)
        } else {
            // true asks for a fresh first page; load-more passes false to append the next page.
            cw_itemViewModel.getMore(cwCategoryID, true)
        }
    }

    private val loadMoreListener = OnLoadMoreListener {
        val cwCategoryID = cw_itemViewModel.category_ID.value
        if (null == cwCategoryID) {
            cw_itemViewModel.successLoadMore.postValue(true)
        } else {
            cw_itemViewModel.getMore(cwCategoryID, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //监听数据对象进行更新
        cw_itemViewModel.baseTypeState.observe(this, copyWritingItemObserver)

        cw_itemViewModel.errorState.observe(this, errorStateCallback)

        //延迟200毫秒后再按传入的分类ID加载数据
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed within these 200 ms. postValue applies later on the main thread, which is
            // why the id is also passed to getMore directly.
            delay(200)
            val cw_category_id = requireArguments().getInt(_ID)
            cw_itemViewModel.category_ID.postValue(cw_category_id)
            cw_itemViewModel.getMore(cw_category_id, true)
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so this observer already exists
     * when onCreate registers it; it.second is the message shown.
     */
    private val errorStateCallback =
        Observer<Triple<Int, String, Any?>> {
            Toast.makeText(requireActivity(), it.second, Toast.LENGTH_SHORT).show()
        }

    /**
     * Passes the tapped item to CopyTextActivity and pairs the item's title and image views with
     * their transition names for the shared-element animation.
     */
    fun setOnClickItemI(): (v: View, data: CopyWritingItemState, position: Int) -> Unit =
        { v, data, position ->
            val intent = Intent(context, CopyTextActivity::class.java)
            intentValues(
                intent,
                Pair<Any, Any>(
                    GotoActivityValues.copyTextActivity_By_CopyWritingItemState,
                    data
                )
            )
            ContextCompat.startActivity(
                requireActivity(), intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    androidx.core.util.Pair(
                        v.findViewById<View>(R.id.cwgif_item_fragment_item_title_tip),
                        TransitionAnimationManager.copyTextActivity_By_TextView
                    ),
                    androidx.core.util.Pair(
                        v.findViewById<View>(R.id.cwgif_item_fragment_item_img_tip),
                        TransitionAnimationManager.copyTextActivity_By_ImgView
                    )
                ).toBundle()
            )
        }
}
