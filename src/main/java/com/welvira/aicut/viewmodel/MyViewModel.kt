/*
 * Backs a user profile screen. Construction fills submist with a fixed four-entry menu, and
 * userInfo starts as Constants.unLoginState. queryVipInfo fetches purchase records through the
 * DataRepository singleton on the IO dispatcher, handing it vipInfo and errorState.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.MyViewState
import com.welvira.aicut.base.PurchaseInfo
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyViewModel : BaseViewModel() {

    val submist: MutableLiveData<List<MyViewState>> = MutableLiveData()

    val userInfo: MutableLiveData<UserInfoState> = MutableLiveData(Constants.unLoginState)

    val vipInfo: MutableLiveData<List<PurchaseInfo?>> by lazy {
        MutableLiveData<List<PurchaseInfo?>>()
    }

    init {
        val datas: MutableList<MyViewState> = ArrayList()
        datas.add(MyViewState(R.mipmap.user_vip, "我的会员"))
        datas.add(MyViewState(R.mipmap.user_service, "在线客服"))
        datas.add(MyViewState(R.mipmap.user_works, "我的配音作品"))
        datas.add(MyViewState(R.mipmap.user_setting, "设置"))
        // postValue queues the list for the main thread, so submist.value is still null right
        // after construction. Observers get the list once it has been delivered.
        submist.postValue(datas)
    }

    fun queryVipInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .queryUserByVip(vipInfo, errorState)
            }
        }
    }


}
