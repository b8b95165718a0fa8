/*
 * Renders the video slots and option controls of a batch edit screen in Jetpack Compose.
 * VideoMaterialCard draws one slot from a VideoUploadBean. A filled slot gets a first-frame
 * thumbnail, a status label looked up in map and, when allowed, a delete button that edits the
 * caller's SnapshotStateList in place. An empty slot, marked by Uri.EMPTY, gets a full-size add
 * image that calls onClick. VideoScaleRow is a fixed 60dp tile whose border, fill and text color
 * switch on isSelected, with selection held by the caller. VideoSettingsUI lays out four labelled
 * inputs through SettingRow and keeps every value in state it remembers itself.
 */
package com.welvira.aicut.ui.fragment

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape6
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topStartBottomEndRoundedCornerShape8
import com.welvira.aicut.utils.Utils

/**
 * Which overlays appear depends only on whether videoUploadBean.videoUri equals Uri.EMPTY and on
 * showDelete. Of the overlays, only the delete button writes to list. Because list is a snapshot
 * state list, composables that read it recompose with the new slot order after a delete.
 */
@Composable
internal fun VideoMaterialCard(
    showDelete: Boolean,
    videoUploadBean: VideoUploadBean,
    modifier: Modifier,
    map: Map<Uri, String>,
    list: SnapshotStateList<VideoUploadBean>,
    onClick: () -> Unit
) {
    // The context is read here because getVideoFirstFrame needs it.
    val context = LocalContext.current
    // The clip and the 0.5dp border use the same roundedCornerShape8, so the thumbnail corners and
    // the outline line up.
    Box(
        modifier = modifier
            .clip(roundedCornerShape8)
            .background(Color.White)
            .border(0.5.dp, colorResource(id = R.color.g), roundedCornerShape8),
        contentAlignment = Alignment.Center
    ) {
        // The thumbnail is drawn for every slot, empty ones included, and the overlays below stack
        // on top of it in declaration order. Crop fills the box and trims the overflow.
        Image(
            bitmap = Utils.getVideoFirstFrame(context, videoUploadBean.videoUri).asImageBitmap(),
            contentDescription = "图片",
            modifier = Modifier.clip(roundedCornerShape8),
            contentScale = ContentScale.Crop
        )
        // This branch runs for filled slots only. The label text is the map entry for this slot's
        // Uri, or the m1 string when map has no such key. Its background uses R.color.s when
        // isSuccess is true and R.color.B0 otherwise, and it sits in the top-left corner.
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
        // Both conditions must hold, so an empty slot never shows the delete button even when
        // showDelete is true.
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
                        // Removal runs first and the placeholder is then appended, so the list
                        // keeps its size and later videos move up. For example, [A, B, empty] with
                        // A deleted becomes [B, empty, empty]. remove drops the first element
                        // equal to videoUploadBean.
                        list.add(VideoUploadBean(Uri.EMPTY, "", false))
                    }
            )
        }
        // This condition is the opposite of the one on the filled-slot branches, so a slot shows
        // either the label and delete button or the add image, never both. The add image fills the
        // whole box, which makes the entire empty slot clickable, and this is the only place
        // onClick is invoked.
        if(videoUploadBean.videoUri == Uri.EMPTY){
            Image(
                ImageBitmap.imageResource(R.drawable.A),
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
 * The tile is stateless: isSelected comes from the caller and onClick only reports the tap, so the
 * caller must update the selection for the colors to change. Modifiers apply in order: border,
 * then background, then the 60 by 60dp size, then the click area over that size.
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
        // The text color is an ARGB literal with full alpha, one value for selected and one for
        // not.
        Text(text = label, color = Color(if (isSelected) 0XFF3D8BFF else 0XFF646E87), fontSize = 12.sp)
    }
}

/**
 * The function takes no parameters. Values typed here live only in the states remembered inside
 * this composable, so they survive recomposition but not removal from the composition.
 */
