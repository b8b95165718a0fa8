/*
 * Shows a search page where a logged-in user types a query, sees past queries and browses matching
 * creators in a paged two-column grid. The activity only hosts the screen, and SearchScreen gets
 * its search history and creator pages from AICreateViewModel. SearchScreen also sends the view
 * model queries, history saves and history clears. Local state picks between the history view and
 * the results view: it starts on history, and a non-blank submit stores the query, starts the
 * paged search and switches to results. After that, the results view follows the paging refresh
 * state.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.ui.fragment.ContentCard
import com.welvira.aicut.ui.screen.roundedCornerShape20
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.AICreateViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    /**
     * Edge-to-edge lets the window draw behind the system bars, and the Scaffold's inner padding,
     * passed to SearchScreen, keeps the content clear of them on a white background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) {
                    SearchScreen(Modifier.padding(it))
                }
            }
        }
    }

    companion object {

        /**
         * Callers open search through this method, so the PersonConfig.isLogin check runs on every
         * entry, and a logged-out user gets LoginActivity without SearchActivity ever being
         * started.
         */
        fun startActivity(context: Context) {
            // Not logged in: go to the login page instead
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}

/**
 * Tag for the Logger lines written while search results load or fail.
 */
private const val TAG = "SearchActivity"

/**
 * Built as one ConstraintLayout: the top bar (back icon, query field and the cancel-or-search
 * label) is always present, and below it either the history block or the results grid appears, as
 * chosen by isShowSearchResult.
 */
