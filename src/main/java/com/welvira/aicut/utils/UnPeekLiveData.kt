/*
 * Each registration wraps the observer with its own last-delivered version and forwards a value
 * only once setValue's count has passed that version. The wrappers map links each caller's
 * observer to its wrapper, so removeObserver detaches the wrapper LiveData actually holds.
 */
package com.welvira.aicut.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * An event LiveData: an observer added with observe/observeForever gets only the values set after
 * it was added, never the one held before. d(observer) is the sticky form, observing forever from
 * the value held now (removed again with removeObserver). A null value clears the event: no observer
 * is handed it (DubbingActivity posts null when it closes).
 */
open class UnPeekLiveData<T> : MutableLiveData<T>() {
    /**
     * Begins at -1, so the first setValue makes it 0, which a wrapper starting at -1 (as in d)
     * still delivers.
     */
    private var version = -1
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    /**
     * Counted before super.setValue, because that call dispatches to the wrappers and they must
     * already see the new version.
     */
    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer, version))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer, version))
    }

    fun d(observer: Observer<in T>) {
        super.observeForever(wrap(observer, -1))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        wrappers.values.remove(observer)
        super.removeObserver(wrapper)
    }

    private fun wrap(observer: Observer<in T>, seen: Int): Observer<T> {
        // For example, an observer registered at version 3 receives the value when setValue makes
        // the version 4, and last becomes 4. If LiveData dispatches version 4 again on a restart,
        // nothing is delivered.
        var last = seen
        val wrapper = Observer<T> { value ->
            if (version > last) {
                last = version
                if (value != null) observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        return wrapper
    }
}
