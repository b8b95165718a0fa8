/*
 * Validates the AI writing form on click and, if every check passes, submits a subtitle task
 * through the view model in a new coroutine. Each failed check shows one toast and returns, so
 * once one check fails none after it run.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.welvira.aicut.viewmodel.AICreateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AIWriteTextClickAction(
    private val context: Context,
    private val sceneList: List<String>,
    private val styleList: List<String>,
    private val coroutineScope: CoroutineScope,
    private val isUseTextDelegate: MutableState<Boolean>,
    private val sceneIndexDelegate: MutableIntState,
    private val titleTextDelegate: MutableState<String>,
    private val styleIndexDelegate: MutableIntState,
    private val textLimitIndexDelegate: MutableIntState,
    private val textLimitDelegate: MutableState<String>,
    private val aiCreateViewModel: AICreateViewModel
) : Function0<Unit> {
    override fun invoke(): Unit {
        if (!isUseTextDelegate.value) {
            Toast.makeText(context, "请先生成文案!", Toast.LENGTH_SHORT).show()
            return
        }
        // An index outside the list gives an empty string instead of throwing, so an out-of-range
        // scene or style index does not stop the submit.
        val sceneVal = sceneList.getOrNull(sceneIndexDelegate.intValue) ?: ""
        val titleVal = titleTextDelegate.value
        val styleVal = styleList.getOrNull(styleIndexDelegate.intValue) ?: ""
        val limitVal = textLimitIndexDelegate.intValue
        val wordLimit: Int
        // Indexes 0, 1 and 2 map to fixed limits of 100, 200 and 300; any other index uses the
        // typed limit, e.g. "350" parses to 350 and is accepted, while "600" fails the 500 cap.
        if (limitVal == 0) {
            wordLimit = 100
        } else if (limitVal == 1) {
            wordLimit = 200
        } else if (limitVal == 2) {
            wordLimit = 300
        } else if (!TextUtils.isDigitsOnly(textLimitDelegate.value)) {
            Toast.makeText(context, "请输入有效数字!", Toast.LENGTH_SHORT).show()
            return
        } else {
            val parsed = textLimitDelegate.value.toIntOrNull() ?: 0
            if (parsed <= 0) {
                Toast.makeText(context, "请输入大于0的数字!", Toast.LENGTH_SHORT).show()
                return
            } else if (parsed > 500) {
                Toast.makeText(context, "最多支持500个字!", Toast.LENGTH_SHORT).show()
                return
            } else {
                wordLimit = parsed
            }
        }

        // The title is checked after the limit, so a bad limit is reported first even when the
        // title is also empty.
        if (titleVal.isEmpty()) {
            Toast.makeText(context, "请输入标题文案!", Toast.LENGTH_SHORT).show()
            return
        }
        Log.i("AIWriteTextActivity",
            "AIWriteTextScreen -> title: $titleVal, scene: $sceneVal, style: $styleVal, wordLimit: $wordLimit")
        coroutineScope.launch {
            aiCreateViewModel.submitSubTitleTask(titleVal, sceneVal, styleVal, wordLimit)
        }
    }
}
