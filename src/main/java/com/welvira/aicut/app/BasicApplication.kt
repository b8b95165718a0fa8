package com.welvira.aicut.app

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.mmkv.MMKV
import com.welvira.aicut.utils.ComplianceGuidelines
import com.welvira.aicut.utils.SmartInit
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.VEinit

/**
 * The data-binding version's Application, joined under the app's: app.base.HiltApplication extends
 * it, so VideoEditApplication is one, its onCreate runs once, and the casts of the data-binding bases
 * hold.
 */
open class BasicApplication : Application(), ViewModelStoreOwner {
    private lateinit var appViewModelStore: ViewModelStore

    override fun onCreate() {
        super.onCreate()
        // The store must exist before anything asks this owner for it; it is created first so
        // app-scoped view models share one store.
        appViewModelStore = ViewModelStore()
        // MMKV is initialized before the helpers below, which may read stored values.
        MMKV.initialize(this)
        Utils.init(this)
        VEinit()
        SmartInit()
        // initPrivacy runs only on the first callback; the second does nothing.
        ComplianceGuidelines().guidellines({
            this.initPrivacy()
        }, {
        })
    }

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore
}
