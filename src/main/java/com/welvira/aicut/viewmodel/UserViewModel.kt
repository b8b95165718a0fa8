/*
 * Fetches the WeChat service info for a channel through the repository and publishes the outcome
 * as UI state. Callers run getWeChatService in a coroutine and observe weChatServiceState, and
 * each call replaces the state with Success or Error.
 */
package com.welvira.aicut.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.ViewModel
import com.welvira.aicut.data.remote.bean.WeChatServiceBean
import com.welvira.aicut.data.remote.repository.UserRepository
import com.welvira.aicut.ui.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val TAG = "UserViewModel"

@SuppressLint("LogConditional")
class UserViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as Loading, so collectors see a loading state before the first answer arrives; later
     * calls never set it back to Loading.
     */
    private val _weChatServiceState = MutableStateFlow<UiState<WeChatServiceBean>>(UiState.Loading)
    internal val weChatServiceState: StateFlow<UiState<WeChatServiceBean>> = _weChatServiceState

    suspend fun getWeChatService(channel: String) {
        try {
            val result = userRepository.getWeChatService(channel)
            Log.i(TAG, "getWeChatService -> response: $result")
            if (result.isSuccess) {
                _weChatServiceState.emit(UiState.Success(result.data))
            } else {
                // A response that is not a success becomes an Error whose exception message is the
                // response content.
                _weChatServiceState.emit(UiState.Error(Exception(result.content)))
            }
        } catch (e: Throwable) {
            // Catching Throwable means network faults and any other throw also end as Error rather
            // than escaping to the caller.
            _weChatServiceState.emit(UiState.Error(e))
        }
    }

}
