/*
 * Renders one selectable 64 dp music tile: a cover image, an optional border and, when the item
 * has a non-empty url, an overlay icon drawn on top. An id of 0 marks a special entry that is
 * bordered whether or not it is selected and shows a bundled drawable instead of a loaded cover.
 * Other items load their cover through Coil, with one drawable used both as placeholder and as
 * error image. The selected and highlighted flags only pick the border color and which overlay
 * drawable appears.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.MusicBean
import com.welvira.aicut.utils.Logger

/**
 * Tag for the cover log message written while the image request is built.
 */
private const val TAG = "MusicCard"

@Composable
fun MusicCard(
    musicBean: MusicBean,
    selected: Boolean,
    modifier: Modifier,
    highlighted: Boolean // 是否高亮显示
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .run {
                // For the id 0 entry only the border color follows selection, for example p when
                // selected and i0 otherwise.
                if (musicBean.id == 0) {
                    border(
                        width = 1.5.dp,
                        color = colorResource(id = if (selected) R.color.p else R.color.i0),
                        shape = roundedCornerShape8
                    )
                } else if (selected) {
                    border(
                        width = 1.5.dp,
                        color = colorResource(id = R.color.p),
                        shape = roundedCornerShape8
                    )
                } else {
                    // Unselected regular items return the modifier unchanged, so they get no
                    // border at all.
                    this
                }
            }
            .size(64.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Only non-zero ids go through the async painter; the id 0 entry never issues an image
        // request.
        Image(
            painter = if (musicBean.id == 0) painterResource(id = R.drawable.C) else
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(musicBean.getCover().also {
                            // Runs whenever this request is rebuilt, which happens on each
                            // recomposition of a non-zero item.
                            Logger.i(TAG, "avatar: ${musicBean.getCover()}")
                        })
                        .placeholder(R.drawable.o0)
                        .error(R.drawable.o0)
                        .build()
                ),
            contentDescription = "None",
            modifier = Modifier.clip(roundedCornerShape8)
        )
        // The overlay needs a non-empty url. H is shown only when highlighted and selected are
        // both true, otherwise E, so highlighted without selected shows E.
        if (musicBean.getUrl().isNotEmpty()) {
            Image(
                ImageBitmap.imageResource(
                    id =
                    if (highlighted && selected) R.drawable.H
                    else R.drawable.E
                ), contentDescription = "None"
            )
        }
    }
}
