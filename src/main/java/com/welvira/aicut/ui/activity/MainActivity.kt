/*
 * Hosts the main screen: a four-page ViewPager2 driven by a tab bar with custom tab views, a
 * back-press confirmation dialog, and the login refresh. Each resume either refreshes a logged-in
 * user's info through LoginViewModel or, for a user with no stored id, requests an anonymous login
 * with a hashed id. initData observes the view model's anonymous-user state and stores a
 * successful result in PersonConfig unless the phone-login flag is set. The tab selection listener
 * swaps icons and label colors using two icon lists indexed by tab position.
 */
package com.welvira.aicut.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvira.aicut.R
import com.welvira.aicut.databinding.ActivityMainBinding
import com.welvira.aicut.databinding.TabMainBinding
import com.welvira.aicut.ui.fragment.BatchEditFragment
import com.welvira.aicut.ui.fragment.CreateFragment
import com.welvira.aicut.ui.fragment.HomeFragment
import com.welvira.aicut.ui.fragment.MineFragment
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import hash.HashUtil
import java.util.UUID

private const val TAG = "MainActivity"

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {
    companion object {
        /**
         * Starts this activity with a plain explicit intent carrying no extras or flags.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private val loginViewModel: LoginViewModel by viewModels()

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Called from onResume when not logged in, so it can repeat on every resume until a user id is
     * stored; market channels and users with an existing id return without a request.
     */
    private fun anonymousLogin() {
        if (Utils.isMarketChannel()) return
        val userID = PersonConfig.userID
        Log.i(TAG, "anonymousLogin -> userId: $userID")
        if (userID.isNotEmpty()) return
        // Anonymous id derived from a random UUID and the current time
        val uuid = UUID.randomUUID()
        val time = System.currentTimeMillis()
        // Hashing the UUID and time together gives a different id on each call.
        val id = HashUtil.hexDigest("$uuid$time")
        // Launched in the view model's scope, so the request is not tied to this activity
        // instance.
        loginViewModel.viewModelScope.launch { loginViewModel.anonymousLogin(id) }
    }

    private fun initBackCallback() {
        // The callback is registered enabled and without a lifecycle owner, so it intercepts every
        // back press; the activity finishes only through the dialog's positive button.
        onBackPressedDispatcher.addCallback {
            AlertDialog.Builder(this@MainActivity)
                .setTitle(R.string.E0)
                .setMessage(R.string.l)
                .setNegativeButton(R.string.t) { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton(R.string.C) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.show()
        }
    }

    override fun initData() {
        // Observing with this activity as owner delivers states only while it is at least started.
        loginViewModel.anonymousUserInfoState.asLiveData().observe(this) { uiState ->
            when (uiState) {
                is UiState.Loading -> Logger.i(TAG, "initData -> loading...")
                is UiState.Success -> {
                    // When the phone-bound login flag is set, the result is only logged, so
                    // anonymous user info never overwrites that login.
                    if (PersonConfig.userLoginPhoneState) {
                        Log.i(
                            TAG,
                            "initData -> 手机号绑定登陆状态 -> userInfo: ${uiState.data}, hashCode: ${uiState.data.hashCode()} "
                        )
                        return@observe
                    }
                    Log.i(
                        TAG,
                        "initData -> userInfo: ${uiState.data}, hashCode: ${uiState.data.hashCode()} "
                    )
                    PersonConfig.setUserInfo(uiState.data)
                }

                is UiState.Error -> {
                    // A null exception message is shown as the text "null".
                    Toast.makeText(
                        this@MainActivity,
                        uiState.exception.message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun initView() {
        initBackCallback()
        // These lists and the titles share index order with pager positions 0 to 3; adding a page
        // means extending all three and getItemCount.
        val iconUnselectedList = listOf(
            R.drawable.W,
            R.drawable.U,
            R.drawable.S,
            R.drawable.Y,
        )
        val iconSelectedList = listOf(
            R.drawable.V,
            R.drawable.T,
            R.drawable.R,
            R.drawable.X,
        )
        val titles = listOf(
            getString(R.string.b0),
            getString(R.string.o),
            getString(R.string.e),
            getString(R.string.s0),
        )
        // The selection listener is added after attach, so the initial selection of tab 0 is not
        // reported through it and is sent here instead.
        Utils.sendTalkingDataEvent("主页tab_首页")
        binding.viewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun getItemCount(): Int {
                return 4
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> HomeFragment.newInstance()
                    1 -> BatchEditFragment.newInstance()
                    2 -> CreateFragment.newInstance()
                    3 -> MineFragment.newInstance()
                    else -> HomeFragment.newInstance()
                }
            }
        }
        // A limit of 4 keeps all four fragments alive once created.
        binding.viewPager.offscreenPageLimit = 4
        // Arguments are autoRefresh true and smoothScroll false, so tab clicks jump pages without
        // animation.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            val tabBinding = TabMainBinding.inflate(layoutInflater)
            tab.customView = tabBinding.root
            tabBinding.label.text = titles[position]
            // Tab 0 starts in the selected style because it is the initially selected tab.
            tabBinding.icon.setImageResource(
                if (position == 0) iconSelectedList[position] else iconUnselectedList[position]
            )
            tabBinding.label.setTextColor(
                if (position == 0) getColor(R.color.p) else getColor(R.color.e0)
            )
        }.attach()
        // Swiping is disabled; pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null or unknown position yields an empty event name, which is still sent.
                val eventName = when (tab?.position) {
                    0 -> "主页tab_首页"
                    1 -> "主页tab_批量剪辑"
                    2 -> "主页tab_ai创作"
                    3 -> "主页tab_我的"
                    else -> ""
                }
                Utils.sendTalkingDataEvent(eventName)
                tab?.apply {
                    // A tab without a custom view makes onTabSelected return without restyling.
                    TabMainBinding.bind(this.customView ?: return)
                        .apply {
                            icon.setImageResource(iconSelectedList[tab.position])
                            label.setTextColor(this@MainActivity.getColor(R.color.p))
                        }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    TabMainBinding.bind(this.customView ?: return)
                        .apply {
                            icon.setImageResource(iconUnselectedList[tab.position])
                            label.setTextColor(this@MainActivity.getColor(R.color.e0))
                        }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // User info is re-fetched on every resume while logged in.
        if (PersonConfig.isLogin) {
            loginViewModel.viewModelScope.launch { loginViewModel.getUserInfo(PersonConfig.userID) }
        } else {
            anonymousLogin()
        }
    }
}
