/*
 * Lists mix video records in pages, with a back header, a pull-to-refresh list and a placeholder
 * for an empty result. The companion starter opens this screen only when PersonConfig.isLogin is
 * true. The activity hosts MixVideoRecordScreen, which hands an activity-scoped VideoViewModel to
 * MixVideo. MixVideo asks the model to load once, collects its paging flow, and picks what to show
 * from the item count and the refresh state. Tapping a record opens VideoReviewActivity with the
 * record's video as a Uri.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint
import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.ui.theme.darkBlue
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MixVideoRecordsActivity : Hilt_MixVideoRecordsActivity() {

    /**
     * Edge-to-edge is enabled before setContent, so the scaffold's inner padding is what keeps
     * content clear of the system bars. Passing this activity scopes the view model to its
     * ViewModelStore, not to the composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            MixVideoRecordScreen(this)
        }
    }

    companion object {
        /**
         * PersonConfig.isLogin is checked when this is called. True opens this screen and false
         * opens LoginActivity, so this method never starts the records screen while signed out.
         */
        fun startActivity(context: Context) {
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, MixVideoRecordsActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}

private const val TAG = "MixVideoRecordsActivity"

/**
 * The records list inside the app theme on a white scaffold; the activity owns the view model.
 */
@Composable
fun MixVideoRecordScreen(activity: ComponentActivity) {
    VideoEditTheme {
        Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
            MixVideo(Modifier.padding(innerPadding), viewModel(activity))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MixVideo(  modifier: Modifier = Modifier,
               model : VideoViewModel = viewModel()) {
    val context = LocalContext.current
    // Reading itemCount, loadState and indexed items below subscribes this composable to them, so
    // each new page or state change recomposes it.
    val lazyPokemonItems = model.mixVideoListState.collectAsLazyPagingItems()
    val state = rememberPullToRefreshState()
    // A pending refresh coroutine is cancelled if MixVideo leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Drives only the pull indicator; the onRefresh coroutine sets it, not the paging load state.
    var isRefreshing  by remember { mutableStateOf(false) }
    // Remembered and paired with a null indication below, so the back icon shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on Unit, so getMixVideoList(20) runs once when MixVideo enters composition, not on
    // each recomposition; a recreated activity builds a new composition and runs it again.
    LaunchedEffect(Unit) {
        Logger.i(TAG, "MixVideo LaunchedEffect...")
        model.getMixVideoList(20)
    }

    Column (modifier = modifier
        .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // The icon and the title share one Box, so the title centers on the full width rather than
        // on the space beside the icon.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The tap goes through the back dispatcher, so a registered back callback handles it
            // first. If the context is not a ComponentActivity, the tap does nothing.
            Image(
                ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回",
                Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    })
            Text(
                stringResource(R.string.V),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
        // Once items exist the list stays shown while it refreshes or after a failed refresh;
        // otherwise the refresh state decides what is shown below the header. Append and prepend
        // states are not checked, and with no items Loading and Error show nothing beyond the header.
        when (if (lazyPokemonItems.itemCount > 0) LoadState.NotLoading(false) else lazyPokemonItems.loadState.refresh) {
            is LoadState.Loading -> {
                // This only logs, and it logs again on each recomposition while a refresh with no
                // items is loading.
                Logger.i(TAG, "Loading...")
            }

            is LoadState.Error -> {
                // The error is read again because the when subject has no name; the
                // RuntimeException fallback ensures Logger.e always gets a throwable.
                val e = (lazyPokemonItems.loadState.refresh as? LoadState.Error)?.error
                Logger.e(TAG, e?.message.toString(), e ?: RuntimeException("error is null"))
            }

            is LoadState.NotLoading -> {
                // The empty placeholder appears only after a load has finished with zero items.
                if(lazyPokemonItems.itemSnapshotList.isEmpty()){
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painterResource(R.drawable.q0),
                            contentDescription = "文章",
                        )
                        Text(
                            stringResource(R.string.C0),
                            modifier = Modifier.padding(top = 24.dp),
                            color = colorResource(R.color.M),
                            fontSize = 14.sp
                        )
                    }
                }else {
                    // Pull-to-refresh exists only in this branch, so with zero items there is no
                    // gesture to reload.
                    PullToRefreshBox(
                        isRefreshing = isRefreshing,
                        onRefresh = {
                            coroutineScope.launch {
                                Log.i(TAG, "onRefresh...")
                                // Worked timeline: a pull at 0 s shows the indicator. refresh() is
                                // called at 3 s and the flag clears right away, because refresh()
                                // only asks Paging to reload and does not wait for it. The
                                // spinner's length is therefore fixed and not tied to the load.
                                isRefreshing = true
                                delay(3000)
                                // 刷新数据列表
                                lazyPokemonItems.refresh()
                                isRefreshing = false
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        state = state,
                        indicator = {
                            PullToRefreshDefaults.Indicator(
                                state = state,
                                isRefreshing = isRefreshing,
                                modifier = Modifier.align(Alignment.TopCenter),
                                containerColor = darkBlue,
                                color = colorResource(R.color.p)
                            )
                        }
                    ) {
                        // background comes before padding, so the w0 colour also covers the 16dp
                        // side and 12dp top and bottom padding.
                        LazyColumn(
                            modifier = Modifier
                                .background(colorResource(R.color.w0))
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Indexing lazyPokemonItems tells Paging which position was read,
                            // which triggers loading more pages as the user scrolls. A null
                            // placeholder slot renders nothing.
                            items(lazyPokemonItems.itemCount) { index ->
                                lazyPokemonItems[index]?.let { record ->
                                    RecordCardGenerated(record, {
                                        /**
                                         * The record's video string is parsed into the Uri that
                                         * VideoReviewActivity starts with.
                                         */
                                        VideoReviewActivity.startActivity(
                                            context,
                                            Uri.parse(record.video)
                                        )
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
