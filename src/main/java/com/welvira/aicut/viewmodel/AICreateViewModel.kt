/*
 * Exposes the results of repository calls as StateFlows for the AI-create screens, and keeps a
 * search history in the Constants.mmkv key-value store. Each remote call follows the same path: a
 * response with isSuccess set publishes its data, and otherwise its content text becomes an error
 * or an empty value. Only some methods catch exceptions; the others let them reach the caller. The
 * suspend methods run in the caller's coroutine, while the search-record methods launch their
 * emission in viewModelScope.
 */
package com.welvira.aicut.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.data.remote.bean.CreatorInfo
import com.welvira.aicut.data.remote.bean.ResultBean
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.data.remote.bean.StyleBean
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.data.remote.bean.SubtitleBean
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.data.remote.repository.AICreateRepository
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the search history as one string set; clearSearchRecord, getSearchRecordList and
 * storeSearchRecord all read or write this key.
 */
private const val SEARCH_RECORD_LIST_KEY = "search_record"
private const val TAG = "AICreateViewModel"

/**
 * Every private mutable flow below is exposed only as a read-only StateFlow, so only this class
 * can change UI state.
 */
internal class AICreateViewModel(private val aiCreateRepository: AICreateRepository) : ViewModel() {
    private val _titleBeanState = MutableStateFlow<List<TitleBean>>(emptyList())
    internal val titleBean: StateFlow<List<TitleBean>> = _titleBeanState
    private val _searchRecordState = MutableStateFlow<List<String>>(emptyList())
    internal val searchRecordState: StateFlow<List<String>> = _searchRecordState
    private val _creatorInfoState = MutableStateFlow<UiState<CreatorInfo>>(UiState.Loading)
    internal val creatorInfoState: StateFlow<UiState<CreatorInfo>> = _creatorInfoState
    /**
     * Starts as an Error with the message "loading" rather than as Loading, so collectors see an
     * error state until the first submitCreatorTask result.
     */
    private val _submitCreatorTaskState =
        MutableStateFlow<UiState<ResultTaskBean>>(UiState.Error(Exception("loading")))
    internal val submitCreatorTaskState: StateFlow<UiState<ResultTaskBean>> = _submitCreatorTaskState
    private val _queryCreatorTaskState = MutableStateFlow<List<ResultTaskBean>>(emptyList())
    internal val queryCreatorTaskState: StateFlow<List<ResultTaskBean>> = _queryCreatorTaskState
    /**
     * Stays PagingData.empty() until getCreatorList collects its first page.
     */
    private val _creatorState = MutableStateFlow<PagingData<Creator>>(PagingData.empty())
    internal val creatorState: StateFlow<PagingData<Creator>> = _creatorState
    private val _taskResultListFlow =
        MutableStateFlow<PagingData<ResultTaskBean>>(PagingData.empty())
    internal val taskResultListFlow: StateFlow<PagingData<ResultTaskBean>> = _taskResultListFlow
    private val _deleteTaskResultState = MutableStateFlow<UiState<ResultBean>>(UiState.Loading)
    internal val deleteTaskResultState: StateFlow<UiState<ResultBean>> = _deleteTaskResultState
    private val _textStyleState = MutableStateFlow<UiState<List<StyleBean>>>(UiState.Loading)
    internal val textStyleState: StateFlow<UiState<List<StyleBean>>> = _textStyleState
    /**
     * Shared by submitSubTitleTask and querySubTitleTask, so the state shows whichever of the two
     * emitted last.
     */
    private val _subtitleBeanState =
        MutableStateFlow<UiState<SubtitleBean>>(UiState.Error(Exception("loading...")))
    internal val subtitleBeanState: StateFlow<UiState<SubtitleBean>> = _subtitleBeanState

