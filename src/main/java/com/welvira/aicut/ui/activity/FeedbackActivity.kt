/*
 * Checks that the feedback field is non-empty and hands it, with the second field, to
 * FeedbackViewModel for submission. The submit handler waits for submitFeedback in the view
 * model's scope, then reads feedbackResult to choose the toast text and whether to close.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.databinding.ActivityFeedbackBinding
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.viewmodel.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity<ActivityFeedbackBinding>(){
    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily on first access; the submit coroutine runs in its scope.
     */
    val feedbackVM: FeedbackViewModel by viewModels()

    override fun initData() {
    }

    override fun initView() {
        binding.apply {
            imageView.setOnClickListener {
                finish()
            }
            countText.setOnClickListener {
                val et = inputText.text.toString()
                val etPhone = contentText.text.toString()
                // Only the first field is required; the second is sent even when empty.
                if (et.isEmpty()){
                    Toast.makeText(
                        this@FeedbackActivity,
                        "请填写反馈内容",
                        Toast.LENGTH_SHORT
                    ).show()
                }else{
                    Toast.makeText(
                        this@FeedbackActivity,
                        "问题反馈中，请勿退出",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The screen closes with the success toast once the server has stored the
                    // feedback; a refused or failed submission shows its error and stays open.
                    feedbackVM.viewModelScope.launch {
                        feedbackVM.submitFeedback(et, etPhone)
                        // Read once after submitFeedback returns, so the toast reflects whatever
                        // state is set at that moment.
                        val result = feedbackVM.feedbackResult.value
                        // Any state other than Error, Success included, yields the fixed
                        // confirmation text.
                        val text = if (result is UiState.Error) result.exception.message.toString() else "提交成功"
                        Toast.makeText(this@FeedbackActivity, text, Toast.LENGTH_SHORT).show()
                        if (result is UiState.Success) finish()
                    }
                }

            }
        }
    }

    companion object {
        /**
         * No extras go on the Intent.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
