/*
 * Image binding adapters for ImageView: several attributes load remote images with Glide, each
 * with its own placeholder and error drawable, and others set a background color or a local
 * drawable resource. The URL adapters treat null differently: glideVideoUrl skips loading,
 * glideUrl loads an empty model without options, and glideGifUrl and glideHeaderUrl pass null on
 * to Glide unchanged.
 */
package com.welvira.aicut.bindingadapter

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welvira.aicut.R

//图片加载
class ImageViewBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter("glideGifUrl")
        fun glideGifUrls(imageView: ImageView, url: String?) {
            // asGif decodes the source as an animated GIF; no placeholder or error drawable is set
            // here.
            Glide.with(imageView.context)
                .asGif()
                .load(url).into(imageView)
        }

        @JvmStatic
        @BindingAdapter("glideUrl")
        fun glideUrls(imageView: ImageView, url: String?) {
            if (url == null) {
                Glide.with(imageView.context).load("").into(imageView)
            } else {
                // The same drawable is shown while loading and again if the load fails.
                val options = RequestOptions()
                    .placeholder(R.drawable.round_back2)
                    .error(R.drawable.round_back2)
                Glide.with(imageView.context).load(url).apply(options)
                    .into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter("glideVideoUrl")
        fun glideVideoUrls(imageView: ImageView, url: String?) {
            if (url == null) return
            val options = RequestOptions()
                .placeholder(R.drawable.ic_video_default)
                .error(R.drawable.ic_video_default)
            Glide.with(imageView.context).load(url).apply(options)
                .into(imageView)
        }

        //头像
        @JvmStatic
        @BindingAdapter("glideHeaderUrl")
        fun glideheaderUrls(imageView: ImageView, url: String?) {
            val options = RequestOptions()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
            Glide.with(imageView.context).load(url).apply(options)
                .into(imageView)
        }

        //ImageView 背景色
        @JvmStatic
        @BindingAdapter("imageBackColor")
        fun setImgViewColor(imageView: ImageView, @ColorRes color: Int) {
            // color must be a color resource id, not a color value; getColor resolves it through
            // the view's context.
            imageView.setBackgroundColor(imageView.context.getColor(color))
        }

        //ImageView 设置资源src
        @JvmStatic
        @BindingAdapter(value = ["bindSrc"], requireAll = false)
        fun setImgViewImg(imageView: ImageView, imgRes: Int) {
            imageView.setImageResource(imgRes)
        }

        //ImageView 设置网络图片
        @JvmStatic
        @BindingAdapter(
            value = ["onsebindSrcInt", "onsebindSrcUrl"],
            requireAll = false
        )
        /**
         * With requireAll = false a missing attribute arrives as its default, 0 for imgRes and
         * null for url; a null or empty url shows the local resource, otherwise Glide loads the
         * url.
         */
        fun setImgViewImg(imageView: ImageView, imgRes: Int, url: String?) {
            if (url == null || url == "")
                imageView.setImageResource(imgRes)
            else Glide
                .with(imageView.context)
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.round_back2)
                        .error(R.drawable.round_back2)
                )
                .into(imageView)
        }

    }
}
