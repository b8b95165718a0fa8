/*
 * Shows a modal bottom sheet that opens fully expanded and holds two white cards and a full-width
 * text bar below them. Each card anchors one box at its top start and centers a second, clickable
 * box on the first box's row at its end edge. Clicking that box puts text on the system clipboard
 * and shows a short toast. The sheet never hides itself: it reports outside taps and downward
 * drags through onDismiss, and the caller must then stop composing it.
 */
package com.welvira.aicut.ui.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.welvira.aicut.R

private const val TAG = "BindPhoneBottomSheet"

/**
 * ModalBottomSheet, its state and its properties are marked experimental in Material3, so this
 * opt-in is needed for the function to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubtitleResultBottomSheet(
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop, so a downward drag moves
    // it from expanded straight to hidden.
    val bottomSheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // 不消费任何预滚动偏移
                return Offset.Zero
            }
        }
    }
    // Context and clipboard are read here during composition because composition locals cannot be
    // read inside the click lambdas, which run later as event handlers.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Because back-press dismissal is turned off, the back key does not call onDismiss, which
    // leaves a scrim tap or a drag as the ways to close the sheet.
    val properties = ModalBottomSheetProperties(
        shouldDismissOnBackPress = false
    )
    // The empty dragHandle lambda removes the default handle, so the first card sits at the top of
    // the white container.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = bottomSheetState,
        containerColor = Color.White,
        dragHandle = {},
        properties = properties,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Modifier order matters here: the horizontal 16dp and top 24dp padding come before
            // the background, so the background is drawn only inside that inset.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
                    .background(
                        color = Color.White,
                        shape = roundedCornerShape12,
                    ),
            ) {
                // createRefs returns references scoped to this ConstraintLayout, so the same names
                // in the second card do not clash with these.
                val (tvTitle, tvCopy) = createRefs()
                Box(
                    modifier = Modifier.constrainAs(tvTitle) {
                        start.linkTo(
                            anchor = parent.start,
                            margin = 12.dp,
                        )
                        top.linkTo(
                            anchor = parent.top,
                            margin = 12.dp,
                        )
                    },
                )
                Box(
                    modifier = Modifier
                        .constrainAs(tvCopy) {
                            // Linking tvCopy's top and bottom to tvTitle's top and bottom centers
                            // it vertically on tvTitle, whatever tvTitle's height is.
                            top.linkTo(
                                anchor = tvTitle.top,
                            )
                            bottom.linkTo(
                                anchor = tvTitle.bottom,
                            )
                            end.linkTo(
                                anchor = parent.end,
                                margin = 12.dp,
                            )
                        }
                        .clickable {
                            // On click, the built annotated string replaces the clipboard
                            // contents, and the toast is shown after that as confirmation.
                            clipboardManager.setText(
                                annotatedString = AnnotatedString.Builder()
                                    .apply {
                                        append("")
                                    }
                                    .toAnnotatedString(),
                            )
                            // The toast message is a fixed string literal rather than a resource,
                            // so it is not localized like the text bar below.
                            Toast
                                .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                                .show()
                        },
                )
            }
            // Leaves a 16dp gap between the first and second cards.
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
            // The second card uses the same layout as the first but has no top padding, because
            // the spacer above already separates them.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = Color.White,
                        shape = roundedCornerShape12,
                    ),
            ) {
                val (tvTitle, tvCopy) = createRefs()
                Box(
                    modifier = Modifier.constrainAs(tvTitle) {
                        start.linkTo(
                            anchor = parent.start,
                            margin = 12.dp,
                        )
                        top.linkTo(
                            anchor = parent.top,
                            margin = 12.dp,
                        )
                    },
                )
                Box(
                    modifier = Modifier
                        .constrainAs(tvCopy) {
                            top.linkTo(
                                anchor = tvTitle.top,
                            )
                            bottom.linkTo(
                                anchor = tvTitle.bottom,
                            )
                            end.linkTo(
                                anchor = parent.end,
                                margin = 12.dp,
                            )
                        }
                        .clickable {
                            // Same copy-then-toast sequence as the first card, with its own click
                            // target.
                            clipboardManager.setText(
                                annotatedString = AnnotatedString.Builder()
                                    .apply {
                                        append("")
                                    }
                                    .toAnnotatedString(),
                            )
                            Toast
                                .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                                .show()
                        },
                )
            }
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
            // Padding is applied before and after the background. The outer 12dp horizontal
            // padding insets the colored area, and the inner 12dp vertical padding enlarges it, so
            // for text of height h the colored bar is h plus 24dp tall.
            Text(
                text = stringResource(
                    id = R.string.q1,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp,
                    )
                    .background(
                        color = colorResource(
                            id = R.color.p,
                        ),
                        shape = roundedCornerShape12,
                    )
                    .padding(
                        vertical = 12.dp,
                    ),
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            )
            // Keeps the bar 16dp above the bottom edge of the sheet.
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
        }
    }
}
