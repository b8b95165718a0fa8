/*
 * Builds the Compose screen where a user fills in a creator's configured fields and submits a
 * generation task. OneKeyVideoContent switches on the load state and passes the loaded CreatorInfo
 * to OneKeyVideo. OneKeyVideo keeps one TitleBean per configuration in a snapshot list, plus
 * style, language, word-count and batch state. Each configuration renders through InputText (free
 * text, cType 0) or LabelText (tag chips with an optional custom box), and their callbacks write
 * back into that list; a demo link fills every field at once. The submit button checks VIP status,
 * requires every entry and the word count to be filled, then builds a SubmitTaskBean and opens the
 * task detail screen.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.CreatorInfo
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.screen.LoadingDialog
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape24
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.AICreateViewModel

/**
 * Single text field card whose text is owned by the caller; the caller must feed each onTextChange
 * value back in as text, or typed characters will not appear.
 */
@Composable
private fun InputText(
    title: String, placeholder: String, text: String, onTextChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(Color.White, roundedCornerShape12)
            .fillMaxWidth()
    ) {
        MaterialTitle(
            title, modifier = Modifier.padding(start = 12.dp, top = 12.dp)
        )
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .background(colorResource(R.color.x0), roundedCornerShape8)
                .padding(12.dp),
            textStyle = TextStyle(
                color = colorResource(R.color.B), fontSize = 14.sp
            ),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder is drawn beneath the inner field only while text is empty,
                    // so it disappears with the first typed character.
                    if (text.isEmpty()) {
                        Text(
                            text = placeholder, color = colorResource(R.color.b0), fontSize = 14.sp
                        )
                    }
                    innerTextField()
                }
            })
    }
}

/**
 * Chip selector card. Selection is derived from label rather than stored here, and tapping a chip
 * only reports its index through onSelectedChange, so the caller decides the new label. The
 * placeholder default is resolved from resources when the caller omits it; passing null shows an
 * empty placeholder.
 */
@Composable
fun LabelText(
    title: String,
    tags: List<String>,
    label: String,
    placeholder: String? = stringResource(R.string.k0),
    onSelectedChange: (Int) -> Unit,
    onTextChange: (String) -> Unit = {}
) {
    // 自定义输入内容
    val customContent = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(Color.White, roundedCornerShape12)
            .fillMaxWidth()
    ) {
        MaterialTitle(
            title, modifier = Modifier.padding(start = 12.dp, top = 12.dp)
        )
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // 判断标签是否属于 tags，否则为自定义
            val customLabel = if (!tags.contains(label)) "自定义" else label
            // A label outside tags maps to the "自定义" chip. With tags [短, 长, 自定义] and label "foo",
            // the third chip is highlighted; if tags has no "自定义", no chip is highlighted. An
            // empty label also counts as outside tags.
            tags.forEachIndexed { index, tag ->
                val selected = customLabel == tag
                val textColor =
                    if (selected) colorResource(R.color.p) else colorResource(R.color.A)
                val backgroundColor = if (selected) {
                    colorResource(id = R.color.e)
                } else {
                    Color.White
                }
                val borderWidth = if (selected) 1.5.dp else 1.dp
                val borderColor = if (selected) colorResource(R.color.p) else {
                    colorResource(id = R.color.i0)
                }
                Text(
                    text = tag,
                    modifier = Modifier
                        .background(backgroundColor, roundedCornerShape8)
                        .border(borderWidth, borderColor, roundedCornerShape8)
                        .padding(8.dp)
                        .clickable { onSelectedChange(index) },
                    color = textColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // 是否显示自定义编辑框
        if ("自定义" == label || !tags.contains(label)) {
            // The custom box shows when the label is "自定义" or any value outside tags, including an
            // empty label. Its text lives in customContent, which is local to this call site and
            // starts empty, so it is never refilled from label. Each keystroke is also forwarded
            // through onTextChange, which does nothing by default.
            BasicTextField(
                value = customContent.value,
                onValueChange = {
                    customContent.value = it
                    onTextChange(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .background(colorResource(R.color.x0), roundedCornerShape8)
                    .padding(12.dp),
                textStyle = TextStyle(
                    color = colorResource(R.color.B), fontSize = 14.sp
                ),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart
                    ) {
                        if (customContent.value.isEmpty()) {
                            Text(
                                text = placeholder.orEmpty(),
                                color = colorResource(R.color.b0),
                                fontSize = 14.sp
                            )
                        }
                        innerTextField()
                    }
                }
            )
        }
    }
}

private const val TAG = "OneKeyVideoActivity"

/**
 * The creator form once its info has loaded; a progress indicator before that, the error's
 * message if loading failed.
 */
@Composable
internal fun OneKeyVideoContent(
    state: UiState<CreatorInfo>,
    activity: Activity,
    model: AICreateViewModel,
    modifier: Modifier = Modifier
) {
    when (state) {
        is UiState.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colorResource(R.color.p))
        }

        is UiState.Error -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = state.exception.message.toString(), color = colorResource(R.color.A))
        }

        is UiState.Success -> OneKeyVideo(activity, modifier, state.data, model)
    }
}

