/*
 * Composes a constraint layout's content for a batch-edit screen: a title, a caption under it, and
 * a minus button, count text and plus button that step a shared count. Each run writes
 * contentTracker so the measure policy that reads it measures again. The scope's helper hash is
 * sampled before reset and compared after the refs are rebuilt, so onHelpersChanged fires only
 * when the helpers differ.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle

/**
 * Composable lambda object. editVideoCountDelegate holds the count that the buttons change, and
 * the size of videoMaterialList caps it.
 */
class BatchEditConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val context: Context,
    private val editVideoCountDelegate: MutableIntState,
    private val videoMaterialList: SnapshotStateList<VideoData>
) : @Composable () -> Unit {


    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so the comparison at the end can tell whether this pass produced
        // different helpers.
        val startConstraints = scope.helpersHashCode
        // Clears the previous pass's refs so createRefs hands out a fresh set in the same order on
        // every recomposition.
        scope.reset()
        scope.apply {
            val (mTitle, mTvSelectVideoLabel, mReplaceMinusClick, mPlusClick, mWaitCount) = createRefs()
            MaterialTitle(
                text = stringResource(R.string.F0),
                modifier = Modifier.constrainAs(mTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, 16.dp)
                }
            )
            Text(
                text = stringResource(R.string.Q),
                color = colorResource(R.color.f0),
                fontSize = 11.sp,
                modifier = Modifier.constrainAs(mTvSelectVideoLabel) {
                    top.linkTo(mTitle.bottom)
                    start.linkTo(mTitle.start)
                }
            )
            Image(
                bitmap = ImageBitmap.imageResource(id = R.drawable.Q), // 设置图片资源
                contentDescription = "\u51cf",      // 提供内容描述（可选）
                modifier = Modifier.size(28.dp).clickable {
                    val curNum = editVideoCountDelegate.intValue
                    val minNum = 6
                    val newNum = curNum - 1
                    // The lower bound is fixed at 6. From 6, newNum is 5, which is below minNum,
                    // so a toast shows and the count stays at 6. From 7 the count drops to 6.
                    if (newNum < minNum) {
                        Toast.makeText(
                            context, "数量减至最小值", Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        editVideoCountDelegate.intValue = newNum
                    }
                }.constrainAs(mReplaceMinusClick) {
                    // Bottom-aligned with the count text and 12dp before it, so the row reads
                    // minus, count, plus from start to end.
                    bottom.linkTo(mWaitCount.bottom)
                    end.linkTo(mWaitCount.start, 12.dp)
                }// 点击事件处理
            )
            Text(
                text = "${editVideoCountDelegate.intValue}",
                color = colorResource(R.color.F),
                fontSize = 18.sp,
                modifier = Modifier.constrainAs(mWaitCount) {
                    // Vertically centred on the plus button, because both top and bottom link to
                    // it.
                    top.linkTo(mPlusClick.top)
                    bottom.linkTo(mPlusClick.bottom)
                    end.linkTo(mPlusClick.start, 12.dp)
                }
            )
            Image(
                bitmap = ImageBitmap.imageResource(id = R.drawable.c), // 设置图片资源
                contentDescription = "\u52a0",      // 提供内容描述（可选）
                modifier = Modifier.size(28.dp).clickable {
                    val newNum = editVideoCountDelegate.intValue + 1
                    // The upper bound is the number of videos in the list. With 8 in the list, a
                    // count of 8 plus 1 gives 9, so a toast shows and the count stays at 8.
                    if (newNum > videoMaterialList.size) {
                        Toast.makeText(
                            context, "数量已达最大值", Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        editVideoCountDelegate.intValue = newNum
                    }
                }.constrainAs(mPlusClick) {
                    // Anchors the whole counter row: plus sits at the parent's top, 16dp in from
                    // its end.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, 16.dp)
                }// 点击事件处理
            )
        }
        if (startConstraints != scope.helpersHashCode) {
            // Deferred to SideEffect so the callback runs after this composition is applied, not
            // while it is still composing.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