@Composable
fun VideoSettingsUI(
){
    val context = LocalContext.current
        // The values are held as strings, not numbers, with starting texts "1", "600" and "4".
        // Nothing in this composable converts them or checks their range.
        val blurDegree = remember { mutableStateOf("1") }
        val transitionDuration = remember { mutableStateOf("600") }
        val moveSpeed = remember { mutableStateOf("4") }

        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
             SettingRow("视频背景填充颜色"){
                 // Both states are remembered inside the SettingRow content lambda. parsedColor
                 // starts as Color.Gray rather than being parsed from the starting text, and only
                 // an edit that parses changes it.
                 val inputText = remember { mutableStateOf("404040") }
                 val parsedColor = remember { mutableStateOf(Color.Gray) }
                 Row(
                     verticalAlignment = Alignment.CenterVertically
                 ) {
                     // 十六进制输入框
                     val textStyle = TextStyle(
                         color = colorResource(id = R.color.A),
                         fontSize = 14.sp,
                         textAlign = TextAlign.Center
                     )

                     // The same chain is passed to both the field and the Box in its
                     // decorationBox, so the background, border and padding apply at both levels.
                     // IntrinsicSize.Min lets the width follow the content, while widthIn keeps it
                     // at least 50dp.
                     val modifier: Modifier = Modifier
                         .width(IntrinsicSize.Min)
                         .widthIn(min = 50.dp)
                         .background(color = Color(0xFFF5F7F9), shape = roundedCornerShape6)
                         .border(width = 1.dp, color = Color(0xFFE6E6E6), shape = roundedCornerShape6)
                         .padding(4.dp)
                     BasicTextField(
                         value = inputText.value,
                         onValueChange = {
                             if (it.length > 6) {
                                 // An edit longer than six characters is rejected as a whole
                                 // rather than cut down. A paste of seven or more characters leaves
                                 // the previous text unchanged.
                                 return@BasicTextField
                             }
                             inputText.value = it
                             try {
                                 // For example, typing "40404" keeps the old preview, and adding
                                 // "F" makes "#40404F", which parses as an opaque color. Deleting
                                 // characters so the text drops below six never resets the
                                 // preview.
                                 if(inputText.value.length > 5){
                                     // Parsing is attempted only once the text is longer than five
                                     // characters, so partial input while typing never changes the
                                     // preview. The "#" is prepended here because the field holds
                                     // only the hex digits. toColorInt throws
                                     // IllegalArgumentException for strings it cannot read, and
                                     // the catch below keeps the last good color.
                                     parsedColor.value = Color(("#"+inputText.value).toColorInt())
                                 }
                             } catch (e: IllegalArgumentException) {
                                 // 无效的颜色值，保留之前的预览颜色
                             }
                         },
                         modifier = modifier,
                         textStyle = textStyle,
                         decorationBox = { innerTextField->
                             Box(
                                 modifier = modifier,
                                 contentAlignment = Alignment.Center
                             ) {
                                 Row(
                                     verticalAlignment = Alignment.CenterVertically
                                 ) {
                                     // The "#" is drawn by the decoration and is not stored in
                                     // inputText, so the six-character limit counts hex digits
                                     // only.
                                     Text(
                                         text = "#",
                                         color = Color(0xFF6F6F79),
                                         fontSize = 14.sp
                                     )
                                     // innerTextField comes after the prefix in the Row, so the
                                     // typed digits follow the "#".
                                     innerTextField()
                                 }
                             }
                         }
                     )

                     Spacer(modifier = Modifier.width(6.dp))

                     // 颜色预览
                     Box(
                         modifier = Modifier
                             .size(width = 25.dp, height = 20.dp)
                             .background(
                                 color = parsedColor.value,
                                 shape = RoundedCornerShape(4.dp)
                             )
                     )
                 }
             }

            // These 12dp spacers are the only vertical gaps between rows, since the Column uses
            // Arrangement.Top with no spacing of its own.
            Spacer(modifier = Modifier.height(12.dp))

            // 背景模糊程度
            SettingRow("视频背景填充模糊程度"){
                    val textStyle = TextStyle(
                        color = colorResource(id = R.color.A),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    // Unlike the color field's chain, this one also caps the width at 60dp. It is
                    // used only on the field itself, because the decoration Box here takes no
                    // modifier.
                    val modifier: Modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(min = 32.dp, max = 60.dp)
                        .background(color = Color(0xFFF5F7F9), shape = roundedCornerShape6)
                        .border(width = 1.dp, color = Color(0xFFE6E6E6), shape = roundedCornerShape6)
                        .padding(4.dp)
                    // Only length is checked, so letters or symbols of up to five characters are
                    // stored as typed.
                    BasicTextField(
                        value = blurDegree.value,
                        onValueChange = {
                            if (it.length > 5) {
                                // A five-character limit, applied like the color field's limit by
                                // dropping the whole edit.
                                return@BasicTextField
                            }
                            blurDegree.value = it
                        },
                        modifier = modifier,
                        textStyle = textStyle,
                        decorationBox = { innerTextField->
                            Box(
                                contentAlignment = Alignment.CenterStart
                            ) {
                                innerTextField()
                            }
                        }
                    )

                    // A 4dp gap separates the field from its unit label. The speed row uses 6dp
                    // before its hint text instead.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text("倍", color = Color(0xFF666666))
            }

            Spacer(modifier = Modifier.height(12.dp))

            //视频的转场时长
            SettingRow("视频转场时长"){
                    val textStyle = TextStyle(
                        color = colorResource(id = R.color.A),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    val modifier: Modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(min = 32.dp, max = 60.dp)
                        .background(color = Color(0xFFF5F7F9), shape = roundedCornerShape6)
                        .border(width = 1.dp, color = Color(0xFFE6E6E6), shape = roundedCornerShape6)
                        .padding(4.dp)
                    // The same rule applies as in the blur field: "12345" is accepted, while
                    // "123456" leaves the old text in place.
                    BasicTextField(
                        value = transitionDuration.value,
                        onValueChange = {
                            if (it.length > 5) {
                                return@BasicTextField
                            }
                            transitionDuration.value = it
                        },
                        modifier = modifier,
                        textStyle = textStyle,
                        decorationBox = { innerTextField->
                            Box(
                                contentAlignment = Alignment.CenterStart
                            ) {
                                innerTextField()
                            }
                        }
                    )

                    Spacer(modifier = Modifier.width(4.dp))
                    Text("毫秒", color = Color(0xFF666666))
            }

            Spacer(modifier = Modifier.height(12.dp))

            //视频动态移动效果移动速度
            SettingRow("动态效果移动速度"){
                    val textStyle = TextStyle(
                        color = colorResource(id = R.color.A),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    val modifier: Modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(min = 32.dp, max = 60.dp)
                        .background(color = Color(0xFFF5F7F9), shape = roundedCornerShape6)
                        .border(width = 1.dp, color = Color(0xFFE6E6E6), shape = roundedCornerShape6)
                        .padding(4.dp)
                    // Like the other two number fields, the handler keeps moveSpeed to at most
                    // five characters and stores any shorter text as typed.
                    BasicTextField(
                        value = moveSpeed.value,
                        onValueChange = {
                            if (it.length > 5) {
                                return@BasicTextField
                            }
                            moveSpeed.value = it
                        },
                        modifier = modifier,
                        textStyle = textStyle,
                        decorationBox = { innerTextField->
                            Box(
                                contentAlignment = Alignment.CenterStart
                            ) {
                                innerTextField()
                            }
                        }
                    )

                    Spacer(modifier = Modifier.width(6.dp))
                    Text("（范围1-10）", color = Color(0xFF999999), fontSize = 12.sp)
            }
        }
}