@Composable
private fun SearchScreen(
    modifier: Modifier = Modifier,
    model: AICreateViewModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Recomposes the history row whenever the view model publishes a new record list.
    val recordList by model.searchRecordState.collectAsState()
    // Query text held with remember, so it lasts as long as this composition, and every keystroke
    // replaces it through onValueChange.
    var searchContext by remember { mutableStateOf("") }
    // Starts false, so history shows first; nothing in this screen sets it back to false, so the
    // history block stays hidden after the first search.
    var isShowSearchResult by remember { mutableStateOf(false) }
    // The paging flow is collected from the first composition, before any query, and its refresh
    // state is what the results view reads.
    val creatorList = model.creatorState.collectAsLazyPagingItems()
    // Keyed on Unit, so the history load runs once when the screen enters composition and does not
    // repeat on recomposition.
    LaunchedEffect(Unit) {
        model.getSearchRecordList()
    }
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // One reference for each constrained child, and each of the seven is used by a constrainAs
        // block below.
        val (ivBack, etSearch, tvCancel, tvRecordTitle, ivDelete, flowLayout, rvResultList) = createRefs()
        // 返回键
        Icon(
            bitmap = ImageBitmap.imageResource(R.drawable.h),
            contentDescription = "返回",
            modifier = Modifier
                .clickable(onClick = { (context as? Activity)?.finish() })
                .constrainAs(ivBack) {
                    start.linkTo(parent.start, 10.dp)
                    top.linkTo(parent.top, 20.dp)
                },
            tint = Color.Black
        )
        // Used only by the query field.
        val textStyle = TextStyle(
            color = colorResource(id = R.color.A),
            fontSize = 14.sp
        )
        // Background comes before padding, so the 16 dp by 10 dp padding sits inside the rounded
        // tinted shape; swapping the two would draw the shape tight around the text.
        val itemModifier = Modifier
            .background(
                colorResource(R.color.x0),
                shape = roundedCornerShape20
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
        BasicTextField(
            value = searchContext,
            onValueChange = { searchContext = it },
            modifier = itemModifier.constrainAs(etSearch) {
                top.linkTo(parent.top, 13.dp)
                // The bottom is linked to the back icon's bottom, so the field centres in the band
                // from 13 dp below the top to the icon's bottom, beside the icon.
                bottom.linkTo(ivBack.bottom)
                start.linkTo(ivBack.end, 8.dp)
                end.linkTo(tvCancel.start, 16.dp)
                // The width spans whatever room lies between 8 dp after the back icon and 16 dp
                // before the label.
                width = Dimension.fillToConstraints
            },
            textStyle = textStyle,
            singleLine = true,
            decorationBox = { innerTextField ->
                innerTextField()
            },
        )
        // One label serves two roles: with a blank query it closes the screen like the back icon,
        // and otherwise it submits the search.
        Text(
            text = stringResource(R.string.U0),
            color = colorResource(R.color.K),
            fontSize = 14.sp,
            modifier = Modifier
                .clickable(
                    onClick = {
                        if (searchContext.isBlank()) {
                            (context as? Activity)?.finish()
                        } else {
                            // The query goes into the search history as typed. The search runs in
                            // the composition's coroutine scope, so leaving the screen cancels it;
                            // the flag below is set at once, before the search finishes, and the
                            // paging refresh state drives what shows meanwhile.
                            model.storeSearchRecord(searchContext)
                            // Example: typing "  cat " stores "  cat " in history but searches for
                            // "cat", while a query of only spaces is blank and closes the screen
                            // instead.
                            coroutineScope.launch {
                                model.getCreatorList("", searchContext.trim(), 20)
                            }
                            isShowSearchResult = true
                        }
                    }
                )
                .constrainAs(tvCancel) {
                    top.linkTo(ivBack.top)
                    bottom.linkTo(etSearch.top)
                    // The field's end and this label's start point at each other and form a
                    // horizontal chain, so the label keeps its own width and the field fills the
                    // rest.
                    start.linkTo(etSearch.end, 8.dp)
                    end.linkTo(parent.end, 16.dp)
                }
        )
        if (isShowSearchResult) {
            // While loading or after an error, nothing is drawn below the top bar, and only the
            // log lines record the state.
            when (creatorList.loadState.refresh) {
                is LoadState.Loading -> {
                    Logger.i(TAG, "Loading...")
                }

                is LoadState.Error -> {
                    // The message and the throwable both come from the same Error state, and the
                    // RuntimeException only stands in when its error is null.
                    Logger.e(
                        TAG,
                        (creatorList.loadState.refresh as? LoadState.Error)?.error?.message.toString(),
                        (creatorList.loadState.refresh as? LoadState.Error)?.error ?: RuntimeException(
                            "error is null"
                        )
                    )
                }

                is LoadState.NotLoading -> {
                    // itemSnapshotList holds the items loaded so far, so an empty list after a
                    // finished refresh means the query matched nothing.
                    if (creatorList.itemSnapshotList.isEmpty()) {
                        // 列表为空 展示默认UI
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(painter = painterResource(R.drawable.n0), contentDescription = "文章")
                            Text(
                                text = stringResource(R.string.A0),
                                color = colorResource(R.color.M),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(top = 24.dp)
                            )
                        }
                    }
                    // Composed even when the list is empty, so the placeholder column and an empty
                    // grid are drawn together. The grid spans from 14 dp under the field down to
                    // the bottom. Reading creatorList[index] lets paging load further pages as the
                    // grid scrolls, and a null slot draws nothing.
                    LazyVerticalGrid(
                        modifier = Modifier.constrainAs(rvResultList) {
                            top.linkTo(etSearch.bottom, 14.dp)
                            start.linkTo(parent.start, 16.dp)
                            end.linkTo(parent.end, 16.dp)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                        columns = GridCells.Fixed(2),
                        verticalArrangement = Arrangement.spacedBy(11.dp),
                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                        content = {
                            items(creatorList.itemCount) { index ->
                                creatorList[index]?.let { creator ->
                                    ContentCard(creator)
                                }
                            }
                        }
                    )
                }
            }
        } else {
            // History view: a title, a clear icon to its right and the stored queries below it.
            Text(
                text = stringResource(R.string.V0),
                color = colorResource(R.color.y),
                fontSize = 16.sp,
                modifier = Modifier.constrainAs(tvRecordTitle) {
                    top.linkTo(ivBack.bottom, 24.dp)
                    start.linkTo(parent.start, 16.dp)
                }
            )
            // Tapping only calls clearSearchRecord, and the row below empties only once
            // searchRecordState publishes the change.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.L),
                contentDescription = "删除",
                modifier = Modifier
                    .clickable(
                        onClick = { model.clearSearchRecord() }
                    )
                    .constrainAs(ivDelete) {
                        // Top and bottom are both tied to the title, which centres the icon
                        // vertically on it.
                        top.linkTo(tvRecordTitle.top)
                        end.linkTo(parent.end, 16.dp)
                        bottom.linkTo(tvRecordTitle.bottom)
                    }
            )
            // Entries wrap onto new lines as needed, with 8 dp between them in both directions and
            // a 31 dp inset from each side.
            FlowRow(
                modifier = Modifier.constrainAs(flowLayout) {
                    top.linkTo(tvRecordTitle.bottom, 20.dp)
                    start.linkTo(parent.start, 31.dp)
                    end.linkTo(parent.end, 31.dp)
                },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each record shows as plain text in the order the list holds it, and duplicates
                // appear as many times as they occur.
                recordList.forEach { record ->
                    Text(text = record)
                }
            }
        }
    }
}
