/*
 * Base fragment that inflates a data-binding layout described by the subclass and keeps the host
 * activity, which onAttach sets and most helpers read. It hands out ViewModels at fragment,
 * activity and application scope, caching each provider on first use. Intent helpers turn
 * key/value pairs into typed extras and start activities, optionally with shared-element
 * transitions. A single reused loading dialog is shown and hidden on request, and login and VIP
 * checks read values stored in MMKV.
 */
package com.welvira.aicut.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelvovik.ui.LoadingDialog
import com.tencent.mmkv.MMKV
import com.welvira.aicut.app.BasicApplication
import com.welvira.aicut.net.state.NetState
import com.welvira.aicut.net.state.NetworkStateManager
import com.welvira.aicut.utils.LoadingUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragmentCompant : Fragment() {
    /**
     * The JVM getter is renamed so it does not clash with Fragment's own getActivity(); reading it
     * before onAttach throws UninitializedPropertyAccessException.
     */
    @get:JvmName("getCompatActivity")
    lateinit var activity: AppCompatActivity
    /**
     * Guards loadInitData so it runs once even when onCreateAnimation is called for several
     * transitions.
     */
    private var animationLoaded = false
    private var binding: ViewDataBinding? = null
    /**
     * Created on the first showLoading call and then reused, so later calls keep that first call's
     * cancel settings.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null
    private var factory //fragment默认的ViewModel工厂类
            : ViewModelProvider.Factory? = null

    /**
     * Read at construction; the !! makes construction fail if defaultMMKV returns null.
     */
    val mmkv: MMKV = MMKV.defaultMMKV()!!

    /** The store itself, as the fragments call it; getObject reads a stored Parcelable. */
    @JvmName("getMmkvStore")
    fun getMmkv(): MMKV = mmkv
    /**
     * Returns whatever decodeParcelable gives for the key, so a missing key yields null.
     */
    fun <T : Parcelable> MMKV.getObject(key: String, type: Class<T>): T? = decodeParcelable(key, type)

    /**
     * 优先执行动画完成后的方法
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Runs on the fragment's lifecycleScope, so a fragment destroyed within the 280 ms delay
        // never reaches loadInitData.
        lifecycleScope.launch {
            delay(280)
            if (!animationLoaded) {
                animationLoaded = true
                loadInitData()
            }
        }
        // The animation is returned unchanged; the data load waits on a fixed delay, not on the
        // animation's end.
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val config = getDataBindingConfig()
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, config.layout, container, false)
        // Makes LiveData bound in the layout update only while this fragment is active.
        binding.lifecycleOwner = this
        binding.setVariable(config.vmVariableId, config.stateViewModel)
        val bindingParams = config.bindingParams
        var i = 0
        val length = bindingParams.size()
        // Copies each extra variable by index, in addition to the state view model.
        while (i < length) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册监听
        NetworkStateManager.instance.networkStateCallback
            .observe(viewLifecycleOwner) { netState: NetState -> onNetworkStateChanged(netState) }
    }

    /**
     * 网络变化监听 子类重写
     *
     * @param netState 网络状态
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * Called at most once, about 280 ms after the first onCreateAnimation.
     */
    fun loadInitData() {}
    abstract fun getDataBindingConfig(): DataBindingConfig

    val isDebug: Boolean
        /**
         * 是否是debug模式
         *
         * @return 是否是debug模式
         */
        get() = activity.applicationContext.applicationInfo != null && activity.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun getBinding(): ViewDataBinding {
        isDebug
        // Throws if called before onCreateView has stored the binding.
        return binding!!
    }

    /**
     * fragment级别取得ViewModel的方法
     */
    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        // Scoped to this fragment's store, so the same class returns the same instance for the
        // fragment's life.
        if (fragmentProvider == null) {
            //生命周期绑定在fragment里
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }

    /**
     * 使用ViewModel——Activity级别
     *
     * @param modelClass ViewModel类型
     * @param <T>        ViewModel泛型
     * @return ViewModel
    </T> */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        //生命周期绑定在activity里
        if (activityProvider == null) {
            // Scoped to the host activity, so fragments of one activity share the instance.
            activityProvider = ViewModelProvider(activity)
        }
        return activityProvider!![modelClass]
    }

    /**
     * 使用ViewModel——进程级别
     *
     * @return ViewModel
     */
    val appViewModelProvider: ViewModelProvider
        get() = ViewModelProvider(
            activity.applicationContext as BasicApplication,
            getAppFactory(activity)
        )

    /**
     * Each call to appViewModelProvider builds a new provider over the application's store, but
     * the factory is created once and cached.
     */
    private fun getAppFactory(activity: Activity): ViewModelProvider.Factory {
        checkActivity(this)
        val application = checkApplication(activity)
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }
        return factory!!
    }

    private fun checkActivity(fragment: BaseFragmentCompant) {
        if (fragment.activity == null) {
            throw IllegalStateException("Can't create ViewModelProvider for detached fragment")
        }
    }

    private fun checkApplication(activity: Activity): Application {
        // A null application means the activity is not yet attached, which is reported as an
        // IllegalStateException.
        val application = activity.application
            ?: throw IllegalStateException(
                "Your activity/fragment is not yet attached to "
                        + "Application. You can't request ViewModel before onCreate call."
            )
        return application
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host is not an AppCompatActivity.
        activity = context as AppCompatActivity
    }

    /**
     * 跳转Activity ——Intent的封装
     * 例如：
     * gotoActivity<WebViewActivity>(arrayOf(
     * "uri" to uri,
     * "switch" to true
     * ))
     */
    inline fun <reified A : Activity> gotoActivity(
        pair: Array<Pair<String, Any?>>,
        callBackValue: Int = -1
    ) {
        val context = context
        val intent = Intent(context, A::class.java)
        intentValues(intent, pair)
        // -1 starts the activity plainly; any other value is used as the request code for
        // startActivityForResult.
        if (callBackValue == -1)
            startActivity(intent)
        else
            startActivityForResult(intent, callBackValue)
    }

    /**
     * 跳转Activity—带共享动画
     * 例如：
     * gotoActivityAnimation<WebViewActivity>(viewPair = arrayOf(Pair(binding.btnLogin, "transition"))
     * )
     */
    inline fun <reified A : Activity> gotoActivityAnimation(
        valuePair: Array<Pair<String, Any?>>? = null,
        viewPair: Array<androidx.core.util.Pair<View, String>>
    ) {
        val context = context
        val intent = Intent(context, A::class.java)
        intentValues(intent, valuePair)
        // An empty view array throws after the intent is built, so no activity starts.
        if (viewPair.isEmpty()) throw NullPointerException("关联的控件不可以为空")
        val compat = viewPair.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                *it
            )
        } //关键步骤，创建单个或者多个元素的共享视图
        ContextCompat.startActivity(requireActivity(), intent, compat.toBundle());//开始执行动画
    }

    /**
     * Null or empty input adds no extras. Each pair is routed by the runtime type of its value, in
     * branch order, so a List that is also Parcelable goes in as a Parcelable. For example "uri"
     * to "a" becomes a String extra and "n" to 3 an Int extra.
     */
    fun intentValues(intent: Intent, pair: Array<out Pair<String, Any?>>?) {
        pair?.let {
            if (it.isNotEmpty())
                it.forEach {
                    when (it.second) {
                        is Int -> {
                            intent.putExtra(it.first, it.second as Int)
                        }

                        is Boolean -> {
                            intent.putExtra(it.first, it.second as Boolean)
                        }

                        is String -> {
                            intent.putExtra(it.first, it.second as String)
                        }

                        is Float -> {
                            intent.putExtra(it.first, it.second as Float)
                        }

                        is Double -> {
                            intent.putExtra(it.first, it.second as Double)
                        }

                        is Long -> {
                            intent.putExtra(it.first, it.second as Long)
                        }

                        is Byte -> {
                            intent.putExtra(it.first, it.second as Byte)
                        }

                        is Short -> {
                            intent.putExtra(it.first, it.second as Short)
                        }

                        is Char -> {
                            intent.putExtra(it.first, it.second as Char)
                        }

                        is Parcelable -> {
                            intent.putExtra(it.first, it.second as Parcelable)
                        }

                        is List<*> -> {
                            val list = it.second as List<*>
                            // all() is true for an empty list, so an empty list is sent as an
                            // empty Parcelable list; a list with any non-Parcelable item is sent
                            // as a Serializable ArrayList.
                            if (list.all { item -> item is Parcelable })
                                intent.putParcelableArrayListExtra(
                                    it.first,
                                    ArrayList(list.filterIsInstance<Parcelable>())
                                )
                            else
                                intent.putExtra(it.first, ArrayList(list))
                        }

                        is IntArray -> {
                            intent.putExtra(it.first, it.second as IntArray)
                        }

                        else -> throw IllegalArgumentException("传递参数超出限制，请检测或添加")
                    }
                }
        }
    }

    /** Starts screen A with the values, its shared elements moving from the given views. */
    inline fun <reified A : Activity> startActivity(
        values: Array<out Pair<String, Any?>>? = null,
        optionsActivityValues: Array<androidx.core.util.Pair<View?, String>>? = null
    ) {
        val intent = Intent(context, A::class.java)
        intentValues(intent, values)
        // Null or empty view pairs start the activity without a transition bundle.
        if (optionsActivityValues.isNullOrEmpty()) startActivity(intent)
        else startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *optionsActivityValues).toBundle())
    }

    /** Opens screen A. */
    inline fun <reified A : Activity> intentValues(): Intent =
        Intent(context, A::class.java).also { startActivity(it) }

    /**
     * Renamed because both intentValues overloads take an array of Pair on the JVM and would
     * otherwise have the same signature.
     */
    @JvmName("intentValuesAny")
    fun intentValues(intent: Intent, vararg pair: Pair<Any, Any?>) {
        // Keys are converted with toString, so 1 to true arrives under the key "1".
        intentValues(intent, pair.map { it.first.toString() to it.second }.toTypedArray())
    }

    fun showLoading(msg: String = "加载中", cancelable: Boolean = false, outside: Boolean = false) {
        if (mLoadingDialog == null)
            mLoadingDialog =
                LoadingUtils.showLoading(requireActivity(), msg, cancelable, outside)
        // If LoadingUtils returns null, nothing is shown; otherwise each call re-shows the dialog
        // and updates its message.
        if (mLoadingDialog != null) {
            mLoadingDialog!!.show()
            mLoadingDialog!!.setProgress(msg)
        }
    }

    fun hideLoading() {
        // Only dismisses, so the same instance is reused by the next showLoading.
        mLoadingDialog?.dismiss()
    }

    /**
     * 是否是VIP用户
     */
    fun isVip(): Boolean {
        val userInfoState = mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)
        // No stored UserInfoState counts as not VIP; a vipGrade of 0 also counts as not VIP, and 1
        // or more counts as VIP.
        return userInfoState != null && userInfoState.vipGrade > 0
    }

    fun isLogin(): Boolean {
        // The login is the stored user id, as the activities read it; -1 (none stored) is logged out.
        return mmkv.decodeInt("userInfoLogin", -1) != -1
    }
}
