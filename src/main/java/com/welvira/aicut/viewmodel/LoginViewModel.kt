/*
 * Logs users in by two routes. The data-binding WeChat login has DataRepository fill the
 * loginState LiveData or the errorState inherited from BaseViewModel. The other routes call
 * loginRepository and publish to StateFlows that start as Loading, plus a message flow for
 * verification codes. The suspend methods run in the caller's coroutine, while login and
 * phoneJGFastLogin launch their own in viewModelScope. Two flows have two writers each:
 * anonymousLogin and getUserInfo feed userInfo, and bindPhoneNumber and phoneJGFastLogin feed
 * bindPhoneNumState, so the latest call wins.
 */
package com.welvira.aicut.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.data.remote.bean.UserInfo
import com.welvira.aicut.data.remote.repository.LoginRepository
import com.welvira.aicut.di.RetrofitModule
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private const val TAG = "LoginViewModel"
private const val TRY_COUNT = 10

class LoginViewModel(private val loginRepository: LoginRepository) : BaseViewModel() {
    /**
     * The data-binding LoginActivity makes this view model without the DI graph (by viewModels()):
     * the repository is built as the graph builds it.
     */
    constructor() : this(RetrofitModule().run {
        // The cast to Application throws a ClassCastException if Utils.getApp() returns any other
        // type.
        val app = Utils.getApp() as android.app.Application
        LoginRepository(providerLoginService(providerRetrofit(providerOkhttpClient(app))), app)
    })

    // The data-binding WeChat login: the user the server logged in, and the agreement tick box.
    val loginState = MutableLiveData<UserInfoState>()
    val agree = MutableLiveData(false)

    /** Exchanges WeChat's auth code for the server's user (loginState, or errorState). */
    fun login(code: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // This runs on the IO dispatcher, so the repository can update the LiveData
                // holders only with postValue; setValue throws off the main thread.
                DataRepository.instance.login(loginState, errorState, code)
            }
        }
    }

    /**
     * A StateFlow skips an emit equal to its current value, so a repeated identical result may not
     * notify collectors again.
     */
    private val _anonymousUserInfoState = MutableStateFlow<UiState<UserInfo>>(UiState.Loading)
    internal val anonymousUserInfoState: StateFlow<UiState<UserInfo>> =
        _anonymousUserInfoState

    private val _bindPhoneNumState = MutableStateFlow<UiState<UserInfo>>(UiState.Loading)
    internal val bindPhoneNumState: StateFlow<UiState<UserInfo>> =
        _bindPhoneNumState

    /**
     * Holds one of two fixed texts or an exception message, not a UiState.
     */
    private val _verifyCodeState = MutableStateFlow("")
    internal val verifyCodeState: StateFlow<String> =
        _verifyCodeState

    private val _userInfo = MutableStateFlow<UiState<UserInfo>>(UiState.Loading)
    internal val userInfo: StateFlow<UiState<UserInfo>> =
        _userInfo

    suspend fun anonymousLogin(uniqueId: String) {
        try {
            val response = loginRepository.anonymousLogin(uniqueId)
            Logger.i("LoginViewModel", "getAICreateCategoryList -> response: $response")
            if (response.isSuccess) {
                _anonymousUserInfoState.emit(UiState.Success(response.data))
                // userInfo also gets every result, success or error, so screens watching the
                // current user switch to the anonymous account.
                _userInfo.emit(UiState.Success(response.data))
            } else {
                _anonymousUserInfoState.emit(UiState.Error(Exception(response.content)))
                _userInfo.emit(UiState.Error(Exception(response.content)))
            }
        } catch (e: Throwable) {
            _anonymousUserInfoState.emit(UiState.Error(e))
            _userInfo.emit(UiState.Error(e))
        }
    }

    suspend fun bindPhoneNumber(phoneNum: String, code: String) {
        try {
            val response = loginRepository.bindPhoneNumber(phoneNum, code)
            Log.i("LoginViewModel", "bindPhoneNumber -> response: $response")
            if (response.isSuccess) {
                _bindPhoneNumState.emit(UiState.Success(response.data))
            } else {
                // Unlike the other calls, a refusal drops the server's content and reports fixed
                // text.
                _bindPhoneNumState.emit(UiState.Error(Exception("绑定失败")))
            }
        } catch (e: Throwable) {
            _bindPhoneNumState.emit(UiState.Error(e))
        }
    }

    suspend fun getUserInfo(userId: String) {
        try {
            val response = loginRepository.getUserInfo(userId)
            Log.i("LoginViewModel", "getUserInfo -> response: $response")
            if (response.isSuccess) {
                _userInfo.emit(UiState.Success(response.data))
            } else {
                _userInfo.emit(UiState.Error(Exception(response.content)))
            }
        } catch (e: Throwable) {
            _userInfo.emit(UiState.Error(e))
        }
    }

    suspend fun getVerifyCode(phoneNumber: String) {
        try {
            val response = loginRepository.getVerifyCode(phoneNumber)
            Log.i("LoginViewModel", "getVerifyCode -> response: $response")
            // Only status 1 in the response data counts as sent; isSuccess is not checked here.
            if (response.data.status == 1) {
                _verifyCodeState.emit("验证码发送成功!")
            } else {
                _verifyCodeState.emit("验证码发送失败!")
            }
        } catch (e: Throwable) {
            // Kotlin's toString on a null message gives the text "null", so an exception without a
            // message shows that word.
            _verifyCodeState.emit(e.message.toString())
        }
    }

    fun phoneJGFastLogin(loginToken: String) {
        viewModelScope.launch {
            try {
                // Only the network call moves to IO; the emits below run on the main dispatcher of
                // viewModelScope.
                val response =
                    withContext(Dispatchers.IO) { loginRepository.fastLogin(loginToken) }
                if (response.isSuccess) {
                    _bindPhoneNumState.emit(UiState.Success(response.data))
                } else {
                    _bindPhoneNumState.emit(UiState.Error(Exception("登录失败")))
                }
            } catch (e: Throwable) {
                // Every thrown error becomes the same fixed text that bindPhoneNumber uses for a
                // refusal, and the original exception is dropped.
                _bindPhoneNumState.emit(UiState.Error(Exception("绑定失败")))
            }
        }
    }
}
