/*
 * Runs a paged template search and shows either the results or a stored history of past queries.
 * getDataBindingConfig hands the click proxy, listeners and adapters to the layout. The search
 * button, the keyboard action, refresh, load more and taps on history or hot chips all call
 * getMoreData, passing false only for load more. Results arrive through baseTypeState, observed in
 * onCreate; a non-empty result also updates the history string kept in mmkv under
 * searchFlowMMkvKey. History is first read only when the shared-element enter transition ends or
 * is cancelled.
 */
package com.welvira.aicut.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Transition
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BoomBookItemAdapter
import com.welvira.aicut.adapter.SearchFlowAdapter
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.DoubleFunctionDialog
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.SearchViewModel
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SearchActivity : BaseActivityCompant() {
    private val searchViewModel: SearchViewModel by viewModels()

    // storage key for the saved search history
    private val searchFlowMMkvKey = "search:flow:title"
    /**
     * Bound to the layout as BR.searchClick, so its methods run as click handlers.
     */
    inner class ClickProxy {
        fun back() {
            onBackPressed()
        }

        fun clearText() {
            // A null or empty query returns at once; otherwise an empty string is posted to the
            // bound text, which also fires editChange.
            if ((searchViewModel.editViewText.value ?: "").isEmpty())
                return
            searchViewModel.editViewText.apply {
                value?.let {
                    postValue("")
                }
            }
        }

        fun delete() {
            // The confirm action removes the stored history key, posts an empty flow list and
            // hides the history view; dismissing the dialog changes nothing.
            DoubleFunctionDialog("确定要全部删除吗") {
                mmkv?.remove(searchFlowMMkvKey)
                searchViewModel.flowSubmit.postValue(arrayListOf())
                searchViewModel.hideHistoryView.postValue(true)
            }.show(supportFragmentManager)
        }

        fun search() {
            val value = searchViewModel.editViewText.value ?: ""
            if (value.isEmpty())
                return
            // True asks for a fresh search, the same flag the refresh listener uses.
            searchViewModel.getMoreData(value,true)
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Toggles the soft keyboard, which is normally open after typing, so it closes once
            // the search starts.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    /**
     * Pull-to-refresh repeats the current query from the start; with an empty query the refresh is
     * ignored.
     */
    val refreshListener = OnRefreshListener { _ ->
        val value = searchViewModel.editViewText.value ?: ""
        if (value.isEmpty()) return@OnRefreshListener
        searchViewModel.getMoreData(value,true)
    }

    val loadMoreListener = OnLoadMoreListener { _ ->
        val value = searchViewModel.editViewText.value ?: ""
        if (value.isEmpty()) return@OnLoadMoreListener
        // False appends the next page for the same query.
        searchViewModel.getMoreData(value,false)
    }

    val searchState = Observer<BasePageUseBean<*,*>> {
        // Unchecked cast, since the observer is declared with star types.
        val bean = it as BasePageUseBean<TemplateShowInfo, String>
        if (bean.list.size == 0) {
            Toast.makeText(this, "没有找到相应的模板", Toast.LENGTH_SHORT).show()
        } else {
            val value = mmkv?.decodeString(searchFlowMMkvKey)
            // The new category is merged into the stored history string, and the result is written
            // back before the list is updated. A search with no hits leaves the history untouched.
            val addFlowData = searchViewModel.addFlowData(bean.category,value ?: "")
            mmkv?.encode(searchFlowMMkvKey,addFlowData)
            searchViewModel.notifyData(bean)
            searchViewModel.showRecycerView.postValue(true)
        }
    }

    val editChange = Observer<String> {
        // Posts true on every value change of editViewText, including the empty string from
        // clearText.
        searchViewModel.notifySelection.postValue(true)
    }

    val onEditEnterListener = TextView.OnEditorActionListener{ it,_,_->
        if (it.text.toString().isEmpty()) {
            // Returning true consumes the editor action even when the field is empty, so nothing
            // else handles it.
            return@OnEditorActionListener true
        }
        searchViewModel.getMoreData(it.text.toString(),true)
        return@OnEditorActionListener true
    }

    val editTextListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Empty text posts false to hideDeleteTextButton and hides any shown results;
            // non-empty text posts true.
            if (s.isNullOrEmpty()) {
                searchViewModel.hideDeleteTextButton.postValue(false)
                if (searchViewModel.showRecycerView.value ?: false) {
                    searchViewModel.showRecycerView.postValue(false)
                }
            } else {
                searchViewModel.hideDeleteTextButton.postValue(true)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    private fun setFlowHotItemClick(): (View, String, Int) -> Unit {
        // The view and position are unused. The tapped text is put in the field and searched as a
        // fresh query.
        return { _: View, it: String, pos: Int ->
            searchViewModel.editViewText.postValue(it)
            searchViewModel.getMoreData(it,true)
        }
    }

    /**
     * Same behaviour as the hot-item handler, but wired to the history adapter.
     */
    private fun setFlowItemClick(): (View, String, Int) -> Unit {
        return { _: View, it: String, pos: Int ->
            searchViewModel.editViewText.postValue(it)
            searchViewModel.getMoreData(it,true)
        }
    }

    private fun setSearchItemClick(): (View, TemplateShowInfo, Int) -> Unit {
        // Opens PlayActivity with the tapped item under playActivity_By_Key, animating its
        // template_img as the shared element.
        return { view: View, it: TemplateShowInfo, pos: Int ->
            gotoActivityByView(
                PlayActivity::class.java,
                view.findViewById(R.id.template_img)!!,
                TransitionAnimationManager.playActivity_By_ImgView,
                GotoActivityValues.playActivity_By_Key to it
            )
        }
    }

    fun addTransitionListener() {
        // Each callback removes the listener after its first end or cancel, so history is read
        // once per entry. A cancelled transition must load history too, or the list would stay
        // empty.
        window.sharedElementEnterTransition.addListener(object:Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {
                val get = mmkv?.getString(searchFlowMMkvKey,"")
                searchViewModel.initFlowData(get ?: "")
                transition.removeListener(this)
            }

            override fun onTransitionEnd(transition: Transition) {
                val get = mmkv?.getString(searchFlowMMkvKey,"")
                searchViewModel.initFlowData(get ?: "")
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
            }

        })
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        // Each addBindinParam pairs a layout variable with its handler. The flow and hot chips use
        // separate SearchFlowAdapter instances.
        return DataBindingConfig(R.layout.activity_search,BR.searchViewModel,searchViewModel)
            .addBindinParam(BR.searchClick,ClickProxy())
            .addBindinParam(BR.searchAdapter,BoomBookItemAdapter(this).apply {
                setOnItemClick = setSearchItemClick()
            })
            .addBindinParam(BR.searchKeyEnterListener,onEditEnterListener)
            .addBindinParam(BR.searchBookRefresh,refreshListener)
            .addBindinParam(BR.searchBookLoadMore,loadMoreListener)
            .addBindinParam(BR.searchFlowAdapter,SearchFlowAdapter(this).apply {
                setItemClick = setFlowItemClick()
            })
            .addBindinParam(BR.searchTextListener,editTextListener)
            .addBindinParam(BR.searchHotFlowAdapter,SearchFlowAdapter(this).apply {
                setItemClick = setFlowHotItemClick()
            })
    }

    override fun onBackPressed() {
        // While results are shown, back hides them and re-shows the history view if it was hidden,
        // instead of leaving. Only a second back leaves.
        if (searchViewModel.showRecycerView.value as Boolean) {
            if (searchViewModel.hideHistoryView.value ?: false) {
                searchViewModel.hideHistoryView.postValue(false)
            }
            searchViewModel.showRecycerView.postValue(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are tied to this activity's lifecycle.
        searchViewModel.baseTypeState.observe(this,searchState)
        searchViewModel.editViewText.observe(this,editChange)
        // Gives the root view the transition name from TransitionAnimationManager so the
        // shared-element enter transition can match it.
        ViewCompat.setTransitionName(findViewById<View>(R.id.parent)!!,TransitionAnimationManager.searchActivity_By_RelativeLayout)
        addTransitionListener()

    }
}
