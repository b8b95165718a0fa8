/*
 * Keeps the state for a book screen: two indices, adapter state and a list of titles. getTitle
 * hands the bookTitle LiveData to the repository inside a coroutine so the titles arrive there.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.model.ISortApi
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.fragment.BookFragment
import kotlinx.coroutines.launch

class BookViewModel : BaseViewModel() {
    val index = MutableLiveData<Int>()
    val viewPagerIndex = MutableLiveData<Int>()
    val boomBookAdapter = MutableLiveData<BookFragment.BookItemViewModelState>()
    /**
     * Created on first access, so the LiveData exists before getTitle passes it on.
     */
    val bookTitle: MutableLiveData<ArrayList<ISortApi>> by lazy {
        MutableLiveData<ArrayList<ISortApi>>()
    }

    fun getTitle() {
        // viewModelScope cancels this request when the ViewModel is cleared.
        viewModelScope.launch {
            DataRepository.instance.getBookListTitle(bookTitle)
        }
    }
}
