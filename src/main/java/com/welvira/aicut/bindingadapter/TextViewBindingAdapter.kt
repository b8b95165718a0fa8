/*
 * Binding adapters for TextView colour, size, scrolling and clickable spans. The marquee adapter
 * installs scrolling plus the given scroll and touch listeners, and marqueeScroll then sets the
 * vertical scroll offset directly. privacy sets spanned text and link handling together.
 */
package com.welvira.aicut.bindingadapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

class TextViewBindingAdapter {
    companion object {
        @BindingAdapter(value = ["textColor"], requireAll = false)
        @JvmStatic
        fun setTextColor(textView: TextView, color: Int?) {
            // The value is a colour resource id resolved through the context, not a colour int;
            // null leaves the current colour.
            if (color != null)
                textView.setTextColor(textView.context.getColor(color))
        }

        @BindingAdapter("textSize")
        @JvmStatic
        fun setTextSize(textView: TextView, size: Float) {
            val scale: Float = textView.context.resources.displayMetrics.density;
            // The value is multiplied by screen density and 0.5 is added, e.g. 14 at density 3.0
            // becomes 42.5; the textSize setter then takes that number as sp.
            textView.textSize = (size * scale + 0.5).toFloat();
        }

        /**
         * 自动滚动文字
         */
        @BindingAdapter(value = ["marquee", "marqueeScrollListener", "marqueeTouchListener"])
        @JvmStatic
        fun marqueeText(
            textView: TextView,
            marquee: Boolean,
            onScrollChangeListener: View.OnScrollChangeListener,
            touchListener: View.OnTouchListener
        ) {
            // All three attributes are required; with marquee false neither scrolling nor the
            // listeners are set, and nothing set earlier is removed.
            if (marquee) {
                textView.movementMethod = ScrollingMovementMethod.getInstance()
                textView.setOnScrollChangeListener(onScrollChangeListener)
                textView.setOnTouchListener(touchListener)
            }
        }


        @BindingAdapter(value = ["marqueeScroll"])
        @JvmStatic
        fun marqueeScrollText(textView: TextView, marqueeCount: Int) {
            // Scrolls to an absolute vertical offset in pixels; the horizontal offset stays 0.
            textView.scrollTo(0, marqueeCount)
        }

        @BindingAdapter(value = ["scrollText"])
        @JvmStatic
        fun marqueeScrollText2(textView: TextView, scroll: Boolean) {
            textView.movementMethod = ScrollingMovementMethod.getInstance()
        }


        @JvmStatic
        @BindingAdapter("privacy")
        fun privacyText(textView: TextView, spannble: SpannableString) {
            textView.text = spannble
            // LinkMovementMethod is needed for ClickableSpan parts of the text to receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
