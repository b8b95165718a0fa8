/*
 * Lets the Unicorn SDK load chat images through Glide. loadImage fetches the url as a Bitmap at
 * its original size, ignoring the requested width and height. It passes the bitmap to the listener
 * once ready; the listener may be null. loadImageSync always returns null, so images arrive only
 * through the asynchronous path.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class Kf_GlideImageLoader(val context: Context) : UnicornImageLoader {
    override fun loadImage(url: String?, width: Int, height: Int, listener: ImageLoaderListener?) {

        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener?.onLoadComplete(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    override fun loadImageSync(url: String?, width: Int, height: Int): Bitmap? {
        return null
    }
}
