/*
 * Gives every screen a shared setup and shared helpers. onCreate styles the status bar and lets
 * the subclass create its ViewModels. It then observes network state, inflates the layout from the
 * subclass's DataBindingConfig, binds the state model and extra variables, and only then stores
 * the binding. Navigation helpers that carry extras put them on the Intent through intentValues,
 * which chooses the putExtra call by each value's runtime type, and the shared-element variants
 * add a scene transition bundle. ViewModels come from either a lazily cached per-activity provider
 * or an application-wide one, login and VIP checks read the default MMKV store, and one loading
 * dialog is created once and reused.
 */
package com.welvira.aicut.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelvovik.ui.LoadingDialog
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import com.welvira.aicut.R
import com.welvira.aicut.app.BasicApplication
import com.welvira.aicut.net.state.NetworkStateManager
import com.welvira.aicut.utils.LoadingUtils

import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivityCompant : AppCompatActivity() {

    /**
     * 判断是否处于测试状态
     */
    fun isDebug(): Boolean {
        // Kotlin parses this as (flags and FLAG_DEBUGGABLE) != 0, so the result is true only when
        // the debuggable bit is set in the application flags.
        return null != applicationContext?.applicationInfo && applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * ViewModel生命周期适配
     */
    private var factory: ViewModelProvider.Factory? = null
    /**
     * Both fields are created lazily on first use and then reused for this activity's lifetime:
     * factory by getAppFactory and activityProvider by getActivityViewModel.
     */
    private var activityProvider: ViewModelProvider? = null

    //当前的Activity的TAG
    private var TAG: String = javaClass.name
    /**
     * The tag defaults to the fully qualified class name until setTAG replaces it.
     */
    fun getTAG(): String {
        return TAG
    }

    fun setTAG(TAG: String) {
        this.TAG = TAG
    }

    //LoadingDialog
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 临时缓存
     */
    var mmkv: MMKV = MMKV.defaultMMKV()!!

    //当前的界面的ViewDataBinding对象
    private var binding: ViewDataBinding? = null

    fun getBinding(): ViewDataBinding {
        // The !! throws a NullPointerException if this is called before onCreate has assigned the
        // binding.
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContentView, and initViewModel runs before getDataBindingConfig, so
        // the config can hand over ViewModels created in initViewModel.
        changeStateBar()
        //初始化ViewModel
        initViewModel()
        //关联生命周期观察者
        lifecycle.addObserver(NetworkStateManager.instance)
        //关联布局
        val dataBindingConfig = getDataBindingConfig()
        // The layout comes from the subclass's config, and setting this activity as lifecycleOwner
        // lets LiveData bound in the layout update only while the activity is active.
        val _binding: ViewDataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, dataBindingConfig.layout)
        _binding.lifecycleOwner = this
        //将初始化数据与控件绑定
        _binding.setVariable(dataBindingConfig.vmVariableId, dataBindingConfig.stateViewModel)
        val bindingParams = dataBindingConfig.bindingParams
        var i = 0
        val length: Int = bindingParams.size()
        // Each extra variable is bound by its variable id at index i; with no extra params the
        // loop is skipped.
        while (i < length) {
            _binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }
        // The binding is assigned last, so until this point getBinding throws instead of returning
        // a partly bound object.
        binding = _binding
    }

    /**
     * 设置状态栏颜色
     */
    open fun changeStateBar() {
        ImmersionBar.with(this).apply {
            // Passing false keeps light status bar icons; the bar color comes from the
            // status_bar_db resource, and init applies both settings.
            statusBarDarkFont(false)
            statusBarColorInt(resources.getColor(R.color.status_bar_db))
            init()
        }
    }

    /**
     * 初始化ViewModel
     */
    open fun initViewModel() {}

    /**
     * 初始化数据绑定配置
     */
    abstract fun getDataBindingConfig(): DataBindingConfig

    override fun onPause() {
        super.onPause()
        // Analytics page timing ends on every onPause and begins on every onStart, keyed by the
        // subclass's simple name, so each screen type reports as its own page.
        TalkingDataSDK.onPageEnd(this, javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        TalkingDataSDK.onPageBegin(this, javaClass.simpleName)
    }

    /**
     * @param msg 信息
     * @param cancelable 点击返回按钮关闭
     * @param outside 点击外部是否可以取消显示
     */
    fun showLoading(msg: String = "加载中", cancelable: Boolean = false, outside: Boolean = false) {
        // Posting to the UI thread lets callers use this from any thread. The dialog is built only
        // on the first call, so cancelable and outside take effect only then; later calls reuse it
        // and just show it with the new message.
        runOnUiThread {
            if (null == mLoadingDialog) {
                mLoadingDialog = LoadingUtils.showLoading(
                    this@BaseActivityCompant,
                    msg,
                    cancelable,
                    outside
                )
            }
            mLoadingDialog?.apply {
                show()
                setProgress(msg)
            }
        }
    }

    /**
     * 隐藏弹出提示框
     */
    fun hideLoading() {
        // The dialog is dismissed but the reference is kept, so the next showLoading reuses the
        // same dialog.
        mLoadingDialog?.let {
            it.dismiss()
        }
    }

    /**
     * 权限申请完成之后的结果返回
     */
    open fun permissionsSuccess() {}

    /**
     * 权限申请取消的结果返回
     */
    open fun permissionsCancel() {
        // By default a refused permission request closes the screen; subclasses may override this.
        finish()
    }

    /**
     * 判断是否Vip
     */
    fun isVip(): Boolean {
        val userInfoState = mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)
        // Missing stored user info, or a vipGrade of 0 or less, means not VIP; for example, a
        // vipGrade of 2 gives true.
        return null != userInfoState && userInfoState.vipGrade > 0
    }

    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        // A missing key yields the default of -1, so any stored value other than -1 counts as
        // logged in; for example, a stored 0 gives true.
        return mmkv.decodeInt("userInfoLogin", -1) != -1
    }

    /**
     * 跳转界面
     * @param pair Array<out Pair<String, Any?>>
     * @param callBackValue 为-1时不等待返回结果
     */
    inline fun <reified A : Activity> gotoActivity(
        vararg pair: Pair<String, Any?>,
        callBackValue: Int = -1
    ) {
        val intent = Intent(this, A::class.java)
        intentValues(intent, *pair)
        // A value of -1 starts the screen without waiting for a result. Any other value becomes
        // the request code; for example, 100 makes the result arrive with requestCode 100.
        if (callBackValue == -1)
            this.startActivity(intent)
        else
            this.startActivityForResult(intent, callBackValue)
    }

    /**
     * 跳转界面
     * @param valuePair Array<out Pair<String, Any>>
     * @param viewPair Array<androidx.core.util.Pair<android.view.View, String>>
     * @throws NullPointerException 如果viewPair为空，启动这个方法会有异常
     */
    inline fun <reified A : Activity> gotoActivityAnimation(
        vararg valuePair: Pair<String, Any>,
        viewPair: Array<androidx.core.util.Pair<View, String>>
    ) {
        val intent = Intent(this, A::class.java)
        intentValues(intent, *valuePair)
        // An empty viewPair throws a NullPointerException before anything starts; otherwise the
        // given views become shared elements in the transition bundle.
        if (viewPair.isNotEmpty()) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                *viewPair
            )
            ContextCompat.startActivity(this, intent, options.toBundle())
        } else throw NullPointerException("关联的控件不可以不设置")
    }

    /**
     * 设置intent的值
     * @param intent Intent
     * @param pair Array<out Pair<String, Any?>>
     */
    fun intentValues(intent: Intent, vararg pair: Pair<String, Any?>): Intent {
        return intent.apply {
            if (pair.isNotEmpty()) {
                for ((key, value) in pair) {
                    // The first matching type wins, so a String or a primitive wrapper never
                    // reaches the Parcelable branch. A null value matches no branch and throws
                    // IllegalArgumentException, and so does any unlisted type.
                    when (value) {
                        is Int -> putExtra(key, value)
                        is String -> putExtra(key, value)
                        is Float -> putExtra(key, value)
                        is Double -> putExtra(key, value)
                        is Long -> putExtra(key, value)
                        is Byte -> putExtra(key, value)
                        is Short -> putExtra(key, value)
                        is Char -> putExtra(key, value)
                        is Boolean -> putExtra(key, value)
                        is Parcelable -> putExtra(key, value)
                        is IntArray -> putExtra(key, value)
                        is List<*> -> {
                            // An empty list passes all() and is stored as an empty Parcelable
                            // ArrayList. A mixed list is stored as a Serializable ArrayList
                            // instead, so its elements must be Serializable to be sent.
                            if (value.all { it is Parcelable })
                                putParcelableArrayListExtra(key, ArrayList(value.filterIsInstance<Parcelable>()))
                            else
                                putExtra(key, ArrayList(value))
                        }
                        else -> {
                            throw IllegalArgumentException("传递参数超出限制，请检测或添加");
                        }
                    }
                }
            }
        }
    }

    /**
     * A vararg parameter compiles to an array, so this overload and the extension below need
     * distinct JVM names to avoid clashing with the vararg version.
     */
    @JvmName("intentValuesOf")
    fun intentValues(intent: Intent, pair: Array<out Pair<String, Any?>>): Intent = intentValues(intent, *pair)

    /** The values go into this intent. */
    @JvmName("putIntentValues")
    fun Intent.intentValues(vararg pair: Pair<String, Any?>): Intent = intentValues(this, *pair)

    /** An intent for screen A, to start as the caller likes. */
    inline fun <reified A : Activity> intentValues(): Intent = Intent(this, A::class.java)

    /**
     * This starts cls with no extras and no transition.
     */
    fun gotoActivity(cls: Class<out Activity>) {
        startActivity(Intent(this, cls))
    }

    /** Starts cls with the values, its shared elements moving from the given views. */
    fun gotoActivityOptions(
        cls: Class<out Activity>,
        values: Array<out Pair<String, Any?>>,
        views: Array<androidx.core.util.Pair<View, String>>
    ) {
        // Unlike gotoActivityAnimation, this method makes no check for an empty views array.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *views)
        ContextCompat.startActivity(this, intentValues(Intent(this, cls), values), options.toBundle())
    }

    /** Starts cls with the values, the one view moving as the shared element named name. */
    fun gotoActivityByView(cls: Class<out Activity>, view: View, name: String, vararg pair: Pair<String, Any?>) {
        // The single view and its name are wrapped into the one-element array that
        // gotoActivityOptions expects.
        gotoActivityOptions(cls, pair, arrayOf(androidx.core.util.Pair(view, name)))
    }

    /**
     * 获取全局的Application的ViewModel提供者
     */
    fun getAppViewModelProvider(): ViewModelProvider {
        // The application, cast to BasicApplication, is the store owner, so ViewModels obtained
        // here live in the application's store rather than this activity's. The cast fails for any
        // other Application class.
        return ViewModelProvider(
            applicationContext as BasicApplication,
            getAppFactory(this)
        )
    }

    /**
     * 获取全局的Application的ViewModel工厂
     */
    fun getAppFactory(activity: Activity): ViewModelProvider.Factory {
        val application = checkApplication(activity)
        // The factory is created once per activity instance and reused on later calls.
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory(application)
        }
        return factory!!
    }

    /**
     * 检测Application
     */
    private fun checkApplication(activity: Activity): Application {
        // This throws IllegalStateException only when the activity has no application yet.
        return activity.application
            ?: throw IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.")
    }

    /**
     * 获取相同的ViewModel
     */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (null == activityProvider) {
            // This activity is the store owner, so asking for the same class returns the same
            // instance for this activity, and that instance survives configuration changes.
            activityProvider = ViewModelProvider(this)
        }
        return activityProvider!!.get(modelClass)
    }

    /**
     * 打开应用详情设置页
     */
    private fun actionPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI built from this app's package name makes the settings screen open on
        // this app's details page.
        intent.data = Uri.fromParts(
            "package",
            packageName, null
        )
        startActivity(intent)
        // Finishing after launching settings means that returning from settings does not land back
        // on this screen.
        finish()
    }
}
