/*
 * Shows the category tabs from BookViewModel and opens search. When bookTitle emits a list, a
 * BoomBookAdapter is built for it and posted back to the view model's boomBookAdapter as one state
 * holding the list, the host activity and that adapter. Tapping a tab posts its position to
 * viewPagerIndex and to index. onCreate attaches the observer and then calls getTitle().
 */
package com.welvira.aicut.ui.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.pelvovik.model.ISortApi
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BoomBookAdapter
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.ui.SearchActivity
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.BookViewModel

class BookFragment : BaseFragmentCompant() {

    private val bookViewModel: BookViewModel by viewModels()

    /**
     * Each emission builds a fresh adapter, so click handling is wired again every time the list
     * changes.
     */
    val bookTitle = Observer<ArrayList<ISortApi>> { list ->
        val adapter = BoomBookAdapter(list)
        adapter.clickItem = tabClickItem()
        // postValue hands the value over on the main thread, so if several lists arrive before it
        // runs, only the last state is delivered.
        bookViewModel.boomBookAdapter.postValue(
            BookItemViewModelState(
                list, requireActivity(), adapter
            )
        )

    }

    data class BookItemViewModelState(
        val list: ArrayList<ISortApi>, val activity: FragmentActivity, val tabAdapter: BoomBookAdapter
    )

    private fun tabClickItem() = { position: Int, bean: ISortApi ->
        //点击tab的时候切换到对应viewpager
        bookViewModel.viewPagerIndex.postValue(position)
        bookViewModel.index.postValue(position)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // A new ClickProxy is created on each call and bound as bookClick next to the view model.
        return DataBindingConfig(R.layout.fragment_book, BR.bookViewModel, bookViewModel)
            .addBindinParam(BR.bookClick, ClickProxy())

    }

    inner class ClickProxy {//点击事件代理

        /**
         * Relies on requireView(), which throws if the fragment has no view; a click can only come
         * from an existing view.
         */
        fun search() {
            // the search screen reads its history once its shared element has moved in
            startActivity<SearchActivity>(optionsActivityValues = arrayOf(androidx.core.util.Pair(requireView().findViewById(R.id.search), TransitionAnimationManager.searchActivity_By_RelativeLayout)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The owner is the fragment itself, so the observer stays attached until the fragment is
        // destroyed.
        bookViewModel.bookTitle.observe(this, bookTitle)
        bookViewModel.getTitle()
    }
}
