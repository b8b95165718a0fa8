package com.welvira.aicut.ui.state

/**
 * The state of one request as a screen shows it: still loading, its data, or the error.
 */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val exception: Throwable) : UiState<Nothing>()
}
