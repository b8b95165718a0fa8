/*
 * Factory for AndroidView that builds a VideoView for a raw resource bundled with the app. It
 * attaches a listener that starts the video and loops it once the video is prepared.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.net.Uri
import android.widget.VideoView

import com.welvira.aicut.R

import kotlin.jvm.functions.Function1

internal object VideoViewFactory : Function1<Context, VideoView> {
    override fun invoke(ctx: Context) = VideoView(ctx).apply {
        setVideoURI(Uri.parse("android.resource://${ctx.packageName}/${R.raw.f}"))
        setOnPreparedListener(VideoPreparedListener(this))
    }
}
