/*
 * Builds the search screen's content inside a ConstraintLayout scope, constraining each child to
 * named refs and switching between a history view and a paged results view based on
 * isShowSearchResult. Typing updates searchContext, and tapping the search text saves the query
 * and loads results through the view model. After each composition, the constraints just declared
 * are cloned into a RawConstraintSet. The first clone seeds both start and end, and later clones
 * go to the channel.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape20
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.AICreateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * SearchActivity的ConstraintLayout内容composable。
 */
class SearchScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val aiCreateViewModel: AICreateViewModel,
    private val coroutineScope: CoroutineScope,
    private val creatorList: LazyPagingItems<com.welvira.aicut.logic.model.AnyCreatorJobDAO.AnyCreatorJobShowEntity>,
    private val searchContext: MutableState<String>,
    private val isShowSearchResult: MutableState<Boolean>,
    private val recordList: State<List<com.welvira.aicut.db.entity.SearchRecordsEntity>?>,
) {
    /**
     * Each call redeclares every constraint from scratch, so it must run as the composition body
     * of the owning ConstraintLayout, which supplies the shared scope, state and channel.
     */
    @Composable
    operator fun invoke() {
        // The write happens on every composition, so any reader of this state can tell that the
        // content was recomposed.
        contentTracker.value = Unit

        // Only the first composition marks the source as content-driven, and any value other than
        // Unknown is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope drops constraints recorded in the previous pass, so the set cloned in
        // SideEffect holds only what is declared below.
        scope.reset()
        with(scope) {
            // Seven refs are created in one call, and each is destructured by position, so
            // reordering the names changes which child each constraint targets.
            val (backRef, searchFieldRef, searchButtonRef, recordTitleRef, clearRecordRef, recordRowRef, resultGridRef) =
                scope.createRefs()
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回",
                modifier = Modifier
                    .clickable(onClick = { (context as? Activity)?.finish() })
                    .constrainAs(backRef) {
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                    },
                tint = Color.Black
            )

            // The decoration box draws only the inner field, so the background and padding on the
            // modifier form the whole visible box.
            BasicTextField(
                value = searchContext.value,
                onValueChange = { searchContext.value = it },
                modifier = Modifier
                    .background(
                        colorResource(R.color.x0),
                        roundedCornerShape20
                    )
                    .padding(horizontal = 16.dp, vertical = 10.dp)
                    .constrainAs(searchFieldRef) {
                        // Linking both edges to the neighbours with a fillToConstraints width
                        // stretches the field across the gap between the back icon (+12dp) and the
                        // search text (−12dp).
                        start.linkTo(backRef.end, 12.dp)
                        centerVerticallyTo(backRef)
                        end.linkTo(searchButtonRef.start, 12.dp)
                        width = Dimension.fillToConstraints
                    },
                singleLine = true,
                textStyle = TextStyle(
                    color = colorResource(R.color.A),
                    fontSize = 14.sp
                ),
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )

            Text(
                text = stringResource(R.string.U0),
                modifier = Modifier
                    .clickable(onClick = {
                        if (searchContext.value.isNotBlank()) {
                            // Saving and fetching run in order inside one coroutine, while the
                            // result view is switched on immediately without waiting for either
                            // step.
                            coroutineScope.launch {
                                aiCreateViewModel.saveSearchRecord(searchContext.value)
                                // The record is saved as typed, but the query is trimmed, so "
                                // cat " is stored with its spaces and searched as "cat". The empty
                                // first argument and the page size of 20 are passed unchanged.
                                aiCreateViewModel.getCreatorList("", searchContext.value.trim(), 20)
                            }
                            // A blank query such as "   " fails the check above, so nothing is
                            // saved or fetched and the view stays on history.
                            isShowSearchResult.value = true
                        }
                    })
                    .constrainAs(searchButtonRef) {
                        end.linkTo(parent.end, 16.dp)
                        centerVerticallyTo(backRef)
                    },
                color = colorResource(R.color.K),
                fontSize = 14.sp
            )

            if (isShowSearchResult.value) {
                // Only the refresh state is checked here, so Loading and Error just log and draw
                // nothing in the results area, and only NotLoading renders the list.
                when (creatorList.loadState.refresh) {
                    is LoadState.Loading -> {
                        Logger.i("SearchActivity", "Loading...")
                    }

                    is LoadState.Error -> {
                        // If the error has no message, toString yields "null", and if the error
                        // itself is absent, a placeholder RuntimeException is logged in its place.
                        Logger.e(
                            "SearchActivity",
                            ((creatorList.loadState.refresh as? LoadState.Error)?.error?.message.toString()),
                            (creatorList.loadState.refresh as? LoadState.Error)?.error
                                ?: RuntimeException("error is null")
                        )
                    }

                    is LoadState.NotLoading -> {
                        // The placeholder column fills the available size without a constraint of
                        // its own and is drawn only when the loaded snapshot has no items.
                        if (creatorList.itemSnapshotList.isEmpty()) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painterResource(R.drawable.n0),
                                    contentDescription = "文章"
                                )

                                Text(
                                    text = stringResource(R.string.A0),
                                    modifier = Modifier.padding(top = 24.dp),
                                    color = colorResource(R.color.M),
                                    fontSize = 14.sp
                                )
                            }
                        }

                        // The grid sits 16dp below the search field and spans the parent width
                        // minus 16dp on each side, in two columns with 11dp gaps. Indexing
                        // creatorList is what lets paging load further pages, and indices that are
                        // still null are skipped.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.constrainAs(resultGridRef) {
                                top.linkTo(searchFieldRef.bottom, 16.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            },
                            horizontalArrangement = Arrangement.spacedBy(11.dp),
                            verticalArrangement = Arrangement.spacedBy(11.dp),
                            content = {
                                items(creatorList.itemCount) { index ->
                                    creatorList[index]?.let { item ->
                                        CreatorJobItem(item)
                                    }
                                }
                            }
                        )
                    }

                }
            } else {
                // This history branch shows whenever no search has been submitted, with the title
                // placed 16dp below the back icon.
                Text(
                    text = stringResource(R.string.V0),
                    modifier = Modifier.constrainAs(recordTitleRef) {
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(backRef.bottom, 16.dp)
                    },
                    color = colorResource(R.color.y),
                    fontSize = 16.sp
                )

                // Tapping this image calls the view model to clear the records, and the list below
                // redraws as recordList changes.
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.L),
                    contentDescription = "删除",
                    modifier = Modifier
                        .clickable { aiCreateViewModel._clearSearchRecord() }
                        .constrainAs(clearRecordRef) {
                            end.linkTo(parent.end, 16.dp)
                            // Baseline linking keeps the icon aligned with the title text rather
                            // than with its top or bottom edge.
                            baseline.linkTo(recordTitleRef.baseline)
                        }
                )

                // Each saved record is drawn as plain text that wraps onto new rows, and a null
                // list draws no chips.
                FlowRow(
                    modifier = Modifier.constrainAs(recordRowRef) {
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(recordTitleRef.bottom, 16.dp)
                    },
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        recordList.value?.forEach { record ->
                            Text(text = record.content)
                        }
                    }
                )
            }
        }

        // SideEffect runs after the composition has been applied, so the cloned container holds
        // every constraint declared in this pass.
        SideEffect {
            // Cloning detaches the snapshot from the scope's container, which the next reset()
            // would otherwise clear.
            val set = RawConstraintSet(scope.containerObject.clone())

            // On the first pass, start and end share the same set. On later passes, start and end
            // are left untouched and each new set goes through the channel.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                // trySend is used because SideEffect is not a coroutine, so the send cannot
                // suspend.
                channel.trySend(set)
            }
        }

    }
}
