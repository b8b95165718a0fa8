/*
 * A generic activity base that builds its layout from a view binding, draws edge to edge and then
 * offsets content so it clears the system bars. In onCreate the binding root becomes the content
 * view, and a one-shot insets listener pads the root and pushes the top view down. After that,
 * initView and initData run in that order, and finally the bar icon colours are set from
 * getStatusNavigationStatus. gotoActivity opens the login screen when PersonConfig.isLogin is
 * false. Otherwise it fills an Intent through intentValues and starts it, optionally for a result.
 */
package com.welvira.aicut.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import java.io.Serializable

private const val TAG = "BaseActivity"

/**
 * Subclasses supply the binding type VB and must implement getViewBinding, initView and initData.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    //标志位是否已经设置了insets属性
    private var insetsApplied = false

    /**
     * The binding is created on first access, which in onCreate is setContentView, so
     * getViewBinding runs once per instance and every later use shares the same views.
     */
    val binding: VB by lazy {
        getViewBinding()
    }

    abstract fun getViewBinding(): VB

    /**
     * 设置状态栏和导航栏字体颜色，第一个为状态栏，第二个为底部导航栏，true 表示使用深色图标和文字，false 表示使用浅色图标和文字
     */
    open fun getStatusNavigationStatus(): Pair<Boolean, Boolean> {
        // The default gives dark icons and text on both bars, applied at the end of onCreate.
        return Pair(true, true)
    }

    /**
     * 获取顶部的View
     */
    open fun getTopView(): View {
        // Returning the root means the insets listener skips the margin step, so only the root
        // padding is applied unless a subclass overrides this.
        return binding.root
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * Each pair is copied into the intent with the putExtra overload picked by its runtime type,
     * checked in the order written, so a value implementing both Parcelable and Serializable is
     * stored as Parcelable. An empty array leaves the intent unchanged, and a value matching no
     * branch throws IllegalArgumentException.
     */
    fun intentValues(intent: Intent, pair: Array<out Pair<String, Any>>) {
        if (pair.isNotEmpty()) {
            pair.forEach {
                val key = it.first
                val value = it.second
                when (value) {
                    is Int -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Byte -> intent.putExtra(key, value)
                    is Short -> intent.putExtra(key, value)
                    is Char -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Serializable -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is List<*> -> intent.putParcelableArrayListExtra(
                        key,
                        value as ArrayList<out Parcelable>
                    )

                    else -> throw IllegalArgumentException("传递参数超出限制，请检测或添加")
                }
            }
        }
    }

    /**
     * 跳转到指定Activity
     * @param pair 为序列，则跳转传递参数的key值不限制
     * @param callBackValue 为requestCode，默认值为-1
     */
    inline fun <reified A : Activity> gotoActivity(
        pair: Array<out Pair<String, Any>>,
        callBackValue: Int = -1
    ) {
        // When the user is not logged in, LoginActivity opens instead, and A, the extras and the
        // request code are all dropped.
        if (!PersonConfig.isLogin) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        } else {

            val intent = Intent(this, A::class.java)
            intentValues(intent, pair)
            // -1 means no result is wanted; any other value, for example 100, is passed as the
            // requestCode that onActivityResult later receives.
            if (callBackValue == -1) {
                startActivity(intent)
            } else {
                startActivityForResult(intent, callBackValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws under the status and navigation bars, which is why the insets listener
        // below adds padding and margin.
        enableEdgeToEdge()
        setContentView(binding.root)
        // The root is padded by the system-bar insets on the left, right and bottom but not the
        // top. The top inset goes instead into the top margin of getTopView.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            if (insetsApplied) return@setOnApplyWindowInsetsListener insets
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            val topView = getTopView()
            //在某些布局中，marginTop不为0，则需要考虑当前高度
            val topViewMarginTop =
                (topView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            Logger.i(
                TAG,
                "topView.marginTop: ${topViewMarginTop}, systemBars.top: ${systemBars.top}, topViewClass: ${topView::class.java}"
            )
            // The new top margin is the old margin plus the status bar height, for example 16 + 63
            // = 79 px. The other three margins are set to 0.
            if (topView != binding.root) {
                when (topView.layoutParams) {
                    is ConstraintLayout.LayoutParams -> {
                        (topView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                topViewMarginTop + systemBars.top,
                                0,
                                0
                            )
                            // Reassigning layoutParams requests a new layout, so the changed
                            // margin takes effect.
                            topView.layoutParams = this
                        }
                    }

                    is LinearLayout.LayoutParams -> {
                        (topView.layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                topViewMarginTop + systemBars.top,
                                0,
                                0
                            )
                            topView.layoutParams = this
                        }
                    }

                    is RelativeLayout.LayoutParams -> {
                        (topView.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                topViewMarginTop + systemBars.top,
                                0,
                                0
                            )
                            topView.layoutParams = this
                        }
                    }

                    is FrameLayout.LayoutParams -> {
                        (topView.layoutParams as FrameLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                topViewMarginTop + systemBars.top,
                                0,
                                0
                            )
                            topView.layoutParams = this
                        }
                    }

                    else -> Logger.e(TAG, "暂时不支持其它布局...", Throwable("暂时不支持其它布局..."))
                }
            }
            // The flag is set even for the root or an unsupported layout, so later insets
            // dispatches return early and never add the bar height to the margin again.
            insetsApplied = true
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // These run after setContentView, so subclasses can use binding views here.
        initView()
        initData()
        // Bar icon appearance is applied last, reading both halves of getStatusNavigationStatus.
        WindowCompat.getInsetsController(window, binding.root).apply {
            isAppearanceLightStatusBars = getStatusNavigationStatus().first
            isAppearanceLightNavigationBars = getStatusNavigationStatus().second
        }
    }
}
