/*
 * Runs a five-page onboarding walkthrough whose pages advance only by tapping the skip text, not
 * by swiping. Each tap moves the pager forward one page and updates four indicator dots through
 * changeLL. The last page leaves for the VIP centre or the main screen, depending on
 * PersonConfig.isVip. Back presses are caught by a confirmation dialog, and back key-downs are
 * also logged as an analytics event.
 */
package com.welvira.aicut.ui.guide

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivity
import com.welvira.aicut.databinding.ActivityGuideBinding
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.VipCenterActivity
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils

class GuideActivity : BaseActivity<ActivityGuideBinding>() {

    private var type = 0

    override fun getViewBinding() = ActivityGuideBinding.inflate(layoutInflater)

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        val binding = this.binding
        // Page 0 is the intro video fragment, and pages 1 to 4 get GuideFragment with their
        // position as type; for example, page 2 shows the second static image.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 5

            override fun createFragment(position: Int): Fragment =
                if (position == 0) GuideFirstFragment.newInstance() else GuideFragment.newInstance(position)
        }
        // Swiping is off so the pager can only move through the skip handler below, which keeps
        // the dots and the banner in step with the page.
        binding.pager.isUserInputEnabled = false
        binding.bannerImage.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        // Each tap reads the current page and goes to the next one. Leaving page 0 also swaps the
        // page image for the banner and indicator row, and changes the label.
        binding.skipText.setOnClickListener {
            when (binding.pager.currentItem) {
                0 -> {
                    binding.bannerImage.visibility = View.VISIBLE
                    binding.indicatorLayout.visibility = View.VISIBLE
                    binding.pageImage.visibility = View.GONE
                    binding.skipText.text = "下一步"
                    changeLL(1)
                    binding.pager.setCurrentItem(1, true)
                }

                1 -> {
                    changeLL(2)
                    binding.pager.setCurrentItem(2, true)
                }

                2 -> {
                    changeLL(3)
                    binding.pager.setCurrentItem(3, true)
                }

                3 -> {
                    changeLL(4)
                    binding.pager.setCurrentItem(4, true)
                }

                // The last page ends the guide, so the activity finishes whichever screen is
                // opened.
                4 -> {
                    // 判断用户是否是VIP
                    if (!PersonConfig.isVip) {
                        // 不是VIP，跳转到VipCenterActivity
                        val intent = Intent(this, VipCenterActivity::class.java)
                        intent.putExtra("firstJump", true) // 添加标识参数表明这是首次跳转
                        startActivity(intent)
                    } else {
                        // 是VIP，跳转到MainActivity
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()
                }
            }
        }
        // Back is intercepted, so the guide closes only when the dialog's positive button is
        // pressed; the negative button just dismisses the dialog.
        onBackPressedDispatcher.addCallback {
            AlertDialog.Builder(this@GuideActivity)
                .setTitle(R.string.E0)
                .setMessage(R.string.l)
                .setNegativeButton(R.string.t) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setPositiveButton(R.string.C) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    finish()
                }
                .show()
        }
    }

    override fun initData() {

    }

    /**
     * Selects exactly one dot for pos 1 to 4; for example, pos 3 selects only dotThird. Any other
     * value clears all four.
     */
    fun changeLL(pos: Int) {
        val binding = this.binding
        binding.dotFirst.isSelected = pos == 1
        binding.dotSecond.isSelected = pos == 2
        binding.dotThird.isSelected = pos == 3
        binding.dotFourth.isSelected = pos == 4
    }

    /**
     * Logs the exit event on the back key's down action only, so one press is counted once, then
     * leaves normal handling to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    Utils.sendTalkingDataEvent("生成引导页面_退出")
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