private const val ID_KEY = "id_key"

/**
 * Form for one loaded creator. All field state is remembered here, so it survives recomposition
 * but starts over when this composable leaves and re-enters the composition.
 */
@Composable
internal fun OneKeyVideo(
    activity: Activity,
    modifier: Modifier,
    info: CreatorInfo,
    model: AICreateViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // One entry per configuration at the same index, holding the configuration id and the user's
    // current text or chosen tag. It starts empty and is filled by the effect below, so the first
    // composition reads defaults through getOrNull.
    val list = remember {
        mutableStateListOf<TitleBean>()
    }
    // Indices into info.languages and info.styles; 0 picks the first entry, which matches the chip
    // LabelText highlights first.
    val languageIndex = remember { mutableIntStateOf(0) }
    val styleIndex = remember { mutableIntStateOf(0) }
    // Raw text of the batch and word-count fields, parsed to Int only on submit.
    val batchMutableState = remember { mutableStateOf("") }
    val wordCountMutableState = remember { mutableStateOf("") }
    val configurations = info.configurations
    // Runs after the first composition, and again whenever a different configurations value
    // arrives; each run discards edits and rebuilds the list. Text configurations (cType 0) start
    // empty, and tag configurations start on their first tag, or empty if they have none. Because
    // the list is cleared first, add(index, ...) appends in order.
    LaunchedEffect(key1 = configurations) {
        list.clear()
        configurations.forEachIndexed { index, info ->
            if (info.cType == 0) {
                list.add(index, TitleBean(info.id, ""))
            } else {
                list.add(index, TitleBean(info.id, info.tags.firstOrNull() ?: ""))
            }
        }
    }
    val showLoading = remember { mutableStateOf(false) }
    // VIP 弹窗
    val showVipDialog = remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxSize()) {
        // Each dialog is shown while its flag is true, and its dismiss callback clears that flag.
        if (showVipDialog.value) {
            VipDialog(activity, {
                showVipDialog.value = false
            })
        }
        if (showLoading.value) {
            LoadingDialog(onDismiss = {
                showLoading.value = false
            })
        }
        Box(
            modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // Only a ComponentActivity context can dispatch back; with any other context the safe
            // cast yields null and the tap does nothing.
            Image(
                bitmap = ImageBitmap.imageResource(id = R.drawable.h),
                contentDescription = "返回",
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // 通过 ComponentActivity 的返回分发器执行返回
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    })
            Text(
                text = info.title, modifier = Modifier.align(Alignment.Center), colorResource(
                    R.color.v
                ), textAlign = TextAlign.Center, fontSize = 18.sp
            )
        }
        // weight(1f) gives this scrolling column the height left after the header and the submit
        // button, so the button stays at the bottom while the fields scroll.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(colorResource(R.color.u0), topLeftRightRoundedCornerShape24)
                .weight(1f)
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Prompt text followed by the demo title, shown as a clickable link in the accent
            // colour.
            val content = buildAnnotatedString {
                append(stringResource(R.string.k1))
                append(" 👉🏻 ")
                withStyle(style = SpanStyle(colorResource(R.color.p))) {
                    // Fills the form from the demo. Every list entry is replaced with its
                    // configuration's contentDemo (text) or tagDemo (tags), and each replacement
                    // recomposes the fields. Inside the loop, info is the configuration; after it,
                    // info is the CreatorInfo again. Replacing by index needs the list already
                    // built by the effect above.
                    val linkInteractionListener = LinkInteractionListener { link ->
                        for ((i, info) in info.configurations.withIndex()) {
                            if (info.cType == 0) {
                                list[i] = TitleBean(info.id, info.contentDemo)
                            } else {
                                list[i] =
                                    TitleBean(info.id, info.tagDemo)
                            }
                        }
                        // indexOf returns -1 for a demo value missing from the list, which falls
                        // back to the first entry; for example, styles [a, b] with styleDemo c
                        // gives index 0. Languages follow the same rule below.
                        styleIndex.intValue = info.styles.indexOf(info.styleDemo).let {
                            if (it >= 0) {
                                return@let it
                            }
                            return@let 0
                        }
                        languageIndex.intValue = info.languages.indexOf(info.languageDemo).let {
                            if (it >= 0) {
                                return@let it
                            }
                            return@let 0
                        }
                        // The numeric demos become strings because these fields hold raw text.
                        wordCountMutableState.value = info.wordLimitDemo.toString()
                        batchMutableState.value = info.batchDemo.toString()
                        Log.i(TAG, "OneKeyVideo -> click link: $link")
                    }
                    withLink(LinkAnnotation.Clickable("click", linkInteractionListener = linkInteractionListener)) {
                        append(info.titleDemo)
                    }
                }
            }
            Text(
                text = content,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                colorResource(R.color.Q),
                fontSize = 12.sp
            )
            // Renders one card per configuration, bound to the list entry at the same index; here
            // too, the loop variable info shadows the CreatorInfo.
            for ((i, info) in info.configurations.withIndex()) {
                if (info.cType == 0) {
                    val content = list.getOrNull(i)?.content ?: ""
                    // Typing replaces the whole entry, which the snapshot list observes, so the
                    // field recomposes with the new text.
                    InputText(
                        info.title,
                        info.placeholder,
                        content
                    ) { content ->
                        list[i] = TitleBean(info.id, content)
                    }
                    Log.i(TAG, "OneKeyVideo -> text: $content")
                } else {
                    val label = list.getOrNull(i)?.content ?: ""
                    Log.i(TAG, "OneKeyVideo -> label: $label")
                    // Picking a chip stores that tag, so picking "自定义" stores the literal and
                    // opens the custom box. Custom text is written into the existing bean's
                    // content instead of replacing the entry, so the list does not observe the
                    // write, but submit still reads it. On a later recomposition, the custom text
                    // is not a tag, which keeps the box open.
                    LabelText(title = info.title, tags = info.tags, label = label, onSelectedChange = { index ->
                        list[i] = TitleBean(info.id, info.tags[index])
                    }, onTextChange = { text ->
                        list[i].content = text
                    })
                }
            }
            // The style and language sections appear only when their lists are non-empty, so the
            // index lookups never run against an empty list. Their indices come only from chip
            // positions or the indexOf fallback.
            if (info.styles.isNotEmpty()) {
                LabelText(
                    title = stringResource(R.string.d1),
                    tags = info.styles,
                    label = info.styles[styleIndex.intValue],
                    onSelectedChange = {
                        styleIndex.intValue = it
                    }
                )
            }
            if (info.languages.isNotEmpty()) {
                LabelText(title = stringResource(R.string.m0),
                    tags = info.languages,
                    label = info.languages[languageIndex.intValue],
                    onSelectedChange = { index ->
                        languageIndex.intValue = index
                    })
            }
            // The word-count field appears only when wordLimit is non-zero, with wordLimit
            // formatted into its placeholder; the batch field below follows the same rule with
            // batchCount.
            if (info.wordLimit != 0) {
                InputText(
                    stringResource(R.string.S0), stringResource(
                        R.string.l0, info.wordLimit
                    ), wordCountMutableState.value
                ) {
                    wordCountMutableState.value = it
                }
            }
            if (info.batchCount != 0) {
                InputText(
                    stringResource(R.string.p), stringResource(
                        R.string.i0, info.batchCount
                    ), batchMutableState.value
                ) {
                    batchMutableState.value = it
                }
            }
        }
        // Submit button. clickable comes before the padding and background, so the outer margin
        // around the coloured bar also takes taps.
        Text(text = stringResource(R.string.b1),
            modifier = Modifier
                .clickable {
                    Utils.sendTalkingDataEvent("文案创作_开始生成")
                    // Non-VIP users are sent to GuideLoadingActivity, and nothing is validated or
                    // submitted.
                    if (!PersonConfig.isVip) {
                        val intent = Intent(activity, GuideLoadingActivity::class.java)
                        activity.startActivity(intent)
                        return@clickable
                    }
                    // Empty or unparsable batch text, such as "abc", becomes 0 and is not checked
                    // again. Style and language fall back to empty strings when their lists are
                    // empty.
                    val batch = batchMutableState.value.toIntOrNull() ?: 0
                    val id = info.id
                    val style = info.styles.getOrNull(styleIndex.intValue) ?: ""
                    val language = info.languages.getOrNull(languageIndex.intValue) ?: ""
                    val wordCount = wordCountMutableState.value.toIntOrNull() ?: 0
                    // 检查每一项内容是否为空，为空时提示并停止提交
                    for ((index, bean) in list.withIndex()) {
                        // Stops at the first empty entry and names that configuration's title in
                        // the toast; an empty list passes this check.
                        if (bean.content.isEmpty()) {
                            val titleBean = info.configurations.getOrNull(index)
                            Toast.makeText(
                                context, "请输入关于${titleBean?.title}的描述", Toast.LENGTH_SHORT
                            ).show()
                            return@clickable
                        }
                    }
                    // When the word-count field is shown, word count must be a positive integer;
                    // empty or unparsable input becomes 0 and is rejected here.
                    if (info.wordLimit != 0 && wordCount <= 0) {
                        Toast.makeText(context, "请输入字数", Toast.LENGTH_SHORT).show()
                        return@clickable
                    }
                    // Built only after every check passes, so batch may still be 0 here. The list
                    // passed in is the same snapshot list the form edits.
                    val bean = SubmitTaskBean(batch, id, style, language, wordCount, list)
                    GlobalConfig.putInt("freeTxt", 0)

                    Log.i(TAG, "OneKeyVideo -> SubmitTaskBean: $bean")
                    TaskDetailActivity.startActivity(context, bean)
                }
                .fillMaxWidth()
                .padding(
                    start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp
                )
                .background(colorResource(R.color.p), roundedCornerShape12)
                .padding(vertical = 12.dp), Color.White, textAlign = TextAlign.Center, fontSize = 18.sp)
    }
}

/**
 * Standalone style chip row whose selection lives only in its own remembered index, starting at
 * the first style. Unlike LabelText, it reports the choice to no caller.
 */
@Composable
private fun StyleCard(styles: List<String>) {
    val selectIndex = remember { mutableIntStateOf(0) }
    Column(modifier = Modifier) {
        MaterialTitle(
            stringResource(R.string.d1), modifier = Modifier.padding(start = 12.dp, top = 12.dp)
        )
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            styles.forEachIndexed { index, style ->
                val selected = selectIndex.intValue == index
                val textColor =
                    if (selected) colorResource(R.color.p) else colorResource(R.color.A)
                val backgroundColor = if (selected) {
                    colorResource(id = R.color.e)
                } else {
                    Color.White
                }
                val borderWidth = if (selected) 1.5.dp else 1.dp
                val borderColor = if (selected) colorResource(R.color.p) else {
                    colorResource(id = R.color.i0)
                }
                Text(
                    text = style,
                    modifier = Modifier
                        .background(backgroundColor, roundedCornerShape8)
                        .border(borderWidth, borderColor, roundedCornerShape8)
                        .padding(8.dp)
                        .clickable { selectIndex.intValue = index },
                    color = textColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
