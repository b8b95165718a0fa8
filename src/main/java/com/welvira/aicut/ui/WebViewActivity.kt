/*
 * Shows a page whose url and title come from the launching intent's "url" and "name" extras,
 * posted into WebViewViewModel for the bound layout; the bound back button finishes the activity.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.WebViewViewModel

class WebViewActivity : BaseActivityCompant() {
    private val webViewViewModel: WebViewViewModel by viewModels()
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        R.layout.activity_web_view, 132, webViewViewModel
    ).addBindinParam(131, ClickProxy())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, which is posted as is.
        val url = intent.getStringExtra("url")
        val name = intent.getStringExtra("name")
        webViewViewModel.url.postValue(url)
        webViewViewModel.name.postValue(name)
    }

    inner class ClickProxy {
        fun back() {
            finish()
        }
    }
}
