/*
 * Builds a Compose screen that asks a view model to write body text for a title and polls until
 * the text is ready. On start it loads scene and style options; picking a scene swaps the style
 * chips shown. The refresh link or the bottom button submits title, scene, style and a word limit.
 * A LaunchedEffect then keeps calling querySubTitleTask until the task ends, then fills the
 * subtitle field. Once text has arrived, the bottom button instead returns title and subtitle to
 * the calling Activity and finishes it.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.StyleBean
import com.welvira.aicut.ui.screen.LoadingDialog
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape20
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.viewmodel.AICreateViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Log tag shared by every Log.i call on this screen.
 */
private const val TAG = "AIWriteTextActivity"

/**
 * The same key reads the prefilled title from the launching intent and writes the title into the
 * result intent, so caller and screen must agree on it.
 */
private const val TITLE_KEY = "title"

/**
 * Used both to prefill the subtitle field and to return the final subtitle, in the same way as
 * TITLE_KEY.
 */
private const val SUBTITLE_KEY = "subtitle"

/**
 * All screen state lives in remember blocks here, so it survives recomposition but not leaving the
 * composition; the view model only supplies the style list and task states.
 */
@Composable
internal fun AIWriteTextScreen(
    modifier: Modifier = Modifier,
    model: AICreateViewModel = viewModel()
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()

    // Index into sceneList and styleBeanList; the two lists are filled together, so one index
    // selects the matching entry in both.
    val sceneSelectedIndex = remember { mutableIntStateOf(0) }
    val sceneList = remember { mutableStateListOf<String>() }

    // This index is not reset when the scene changes, so getOrNull/getOrElse turn an index past
    // the new list's end into an empty style.
    val styleSelectedIndex = remember { mutableIntStateOf(0) }
    val styleList = remember { mutableStateListOf<String>() }
    // Written by the style LabelText text callback and read nowhere else in this screen.
    val styleText = remember { mutableStateOf("") }

    // 0, 1 and 2 map to fixed limits of 100, 200 and 300 words; 3 means the typed value in
    // textLimit is used.
    val textLimitSelectedIndex = remember { mutableIntStateOf(0) }
    // Only read when textLimitSelectedIndex is 3; the starting value is not numeric, so it parses
    // to null.
    val textLimit = remember { mutableStateOf("短") }

    // A null intent, for example when the context is not an Activity, makes both fields start
    // empty.
    val intent = (context as? Activity)?.intent
    // remember reads the extra once, on first composition; later changes to the intent do not
    // reach the field.
    val titleState = remember { mutableStateOf(intent?.getStringExtra(TITLE_KEY) ?: "") }
    val subtitleState =
        remember { mutableStateOf(intent?.getStringExtra(SUBTITLE_KEY) ?: "") }

    // True only after a task reaches status 2; it switches the bottom button from submitting to
    // returning the result, and a new refresh submission sets it back to false.
    val useSubtitleState = remember { mutableStateOf(false) }

    // Each new value of the style flow restarts the LaunchedEffect keyed on it below.
    val styleState = model.textStyleState.collectAsState()

    // Keyed on Unit, so the style list is requested once per entry into the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.getStyleList()
    }

    // Full style beans kept so a later scene tap can look up that scene's styles by index.
    val styleBeanList = remember { mutableStateListOf<StyleBean>() }

    // Handles each style load state; Loading only logs, and any error shows its message in a
    // toast.
    LaunchedEffect(styleState.value) {
        when (val state = styleState.value) {
            is UiState.Loading -> {
                Log.i(TAG, "AIWriteTextScreen loading...")
            }

            is UiState.Success -> {
                // All three lists are cleared before being refilled, so a repeated Success
                // replaces the options instead of appending duplicates.
                val styleBean = state.data
                styleBeanList.clear()
                styleBeanList.addAll(styleBean)
                sceneList.clear()
                sceneList.addAll(styleBean.map { it.scene }.toList())
                // Shows the first scene's styles right away, matching sceneSelectedIndex starting
                // at 0; an empty result leaves styleList as it was.
                styleBean.firstOrNull()?.let {
                    styleList.clear()
                    styleList.addAll(it.styles)
                }
                Log.i(TAG, "AIWriteTextScreen -> sceneList: $sceneList, styleList: $styleList")
            }

            is UiState.Error -> {
                Toast.makeText(
                    context, state.exception.message.toString(), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Runs once at start, when styleBeanList is still empty, so getOrNull returns null and nothing
    // happens; after that it runs on each scene tap.
    LaunchedEffect(sceneSelectedIndex.intValue) {
        styleBeanList.getOrNull(sceneSelectedIndex.intValue)?.let {
            styleList.clear()
            styleList.addAll(it.styles)
            Log.i(TAG, "AIWriteTextScreen -> styleList: $styleList")
        }
    }

    // Task state for text generation, distinct from the subtitleState text field above.
    val subtitleState2 = model.subtitleBeanState.collectAsState()

    val isShowLoading = remember { mutableStateOf(false) }

    // Polling loop: each Loading or Success value restarts this effect. If a new value arrives
    // during the 2 second delay, Compose cancels this coroutine and runs the effect again with the
    // new value.
    LaunchedEffect(subtitleState2.value) {
        when (val state = subtitleState2.value) {
            is UiState.Loading -> {
                isShowLoading.value = true
            }

            is UiState.Success -> {
                val subtitleBean = state.data
                Log.i(TAG, "AIWriteTextScreen -> subtitleBean: $subtitleBean")
                // Status -1 means failure, 0 and 1 mean still running and 2 means done; any other
                // value only logs and leaves the loading dialog as it is.
                when (subtitleBean.status) {
                    -1 -> {
                        isShowLoading.value = false
                        Toast.makeText(
                            context, "生成失败!", Toast.LENGTH_SHORT
                        ).show()
                    }

                    0, 1 -> {
                        // Waits 2000 ms between queries; the query's result comes back through
                        // subtitleBeanState and restarts this effect, which closes the loop.
                        delay(2000)
                        Log.i(TAG, "AIWriteTextScreen -> 继续查询...")
                        model.querySubTitleTask(subtitleBean.taskNo)
                    }

                    2 -> {
                        isShowLoading.value = false
                        Toast.makeText(
                            context, "生成成功!", Toast.LENGTH_SHORT
                        ).show()
                        // Newlines are stripped before filling the field, so "a\nb" becomes "ab".
                        subtitleState.value = subtitleBean.imitationTxt.replace("\n", "")
                        useSubtitleState.value = true
                    }

                    else -> {
                        Log.i(TAG, "AIWriteTextScreen -> 其他状态...")
                    }
                }
            }

            is UiState.Error -> {
                // The loading flag is cleared after the toast, so an error ends the dialog and
                // stops the polling.
                Toast.makeText(
                    context,
                    state.exception.message.toString(),
                    Toast.LENGTH_SHORT
                ).show()
                isShowLoading.value = false
            }
        }
    }

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Dismissing the dialog only clears the flag; polling continues, and a later Loading value
        // shows it again.
        if (isShowLoading.value) {
            LoadingDialog(onDismiss = {
                isShowLoading.value = false
            })
        }
        // title
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Clicking sends a back press through the Activity's dispatcher; if the context is not
            // a ComponentActivity, the click does nothing.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回按键",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .clickable {
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    }
            )

            Text(
                text = stringResource(R.string.f),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
            )
        }

        // Because this column scrolls vertically, the horizontally scrolling LazyRow inside it is
        // the only lazy list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(R.color.u0),
                    shape = topLeftRightRoundedCornerShape20
                )
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(
                    8.dp
                )
            ) {
                // A tap only stores the index; the LaunchedEffect keyed on sceneSelectedIndex then
                // swaps styleList.
                itemsIndexed(sceneList) { index, scene ->
                    Text(
                        text = scene,
                        modifier = Modifier.clickable { sceneSelectedIndex.intValue = index })
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White, roundedCornerShape12)
            ) {
                // Layout chain: label at top, text field below it, clear icon and text under the
                // field, and the character counter aligned right on the clear icon's row.
                val (titleLabel, titleField, clearIcon, clearText, titleCount) = createRefs()

                MaterialTitle(
                    buildAnnotatedString {
                        append(stringResource(R.string.j1))
                        withStyle(SpanStyle(color = colorResource(R.color.y0), fontSize = 14.sp)) {
                            append(stringResource(R.string.a1))
                        }
                    },
                    modifier = Modifier.constrainAs(titleLabel) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    })

                // onValueChange stores every edit as is; the "/100" counter below only shows the
                // length and does not trim the text.
                BasicTextField(value = titleState.value,
                    onValueChange = { titleState.value = it },
                    modifier = Modifier
                        .background(colorResource(R.color.x0), roundedCornerShape8)
                        .padding(12.dp)
                        .constrainAs(titleField) {
                            top.linkTo(titleLabel.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    textStyle = TextStyle(color = colorResource(R.color.A), fontSize = 14.sp))

                // One lambda shared by the clear icon and the clear text, so both empty the title.
                val click = { titleState.value = "" }

                Icon(
                    bitmap = ImageBitmap.imageResource(R.drawable.p),
                    contentDescription = "清空",
                    modifier = Modifier
                        .clickable { click() }
                        .constrainAs(clearIcon) {
                            top.linkTo(titleField.bottom)
                            start.linkTo(parent.start)
                        },
                    tint = colorResource(R.color.Z)
                )

                Text(text = stringResource(R.string.H0),
                    fontSize = 12.sp,
                    color = colorResource(R.color.Z),
                    modifier = Modifier
                        .clickable { click() }
                        .constrainAs(clearText) {
                            top.linkTo(clearIcon.top)
                            bottom.linkTo(clearIcon.bottom)
                            start.linkTo(clearIcon.end)
                        })

                Text(
                    text = "${titleState.value.length}/100",
                    fontSize = 12.sp,
                    color = colorResource(R.color.Z),
                    modifier = Modifier.constrainAs(titleCount) {
                        top.linkTo(clearIcon.top)
                        bottom.linkTo(clearIcon.bottom)
                        end.linkTo(parent.end)
                    })
            }

            Spacer(modifier = Modifier.height(16.dp))

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White, roundedCornerShape12)
            ) {
                val (subtitleLabel, subtitleField, copyIcon, refreshText, refreshIcon, copyText, subtitleCount) =
                    createRefs()

                // Refresh path: it also clears useSubtitleState. Custom limits go through
                // toIntOrNull alone, so "abc" gives 0 and "800" gives 800, without the digit and 1
                // to 500 checks the bottom button applies.
                val click: () -> Unit = {
                    useSubtitleState.value = false
                    val scene = sceneList.getOrNull(sceneSelectedIndex.intValue) ?: ""
                    val title = titleState.value
                    val style = styleList.getOrNull(styleSelectedIndex.intValue) ?: ""
                    val wordLimit = when (textLimitSelectedIndex.intValue) {
                        0 -> 100
                        1 -> 200
                        2 -> 300
                        else -> textLimit.value.toIntOrNull() ?: 0
                    }
                    if (title.isEmpty()) {
                        Toast.makeText(context, "请输入标题文案!", Toast.LENGTH_SHORT).show()
                    } else {
                        // Only submits; the result comes back through subtitleBeanState and the
                        // polling effect above.
                        coroutineScope.launch {
                            model.submitSubTitleTask(title, scene, style, wordLimit)
                        }
                    }
                }

                Text(
                    text = stringResource(R.string.P0),
                    fontSize = 12.sp,
                    color = colorResource(R.color.Z),
                    modifier = Modifier
                        .clickable { click() }
                        .constrainAs(refreshText) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        })

                Image(bitmap = ImageBitmap.imageResource(R.drawable.K),
                    contentDescription = "刷新",
                    modifier = Modifier.constrainAs(refreshIcon) {
                        top.linkTo(refreshText.top)
                        bottom.linkTo(refreshText.bottom)
                        end.linkTo(refreshText.start)
                    })

                MaterialTitle(
                    stringResource(R.string.f1),
                    modifier = Modifier.constrainAs(subtitleLabel) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    })

                BasicTextField(value = subtitleState.value,
                    onValueChange = { subtitleState.value = it },
                    modifier = Modifier
                        .background(colorResource(R.color.x0), roundedCornerShape8)
                        .padding(12.dp)
                        .constrainAs(subtitleField) {
                            top.linkTo(subtitleLabel.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    textStyle = TextStyle(color = colorResource(R.color.A), fontSize = 14.sp))

                // Copies the current subtitle text, including any manual edits, to the system
                // clipboard.
                val onClick = {
                    clipboardManager.setText(AnnotatedString(subtitleState.value))
                }

                Icon(
                    bitmap = ImageBitmap.imageResource(R.drawable.r),
                    contentDescription = "清空",
                    modifier = Modifier
                        .clickable { onClick() }
                        .constrainAs(copyIcon) {
                            top.linkTo(subtitleField.bottom)
                            start.linkTo(parent.start)
                        },
                    tint = colorResource(R.color.Z)
                )

                Text(text = stringResource(R.string.E),
                    fontSize = 12.sp,
                    color = colorResource(R.color.Z),
                    modifier = Modifier
                        .clickable { onClick() }
                        .constrainAs(copyText) {
                            top.linkTo(copyIcon.top)
                            bottom.linkTo(copyIcon.bottom)
                            start.linkTo(copyIcon.end)
                        })

                Text(
                    text = "${subtitleState.value.length}/MAX",
                    fontSize = 12.sp,
                    color = colorResource(R.color.Z),
                    modifier = Modifier.constrainAs(subtitleCount) {
                        top.linkTo(copyIcon.top)
                        bottom.linkTo(copyIcon.bottom)
                        end.linkTo(parent.end)
                    })
            }

            // The style picker is hidden until some scene's style list is loaded.
            if (styleList.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))

                // getOrElse gives "" when the stored index is past the current scene's styles, so
                // LabelText gets an empty label and no error is thrown.
                val styleSelected = styleList.getOrElse(styleSelectedIndex.intValue) { "" }

                LabelText(
                    title = stringResource(R.string.d1),
                    tags = styleList,
                    label = styleSelected,
                    onSelectedChange = { styleSelectedIndex.intValue = it },
                    onTextChange = { styleText.value = it })
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Position matters: indices 0 to 2 match the fixed 100, 200 and 300 limits in the
            // submit code, and index 3 means the custom value.
            val textLimitBean = listOf("  短  ", "  中  ", "  长  ", "自定义")
            val textLimitSelected = textLimitBean.getOrElse(textLimitSelectedIndex.intValue) { "" }

            LabelText(
                title = stringResource(R.string.i1),
                tags = textLimitBean,
                label = textLimitSelected,
                placeholder = stringResource(R.string.j0),
                onSelectedChange = { textLimitSelectedIndex.intValue = it },
                onTextChange = {
                    textLimit.value = it
                })

            Spacer(modifier = Modifier.height(16.dp))

            // The label follows useSubtitleState, so the same button either submits or returns the
            // result.
            Text(
                text = stringResource(if (useSubtitleState.value) R.string.q1 else R.string.X),
                fontSize = 18.sp,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .clickable {
                        // Return path: it puts both fields into a RESULT_OK intent under the keys
                        // used for prefill. When the context is not an Activity, nothing happens,
                        // but the click still returns here.
                        if (useSubtitleState.value) {
                            // 使用文案
                            (context as? Activity)?.let { activity ->
                                activity.setResult(
                                    Activity.RESULT_OK,
                                    Intent()
                                        .putExtra(TITLE_KEY, titleState.value)
                                        .putExtra(SUBTITLE_KEY, subtitleState.value)
                                )
                                activity.finish()
                            }
                            return@clickable
                        }
                        val scene = sceneList.getOrNull(sceneSelectedIndex.intValue) ?: ""
                        val title = titleState.value
                        val style = styleList.getOrNull(styleSelectedIndex.intValue) ?: ""
                        // Checks run in this order: custom limit first, then title. With an empty
                        // title and an invalid custom limit, only the limit toast shows.
                        val wordLimit = when (textLimitSelectedIndex.intValue) {
                            0 -> 100
                            1 -> 200
                            2 -> 300
                            else -> {
                                // TextUtils.isDigitsOnly returns true for an empty string, so
                                // empty input passes here and is rejected by the greater-than-0
                                // check instead.
                                if (TextUtils.isDigitsOnly(textLimit.value).not()) {
                                    Toast.makeText(
                                        context, "请输入有效数字!", Toast.LENGTH_SHORT
                                    ).show()
                                    return@clickable
                                }
                                // Numbers too long for Int make toIntOrNull return null, so they
                                // become 0 and get the greater-than-0 toast instead of the 500
                                // limit toast; "600" fails the 500 check, and "300" passes.
                                val port = textLimit.value.toIntOrNull() ?: 0
                                if (port <= 0) {
                                    Toast.makeText(
                                        context, "请输入大于0的数字!", Toast.LENGTH_SHORT
                                    ).show()
                                    return@clickable
                                }
                                if (port > 500) {
                                    Toast.makeText(
                                        context, "最多支持500个字!", Toast.LENGTH_SHORT
                                    ).show()
                                    return@clickable
                                }
                                port
                            }
                        }

                        // The title must be non-empty; blank spaces count as text and pass this
                        // check.
                        if (title.isEmpty()) {
                            Toast.makeText(context, "请输入标题文案!", Toast.LENGTH_SHORT).show()
                            return@clickable
                        }
                        Log.i(
                            TAG,
                            "AIWriteTextScreen -> title: $title, scene: $scene, style: $style, wordLimit: $wordLimit"
                        )
                        // The launch uses the screen's composition scope, so leaving the screen
                        // cancels a submission that is still running.
                        coroutineScope.launch {
                            model.submitSubTitleTask(title, scene, style, wordLimit)
                        }
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .background(colorResource(R.color.p), roundedCornerShape12)
                    .padding(vertical = 12.dp))

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
