/*
 * Binding adapters that copy a bound shared-element transition name onto a LinearLayout,
 * RelativeLayout, ConstraintLayout, TextView or ImageView. All five methods follow the same rule:
 * a null bound value is ignored, and the name is written only when the view has none yet. A name
 * set in XML or by an earlier binding is never replaced.
 */
package com.welvira.aicut.bindingadapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

@Deprecated("该类刚出生就废弃,因用xml赋值方式动画监听执行顺序不一,导致没有动画效果")
class TransitionAnimationBindingAdpater {
    companion object {
        @JvmStatic
        @BindingAdapter("linearLayoutTransition")
        fun setLinearLayoutTransition(linearLayout: LinearLayout, transitionName: String?) {
            // A null value leaves the view untouched.
            if (transitionName == null) return
            // The first name set wins: later binding updates with a different value leave the
            // view's transition name unchanged.
            if (linearLayout.transitionName == null)
                linearLayout.transitionName = transitionName
        }

        @JvmStatic
        @BindingAdapter("relativeLayoutTransition")
        fun setRelativeLayoutTransition(relativeLayout: RelativeLayout, transitionName: String?) {
            if (transitionName == null) return
            if (relativeLayout.transitionName == null)
                relativeLayout.transitionName = transitionName
        }

        @JvmStatic
        @BindingAdapter("constraintLayoutTransition")
        fun setConstraintLayoutTransition(constraintLayout: ConstraintLayout, transitionName: String?) {
            if (transitionName == null) return
            if (constraintLayout.transitionName == null)
                constraintLayout.transitionName = transitionName
        }

        @JvmStatic
        @BindingAdapter("textViewTransition")
        fun setTextViewTransition(textView: TextView, transitionName: String?) {
            if (transitionName == null) return
            if (textView.transitionName == null)
                textView.transitionName = transitionName
        }

        @JvmStatic
        @BindingAdapter("imageViewTransition")
        fun setImageViewTransition(imageView: ImageView, transitionName: String?) {
            if (transitionName == null) return
            if (imageView.transitionName == null)
                imageView.transitionName = transitionName
        }
    }
}