    internal fun clearSearchRecord() {
        val sharedPreferences = Constants.mmkv
        sharedPreferences.removeValueForKey(SEARCH_RECORD_LIST_KEY)
        // Emits whatever the store now holds under SEARCH_RECORD_LIST_KEY, falling back to an empty set
        // when the read yields null.
        val searchRecordSet =
            sharedPreferences.decodeStringSet(SEARCH_RECORD_LIST_KEY, emptySet<String>()) ?: emptySet()
        // Launched because this function is not suspend; a StateFlow skips equal values, so
        // clearing an already empty history leads to no new emission.
        viewModelScope.launch {
            _searchRecordState.emit(searchRecordSet.toList())
        }
    }

    /**
     * Both a non-success response and a thrown exception end up as UiState.Error. The content text
     * becomes the error message. Loading comes first, so an answer equal to the last one is seen.
     */
    suspend fun deleteTaskRecordList(taskNos: String) {
        kotlin.runCatching {
            _deleteTaskResultState.emit(UiState.Loading)
            aiCreateRepository.deleteTaskRecordList(taskNos).let {
                Log.i("AICreateViewModel", "deleteTaskRecordList -> response: $it")
                if (it.isSuccess) {
                    _deleteTaskResultState.emit(UiState.Success(it.data))
                } else {
                    _deleteTaskResultState.emit(UiState.Error(Exception(it.content)))
                }
            }
        }.onFailure {
            _deleteTaskResultState.emit(UiState.Error(it))
        }
    }

    /**
     * A non-success response and an exception both emit an empty list, so collectors cannot tell a
     * failure from a category list that is really empty.
     */
    internal suspend fun getAICreateCategoryList() {
        kotlin.runCatching {
            aiCreateRepository.getAICreateCategoryList().let {
                Logger.i("AICreateViewModel", "getAICreateCategoryList -> response: $it")
                if (it.isSuccess) {
                    _titleBeanState.emit(it.data)
                } else {
                    _titleBeanState.emit(emptyList())
                }
            }
        }.onFailure {
            Logger.e("AICreateViewModel", "getAICreateCategoryList -> message: ${it.message} ", it)
            _titleBeanState.emit(emptyList())
        }
    }

    /**
     * Has no runCatching: a non-success response throws a RuntimeException carrying the content
     * text, and repository exceptions also reach the caller. In both cases creatorInfoState keeps
     * its last value, which starts as Loading.
     */
    internal suspend fun getCreatorInfo(id: Int) {
        val response = aiCreateRepository.getCreatorInfo(id)
        Logger.i("AICreateViewModel", "getCreatorInfo -> response: $response")
        if (!response.isSuccess) throw RuntimeException(response.content)
        _creatorInfoState.emit(UiState.Success(response.data))
    }

    /**
     * cachedIn(viewModelScope) keeps loaded pages for the life of the ViewModel. Because collect
     * suspends here, this call returns only when the repository flow completes or the calling
     * coroutine is cancelled.
     */
    suspend fun getCreatorList(cid: String, keyword: String, pageSize: Int) {
        aiCreateRepository.getCreatorList(cid, keyword, pageSize)
            .cachedIn(viewModelScope)
            .collect {
                _creatorState.emit(it)
            }
    }

    internal fun getSearchRecordList() {
        val sharedPreferences = Constants.mmkv
        // Reads the stored set and falls back to an empty set if the read gives null.
        val searchRecordSet =
            sharedPreferences.decodeStringSet(SEARCH_RECORD_LIST_KEY, emptySet<String>()) ?: emptySet()
        viewModelScope.launch {
            _searchRecordState.emit(searchRecordSet.toList())
        }
    }

    suspend fun getStyleList() {
        kotlin.runCatching {
            aiCreateRepository.getStyleList().let {
                Log.i("AICreateViewModel", "getStyleList -> response: $it")
                if (it.isSuccess) {
                    _textStyleState.emit(UiState.Success(it.data))
                } else {
                    _textStyleState.emit(UiState.Error(Exception(it.content)))
                }
            }
        }.onFailure {
            _textStyleState.emit(UiState.Error(it))
        }
    }

