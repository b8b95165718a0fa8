/*
 * Base DialogFragment that builds its whole dialog in onCreateDialog. It inflates the subclass's
 * data-binding layout straight into the window's decor view, then binds the state view model and
 * any extra variables. Next it applies cancelability, gravity, size, a transparent background and
 * window animations. The constructor values fix position and size, while subclasses supply the
 * layout config, the cancel rule and init, which runs last so the binding is ready.
 */
package com.welvira.aicut.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvira.aicut.R

abstract class BaseDialog(
    val location: Int = Gravity.CENTER,
    val height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    val wight: Int = WindowManager.LayoutParams.WRAP_CONTENT
) : DialogFragment() {
    /**
     * Assigned inside onCreateDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDataBinding

    open fun animations(): Int = R.style.base_activity_window_abs

    abstract fun getDataBindingConfig(): DataBindingConfig
    abstract fun init()
    abstract fun canclable(): Boolean // 弹窗是否可取消

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window!!.run {
                val config = getDataBindingConfig()
                // The layout is attached to the decor view (attachToRoot true), so no
                // setContentView call is made.
                binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@BaseDialog.context), config.layout, decorView as ViewGroup, true
                )
                binding.setVariable(config.vmVariableId, config.stateViewModel)

                val bindingParams = config.bindingParams
                run {
                    var i = 0
                    val length = bindingParams.size()
                    while (i < length) {
                        binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
                        i++
                    }
                }

                isCancelable = canclable()

                var attrs = attributes
                attrs?.run {
                    gravity = location
                    // The qualifier is needed because inside attrs.run a bare height means the
                    // layout params' own field; width has no such clash with wight.
                    height = this@BaseDialog.height
                    width = wight
                }

                // 设置背景置透明
                setBackgroundDrawableResource(android.R.color.transparent)
                setAttributes(attrs)
                setWindowAnimations(animations())
                init()
            }

        }
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, tag)
    }
}
