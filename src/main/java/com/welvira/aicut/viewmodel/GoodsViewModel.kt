/*
 * Loads goods for a category and publishes them through goodsState, which starts as Loading and
 * then holds Success with the goods list, or Error with the server's content or the thrown
 * exception. getGoodsList returns nothing, so callers collect goodsState for the result.
 */
package com.welvira.aicut.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.welvira.aicut.data.remote.bean.GoodsBean
import com.welvira.aicut.data.remote.bean.GoodsWrapper
import com.welvira.aicut.data.remote.repository.GoodsRepository
import com.welvira.aicut.ui.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val TAG = "GoodsViewModel"

class GoodsViewModel(private val goodsRepository: GoodsRepository) : ViewModel() {

    // 定义 MutableStateFlow 来存储 UiState
    private val _goodsState = MutableStateFlow<UiState<List<GoodsBean>>>(UiState.Loading)
    internal val goodsState: StateFlow<UiState<List<GoodsBean>>> = _goodsState

    suspend fun getGoodsList(category: Int) {

        try {
            // 发起网络请求
            var response = goodsRepository.getGoodsList(category)
            Log.i(TAG, "getGoodsList -> response: $response")
            if (response.isSuccess) {
                // On success data is cast to GoodsWrapper; if it is anything else the cast throws
                // and the catch below emits Error.
                _goodsState.emit(UiState.Success((response.data as GoodsWrapper).goods))
            } else {
                _goodsState.emit(UiState.Error(Exception(response.content)))
            }

        } catch (e: Throwable) {
            // 捕获异常，更新 UI 或者 LiveData
            _goodsState.emit(UiState.Error(e))
        }
    }

}