    /**
     * Works like getCreatorList: the call suspends while the paging flow keeps emitting into
     * taskResultListFlow.
     */
    suspend fun getTaskRecordList(pageSize: Int) {
        aiCreateRepository.getTaskRecordList(pageSize)
            .cachedIn(viewModelScope)
            .collect {
                _taskResultListFlow.emit(it)
            }
    }

    /**
     * Exceptions from the repository are not caught here. A non-success response is logged and
     * replaced by an empty list, so the UI sees no task results rather than an error.
     */
    suspend fun queryCreatorTaskStream(taskNo: String, sentenceId: Int) {
        val response = aiCreateRepository.queryCreatorTaskStream(taskNo, sentenceId)
        Log.i("AICreateViewModel", "queryCreatorTaskStream -> response: $response")
        if (response.isSuccess) {
            _queryCreatorTaskState.emit(response.data)
        } else {
            Logger.e("AICreateViewModel", "queryCreatorTaskStream", Exception(response.content))
            _queryCreatorTaskState.emit(emptyList())
        }
    }

    suspend fun querySubTitleTask(taskNo: String) {
        kotlin.runCatching {
            aiCreateRepository.querySubTitleTask(taskNo).let {
                Logger.i("AICreateViewModel", "querySubTitleTask -> response: $it")
                if (it.isSuccess) {
                    // Stamping the current time makes every success a new value, so the StateFlow
                    // emits even when the same subtitle comes back again.
                    _subtitleBeanState.emit(UiState.Success(it.data.copy(timestamp = System.currentTimeMillis())))
                } else {
                    _subtitleBeanState.emit(UiState.Error(Exception(it.content)))
                }
            }
        }.onFailure {
            _subtitleBeanState.emit(UiState.Error(it))
        }
    }

    /**
     * The history is a set, so storing a record that is already present leaves the history
     * unchanged. For example, storing "cat" twice keeps one "cat". The list order follows the
     * iteration order of the set that was decoded.
     */
    internal fun storeSearchRecord(searchRecord: String) {
        val sharedPreferences = Constants.mmkv
        val searchRecordSet =
            sharedPreferences.decodeStringSet(SEARCH_RECORD_LIST_KEY, mutableSetOf<String>()) ?: mutableSetOf()
        // Adds the record to the decoded set, then writes the whole set back under the same key.
        searchRecordSet.add(searchRecord)
        sharedPreferences.encode(SEARCH_RECORD_LIST_KEY, searchRecordSet)
        viewModelScope.launch {
            _searchRecordState.emit(searchRecordSet.toList())
        }
    }

    /**
     * Emits no Loading first, and does not catch exceptions. If two identical results arrive in a
     * row, the second is not emitted again, because a StateFlow skips values equal to its current
     * one.
     */
    internal suspend fun submitCreatorTask(submitTaskBean: SubmitTaskBean) {
        val response = aiCreateRepository.submitCreatorTask(submitTaskBean)
        Log.i("AICreateViewModel", "submitCreatorTask -> response: $response")
        if (response.isSuccess) {
            _submitCreatorTaskState.emit(UiState.Success(response.data))
        } else {
            _submitCreatorTaskState.emit(UiState.Error(Exception(response.content)))
        }
    }

    suspend fun submitSubTitleTask(
        title: String,
        scene: String,
        style: String,
        wordLimit: Int
    ) {
        kotlin.runCatching {
            // Emitting Loading first makes a later result, even one equal to the previous state,
            // reach collectors as a change.
            _subtitleBeanState.emit(UiState.Loading)
            aiCreateRepository.submitSubTitleTask(title, scene, style, wordLimit).let {
                Logger.i("AICreateViewModel", "submitSubTitleTask -> response: $it")
                if (it.isSuccess) {
                    _subtitleBeanState.emit(UiState.Success(it.data))
                } else {
                    _subtitleBeanState.emit(UiState.Error(Exception(it.content)))
                }
            }
        }.onFailure {
            _subtitleBeanState.emit(UiState.Error(it))
        }
    }
}
