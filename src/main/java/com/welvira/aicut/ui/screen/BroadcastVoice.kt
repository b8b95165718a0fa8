/*
 * Draws one selectable voice card: a 44 dp circular avatar above the nickname, inside a bordered,
 * rounded and padded box. The caller passes isSelected, which switches the border, background and
 * text colours together, so the card keeps no selection state of its own. When the voice id is 0
 * the avatar is a bundled drawable; otherwise Coil loads it asynchronously from
 * voiceBean.getAvatar().
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VoiceBean
import com.welvira.aicut.utils.Logger

/**
 * Log tag for the avatar message below.
 */
private const val TAG = "BroadcastVoice"

@Composable
fun BroadcastVoice(
    voiceBean: VoiceBean,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Selection sets three colours in step: the border here, and the background and nickname
    // colours further down, so change them together.
    val borderColor = if (isSelected) {
        colorResource(R.color.p)
    } else colorResource(R.color.i0)
    ConstraintLayout(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = roundedCornerShape8
            )
            .background(
                color = if (isSelected) {
                    // The fill uses the same roundedCornerShape8 as the border, so it stays inside
                    // the rounded outline.
                    colorResource(R.color.v0)
                } else Color.White,
                shape = roundedCornerShape8
            )
            .padding(12.dp)
    ) {
        // The nickname is placed against the avatar's bottom edge through these references.
        val (headImage, text) = createRefs()
        Image(
            painter = if (voiceBean.id == 0) {
                // Id 0 makes no image request and shows a local drawable instead.
                painterResource(R.drawable.C)
            } else {
                // This logs on each composition that takes this branch, not once per load.
                Logger.i(TAG, "avatar: ${voiceBean.getAvatar()}")
                // The placeholder and the error image are the same drawable, so a slow load looks
                // the same as a failed one.
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(voiceBean.getAvatar())
                        .placeholder(R.drawable.o0)
                        .error(R.drawable.o0)
                        .build()
                )
            },
            contentDescription = "头像",
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .constrainAs(headImage) {
                    // The avatar is pinned to the top-start corner of the padded area.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        )
        Text(
            text = voiceBean.nickname,
            fontSize = 12.sp,
            color = if (isSelected) {
                colorResource(R.color.p)
            } else colorResource(R.color.A),
            modifier = Modifier.constrainAs(text) {
                // Linking both start and end centres the nickname horizontally, while the avatar
                // stays at the start edge.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(headImage.bottom, margin = 12.dp)
            },
        )
    }
}
