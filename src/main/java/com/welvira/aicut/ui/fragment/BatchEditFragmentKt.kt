package com.welvira.aicut.ui.fragment

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topStartBottomEndRoundedCornerShape8
import com.welvira.aicut.utils.Utils

/**
 * Renders one slot of the batch list: a selected video, or a placeholder marked by Uri.EMPTY.
 */
@Composable
private fun VideoMaterialCard(
    showDelete: Boolean,
    videoUploadBean: VideoUploadBean,
    modifier: Modifier,
    map: Map<Uri, String>,
    list: SnapshotStateList<VideoUploadBean>,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clip(roundedCornerShape8)
            .background(Color.White)
            .border(0.5.dp, colorResource(id = R.color.g), roundedCornerShape8),
        contentAlignment = Alignment.Center
    ) {
        // The first frame is fetched on every recomposition of this card, including for the empty
        // placeholder whose Uri is Uri.EMPTY; that call must return a bitmap for an empty Uri too.
        Image(
            bitmap = Utils.getVideoFirstFrame(context, videoUploadBean.videoUri).asImageBitmap(),
            contentDescription = "图片",
            modifier = Modifier.clip(roundedCornerShape8),
            contentScale = ContentScale.Crop
        )
        // Only a real video gets a status label; an entry missing from the map falls back to the
        // default string, and the background colour switches on isSuccess.
        if (videoUploadBean.videoUri != Uri.EMPTY) {
            Text(
                text = map[videoUploadBean.videoUri] ?: stringResource(R.string.m1),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .background(
                        colorResource(
                            id = if (videoUploadBean.isSuccess)
                                R.color.s else R.color.B0
                        ),
                        topStartBottomEndRoundedCornerShape8
                    )
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                color = Color.White,
                fontSize = 11.sp
            )
        }
        // Delete is offered only for real videos and only when showDelete is true, so placeholder
        // slots can never be removed.
        if (videoUploadBean.videoUri != Uri.EMPTY && showDelete){
            Image(
                painterResource(R.drawable.t),
                contentDescription = "删除",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp, end = 6.dp)
                    .clickable {
                        // Replace the removed video with an empty placeholder slot
                        list.remove(videoUploadBean)
                        // Removing then appending keeps the list size constant, so the grid always
                        // shows the same number of slots, and the freed slot becomes an add tile
                        // at the end rather than leaving a gap in place.
                        list.add(VideoUploadBean(Uri.EMPTY, "", false))
                    }
            )
        }
        // An empty slot is covered by a full-size add image, and only this image forwards clicks
        // to onClick; cards holding a video ignore onClick.
        if(videoUploadBean.videoUri == Uri.EMPTY){
            Image(
                imageResource(R.drawable.A),
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clickable { onClick() },
                contentScale = ContentScale.Inside,
                contentDescription = "加"
            )

        }
    }
}


/**
 * Fixed 60 dp square choice tile; the selected state changes border, background and text colour
 * together.
 */
@Composable
fun VideoScaleRow(label: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .border(
                1.dp,
                if (isSelected) colorResource(R.color.p) else colorResource(R.color.i0),
                roundedCornerShape8
            )
            .background(
                color = if (isSelected) colorResource(R.color.v0) else Color.White,
                roundedCornerShape8
            )
            .width(60.dp)
            .height(60.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = label, color = Color(if (isSelected) 0XFF3D8BFF else 0XFF646E87), fontSize = 12.sp)
    }
}
