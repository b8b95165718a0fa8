/*
 * One shared lifecycle observer ties a connectivity broadcast receiver to each activity's
 * resume-to-pause window. It keeps one receiver per owner in a map, so registration and
 * unregistration always pair up. Observers read network changes from networkStateCallback.
 */
package com.welvira.aicut.net.state

import android.app.Activity
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Watches the network while a screen is in front: registers a NetworkStateReceive when the screen
 * resumes and removes it when it pauses; the receiver posts each change to networkStateCallback.
 */
class NetworkStateManager private constructor() : DefaultLifecycleObserver {
    val networkStateCallback = MutableLiveData<NetState>()
    private val receivers = HashMap<LifecycleOwner, NetworkStateReceive>()

    override fun onResume(owner: LifecycleOwner) {
        // Owners that are not activities are ignored. An owner already in the map is skipped, so a
        // repeated resume never registers a second receiver.
        if (owner !is Activity || receivers.containsKey(owner)) return
        val receive = NetworkStateReceive()
        owner.registerReceiver(receive, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        receivers[owner] = receive
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only activities that registered at resume are in the map, so the cast holds; a pause
        // with no matching resume returns early.
        val receive = receivers.remove(owner) ?: return
        (owner as Activity).unregisterReceiver(receive)
    }

    companion object {
        /**
         * Created eagerly with the companion. The private constructor makes this the only
         * instance, so every activity shares one map and one LiveData.
         */
        val instance = NetworkStateManager()
    }
}
