package com.welvira.aicut.viewmodel

import androidx.lifecycle.ViewModel
import com.welvira.aicut.data.remote.repository.FeedbackRepository
import com.welvira.aicut.ui.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : ViewModel() {

    // 定义 MutableStateFlow 来存储 UiState
    private val _feedback = MutableStateFlow<UiState<Any>>(UiState.Loading)
    /**
     * Read-only view of _feedback; it starts as Loading, so collectors first see Loading.
     */
    internal val feedbackResult: StateFlow<UiState<Any>> = _feedback

    /**
     * Any failure from the repository call is caught here and not rethrown to the caller; it ends
     * in [feedbackResult] as an Error, a refused submission with the server's text.
     */
    suspend fun submitFeedback(content: String, phone: String) {
        try {
            // 发起网络请求
            val response = feedbackRepository.submitFeedback(content, phone)
            _feedback.emit(if (response.isSuccess) UiState.Success(response.data) else UiState.Error(Exception(response.content)))
        } catch (e: Throwable) {
            _feedback.emit(UiState.Error(e))
        }
    }

}
