/*
 * Hosts the profile page as Compose content inside a view-binding layout: initView draws a
 * full-width background image and overlays MineCard, padded below the status bar, while initData
 * does nothing. The LoginViewModel comes from the host activity, so MineCard sees the same login
 * state as other fragments of that activity, and every resume sends a page-display event.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.fragment.app.activityViewModels
import com.welvira.aicut.R
import com.welvira.aicut.databinding.FragmentMineBinding
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MineFragment :
    Hilt_MineFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {
    /**
     * activityViewModels scopes the instance to the host activity rather than to this fragment, so
     * it outlives the fragment.
     */
    private val mainVM: LoginViewModel by activityViewModels()

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // Returns early, with a logged stack trace, when the fragment has no host, leaving the
        // Compose content unset.
        if (activity == null || context == null) {
            Logger.e("MineFragment","activity == null || context == null", Exception("activity == null || context == null"))
            return
        }
        binding.contentView.setContent {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Drawn first inside the Box, so MineCard paints on top; FillBounds stretches the
                // bitmap to its bounds without keeping the aspect ratio.
                Image(
                    bitmap = ImageBitmap.imageResource(id = R.drawable.mine_background),
                    contentDescription = "背景",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds
                )
                MineCard(modifier = Modifier
                    .statusBarsPadding(), viewModel = mainVM)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.i("MineFragment","onResume...")
        // Sent on every resume, not only on first display, and skipped when the fragment is
        // detached.
        context?.let { Utils.oldTDEvent(it, "My_Page_Display") }
    }
}
