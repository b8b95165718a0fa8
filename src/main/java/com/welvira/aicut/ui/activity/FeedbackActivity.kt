package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.databinding.ActivityFeedbackBinding
import com.welvira.aicut.viewmodel.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity<ActivityFeedbackBinding>(){
    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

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
                // Only the feedback text is required; the contact text from contentText is passed
                // through even when empty.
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
                    // The submission is started here and not awaited; the delayed close below runs
                    // on its own timer whether or not submitFeedback has returned.
                    feedbackVM.viewModelScope.launch {
                        feedbackVM.submitFeedback(et, etPhone)
                    }
                    // After a fixed 1000 ms, the success toast is shown and the screen closes,
                    // independent of the submission's outcome.
                    Handler().postDelayed({
                        Toast.makeText(
                            this@FeedbackActivity,
                            "提交成功",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }, 1000)
                }

            }
        }
    }

    companion object {
        /**
         * Plain launcher; the screen needs no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
