/*
 * A Hilt module that gives each activity its own WebView, created on the activity being injected
 * and shared by everything injected within that activity's component.
 */
package com.welvira.aicut.di

import android.app.Activity
import android.webkit.WebView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
class WebViewModule {
    /**
     * One WebView per activity, built on the activity as its context.
     */
    @Provides
    @ActivityScoped
    fun provideWebView(activity: Activity): WebView = WebView(activity)
}
