/*
 * Keeps the state of a VIP purchase screen as LiveData: the selected plan and payment channel, the
 * loaded plan details, and the results of orders and user queries. getGoods fetches the plan list.
 * setViewData splits a plan list into the three per-plan states, and payFunction reads those
 * states to pick a goods id and start a WeChat or Alipay order. Each network call runs on
 * Dispatchers.IO inside viewModelScope, so it is cancelled when the ViewModel is cleared. Each
 * call passes a target LiveData and errorState to DataRepository.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.AliPayBean
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.GoodsDataState
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.base.VipDataState
import com.welvira.aicut.base.WXPayBean
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.MountainSendPayEvent
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipViewModel : BaseViewModel() {
    val userInfo = MutableLiveData(Constants.unLoginState)
    val isWxPay = MutableLiveData(true)
    /**
     * The three plan flags start with forever selected. payFunction and paySuccessSendEvent read
     * them with !!, which depends on each flag staying non-null.
     */
    val monthCheck = MutableLiveData(false)
    val yearCheck = MutableLiveData(false)
    val foreverCheck = MutableLiveData(true)
    val monthState = MutableLiveData<GoodsDataState>()
    val yearState = MutableLiveData<GoodsDataState>()
    val foreverState = MutableLiveData<GoodsDataState>()
    /**
     * This field and the other lazy fields below are created on first access.
     */
    val vipState: MutableLiveData<VipDataState> by lazy {
        MutableLiveData<VipDataState>()
    }
    val alIpay: MutableLiveData<AliPayBean> by lazy {
        MutableLiveData<AliPayBean>()
    }
    val wxPay: MutableLiveData<WXPayBean> by lazy {
        MutableLiveData<WXPayBean>()
    }
    val userInfoState: MutableLiveData<UserInfoState> by lazy {
        MutableLiveData<UserInfoState>()
    }

    fun aliPays(goodId: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.aliPay(alIpay, errorState, goodId)
            }
        }
    }

    fun getGoods() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getVip(vipState, errorState)
            }
        }
    }

    fun payFunction() {
        // The first checked flag wins. If none is checked, the forever item is charged. The goods
        // are loaded: VipActivity calls this only then.
        val goodsId = if (monthCheck.value!!) {
            // This throws while the plan states are still null, so setViewData's posted values
            // must already have arrived.
            monthState.value!!.id
        } else if (yearCheck.value!!) {
            yearState.value!!.id
        } else if (foreverCheck.value!!) {
            foreverState.value!!.id
        } else {
            foreverState.value!!.id
        }
        // If the channel flag is null, no order is started.
        isWxPay.value?.let {
            if (it) {
                wxPays(goodsId)
            } else {
                aliPays(goodsId)
            }
        }
    }

    fun paySuccessSendEvent(userId: String) {
        // Reports the price of the selected plan. If that plan's state was never loaded, a fixed
        // fallback amount is used, and if no flag is set the amount is 0.
        MountainSendPayEvent(
            userId,
            if (monthCheck.value!!) {
                monthState.value?.actualPrice ?: 68
            } else if (yearCheck.value!!) {
                yearState.value?.actualPrice ?: 168
            } else if (foreverCheck.value!!) {
                foreverState.value?.actualPrice ?: 198
            } else {
                0
            }
        )
    }

    fun queryUserInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.queryUserInfo(userInfoState, errorState)
            }
        }
    }

    // Goods arrive in the order forever, year, month; prices are scaled down by 100
    fun setViewData(it: VipDataState) {
        // The list needs at least three goods, or the indexing throws. postValue delivers its
        // value on the main thread later, so the plan states can still be null right after this
        // returns. amountPerDay is rounded half-up (rounding mode 4) to two decimal places, so 333
        // becomes 3.33.
        foreverState.postValue(
            it.goods[0].copy(
                actualPrice = it.goods[0].actualPrice / 10 / 10,
                amountPerDay = BigDecimal(it.goods[0].amountPerDay / 10.0 / 10.0).setScale(2, 4)
                    .toDouble(),
            )
        )
        yearState.postValue(
            it.goods[1].copy(
                actualPrice = it.goods[1].actualPrice / 10 / 10,
                amountPerDay = BigDecimal(it.goods[1].amountPerDay / 10.0 / 10.0).setScale(2, 4)
                    .toDouble(),
            )
        )
        monthState.postValue(
            it.goods[2].copy(
                actualPrice = it.goods[2].actualPrice / 10 / 10,
                amountPerDay = BigDecimal(it.goods[2].amountPerDay / 10.0 / 10.0).setScale(2, 4)
                    .toDouble(),
            )
        )
    }

    /**
     * Mirrors aliPays and passes the wxPay LiveData to DataRepository.wxPay instead.
     */
    fun wxPays(goodId: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.wxPay(wxPay, errorState, goodId)
            }
        }
    }
}
