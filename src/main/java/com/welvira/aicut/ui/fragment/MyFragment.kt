/*
 * Runs the profile tab: it binds MyViewModel, a click proxy and a MyAdapter list to the
 * fragment_my layout, and keeps the shown user in step with the login state.
 * AppViewModel.notifyUserInfo pushes a login flag, and notifyUserInfo either reloads the stored
 * "userInfoBean" from MMKV into myViewModel.userInfo or clears it. Row taps are dispatched by row
 * title. The online-service row shows loading and calls queryVipInfo. vipInfoCallBack then hides
 * the loading, builds a customer-service profile and passes it to Unicorn. Both VIP entries open
 * VipActivity with three shared-element pairs.
 */
package com.welvira.aicut.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.MyAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.MyViewState
import com.welvira.aicut.base.PurchaseInfo
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.ui.BubbingCollectActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.SettingActivity
import com.welvira.aicut.ui.VipActivity
import com.welvira.aicut.utils.SetKFUserInfoCallback
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.utils.toKFString
import com.welvira.aicut.viewmodel.MyViewModel

class MyFragment(

) : BaseFragmentCompant() {


    /**
     * Scoped to this fragment by viewModels, so it is kept across configuration changes while the
     * fragment lives.
     */
    private val myViewModel by viewModels<MyViewModel>()
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appViewModel: AppViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_my, BR.myViewModel, myViewModel)
            .addBindinParam(
                BR.click, ClickProxy()
            )
            .addBindinParam(
                BR.adapter, MyAdapter(requireContext()).apply {
                    // The adapter receives a new lambda here and calls it with each tapped row's
                    // state.
                    this.clickItem = clickItem()
                }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the observe call below, which reads the property.
        appViewModel = appViewModelProvider[AppViewModel::class.java]
        // The owner is the fragment, not viewLifecycleOwner, so the subscription lasts until
        // onDestroy across view recreations.
        appViewModel.notifyUserInfo.observe(this, notifyUserInfo)
        // made when its tab first shows, after MainActivity's notice: it starts from the stored user
        notifyUserInfo.onChanged(isLogin())
        // This emits the result of queryVipInfo, which is started only from the online-service
        // row.
        myViewModel.vipInfo.observe(this, vipInfoCallBack)
    }


    /**
     * Property initialisers run at construction, so this observer already exists when onCreate
     * registers and invokes it.
     */
    private val notifyUserInfo = Observer<Boolean> {
        if (it) {
            val myState = getMmkv().getObject("userInfoBean", UserInfoState::class.java)
            // postValue applies on the main thread later; if several posts arrive first, only the
            // last is delivered.
            myViewModel.userInfo.postValue(myState)
        } else {
            myViewModel.userInfo.postValue(null)
        }
    }


    inner class ClickProxy {


        fun goLogin() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
            }

        }

        fun goVip() {

            // view!! throws if the fragment has no view. Each pair links a header view to a
            // transition name from TransitionAnimationManager.
            val vipPair1 = androidx.core.util.Pair(
                view!!.findViewById<View>(R.id.iv_header),
                TransitionAnimationManager.vipActivity_By_Header_Img
            )
            val vipPair2 = androidx.core.util.Pair(
                view!!.findViewById<View>(R.id.tv_name),
                TransitionAnimationManager.vipActivity_By_Header_Name
            )
            val vipPair3 = androidx.core.util.Pair(
                view!!.findViewById<View>(R.id.iv_arrow),
                TransitionAnimationManager.vipActivity_By_Relative_Center
            )

            startActivity<VipActivity>(
                optionsActivityValues = arrayOf(
                    vipPair1,
                    vipPair2, vipPair3
                )
            )

        }

    }


    /**
     * The tapped View and index are ignored. Dispatch uses only the exact title text, and a title
     * with no branch does nothing.
     */
    private fun clickItem(): (View, MyViewState, Int) -> Unit = { _: View, state: MyViewState, index: Int ->
        when (state.title) {


            "我的会员" -> {


                val vipPair1 = androidx.core.util.Pair(
                    requireView().findViewById<View>(R.id.iv_header),
                    TransitionAnimationManager.vipActivity_By_Header_Img
                )
                val vipPair2 = androidx.core.util.Pair(
                    requireView().findViewById<View>(R.id.tv_name),
                    TransitionAnimationManager.vipActivity_By_Header_Name
                )
                val vipPair3 = androidx.core.util.Pair(
                    requireView().findViewById<View>(R.id.iv_arrow),
                    TransitionAnimationManager.vipActivity_By_Relative_Center
                )

                startActivity<VipActivity>(
                    optionsActivityValues = arrayOf(
                        vipPair1,
                        vipPair2, vipPair3
                    )
                )



            }
            "我的收藏" -> {

            }
            "我的配音作品" -> {
                // Guests are sent to log in. The dubbing collection opens only for a logged-in
                // user.
                if (!isLogin()) {
                    startActivity<LoginActivity>()
                } else {
                    startActivity<BubbingCollectActivity>()
                }


            }
            "在线客服" -> {
                if (!isLogin()) {
                    startActivity<LoginActivity>()
                } else {
                    // The loading shown here stays until vipInfoCallBack hides it.
                    showLoading()
                    myViewModel.queryVipInfo()
                }
            }
            "设置" -> {
                startActivity<SettingActivity>()
            }


        }
    }


    private val vipInfoCallBack = Observer<List<PurchaseInfo?>> {


        // Loading is hidden first, so a throw later in this callback still leaves the loading
        // cleared.
        hideLoading()



        val info = getMmkv().getObject("userInfoBean", UserInfoState::class.java)
        val activity = requireActivity()
        val ysfUserInfo = YSFUserInfo()
        // The default of 0 yields the id "0" when no login int is stored.
        ysfUserInfo.userId =getMmkv().getInt("userInfoLogin",0).toString()
        ysfUserInfo.authToken = info?.token
        // Null purchases are dropped before conversion. info!! throws NullPointerException if no
        // user object is stored.
        ysfUserInfo.data =  it.filterNotNull().toKFString(info!!)
        Unicorn.setUserInfo(ysfUserInfo, SetKFUserInfoCallback(true, activity))


    }





}
