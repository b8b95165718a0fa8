/*
 * Hosts the Compose CreateScreen inside a view-binding layout and reports a page-display event
 * every time the fragment resumes; building the content and firing the event run separately.
 */
package com.welvira.aicut.ui.fragment

import com.welvira.aicut.databinding.FragmentCreateBinding
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Instances come from newInstance; the public no-arg constructor lets FragmentStateAdapter re-create it.
 */
@AndroidEntryPoint
class CreateFragment :
    Hilt_CreateFragment<FragmentCreateBinding>(FragmentCreateBinding::inflate) {

    companion object {

        fun newInstance(): CreateFragment = CreateFragment()
    }

    override fun initView() {
        // With no activity or context attached there is nothing to render into, so the case is
        // logged with an exception for its stack trace and no content is set.
        if (activity == null || context == null) {
            Logger.e(
                "CreateFragment",
                "activity == null || context == null",
                Exception("activity == null || context == null")
            )
            return
        }

        binding.contentView.setContent {
            CreateScreen()
        }
    }

    override fun initData() {
    }

    /**
     * Fires on every resume, not only the first display, so coming back to this page sends the
     * event again; it is skipped while no context is attached.
     */
    override fun onResume() {
        super.onResume()
        Logger.i("CreateFragment", "onResume...")
        context?.let {
            Utils.oldTDEvent(it, "AI_Creation_Page_Display")
        }
    }
}
