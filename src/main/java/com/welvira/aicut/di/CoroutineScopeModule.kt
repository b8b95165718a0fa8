/*
 * Gives the whole app one shared coroutine scope through Hilt, running on the Default dispatcher.
 * Its supervisor job keeps a failing child from cancelling sibling coroutines or the scope itself,
 * and uncaught exceptions are logged with their coroutine context instead of crashing the process.
 */
package com.welvira.aicut.di

import com.welvira.aicut.utils.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val TAG = "CoroutineScopeModule"

@Module
@InstallIn(SingletonComponent::class)
class CoroutineScopeModule {
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // The handler only sees failures from launch-style coroutines started in this scope; an
        // async failure stays in its Deferred until someone awaits it.
        val exceptionHandler: CoroutineExceptionHandler =
            object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Logger.e(
                        TAG,
                        "context: $context, message: ${exception.message}",
                        exception
                    )
                }
            }

        return CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }
}
