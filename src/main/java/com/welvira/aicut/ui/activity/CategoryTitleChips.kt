/*
 * Draws one small text chip for each category title inside a flow row. The chip whose position
 * equals the shared selected index gets the highlighted background and text colors, and every
 * other chip gets the plain ones. Tapping a chip writes its position into that index. It then
 * starts a coroutine in the view model's scope that loads the videos for that title's id.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.CategoryTitle
import com.welvira.aicut.ui.screen.roundedCornerShape6
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

class CategoryTitleChips(
    private val titleList: State<List<CategoryTitle>>,
    private val videoViewModel: VideoViewModel,
    private val selectIndex: MutableIntState,
) {
    /**
     * As an extension on FlowRowScope, this can only be called from inside a FlowRow content
     * lambda.
     */
    @Composable
    fun FlowRowScope.Content() {
        // Reading both states during composition means a new list or a new selection recomposes
        // the chips. An empty list draws nothing.
        titleList.value.forEachIndexed { index, title ->
            Text(
                title.title,
                modifier = Modifier
                    .background(
                        if (selectIndex.intValue == index) colorResource(id = R.color.c) else colorResource(
                            id = R.color.o
                        ),
                        shape = roundedCornerShape6
                    )
                    .padding(6.dp)
                    .clickable {
                        // Selection is stored by position, not by id. If the list is replaced with
                        // a shorter one, the index can point past the end, and then no chip is
                        // highlighted.
                        selectIndex.intValue = index
                        // The load runs in the view model's scope rather than the composition's,
                        // so it is tied to the view model's lifetime. Each tap starts its own
                        // load.
                        videoViewModel.viewModelScope.launch {
                            videoViewModel.getVideoList(title.id)
                        }
                    },
                color = if (selectIndex.intValue == index) colorResource(R.color.x) else colorResource(
                    id = R.color.V
                ),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }
}
