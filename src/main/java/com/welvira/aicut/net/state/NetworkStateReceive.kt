/*
 * Handles connectivity-change broadcasts by posting the current connection state to
 * NetworkStateManager's shared callback, and shows a short toast when offline.
 */
package com.welvira.aicut.net.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import com.welvira.aicut.utils.isConnected

class NetworkStateReceive :BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        // The response code is left empty, so only the success flag carries connectivity.
        NetworkStateManager.instance.networkStateCallback.postValue(NetState("", isConnected()))
        if (!isConnected()) {
            Toast.makeText(context,"网络不给力", Toast.LENGTH_SHORT).show()
        }
    }
}
