// Stand-in for ByteDance AppLog's visual event picker (circle-select); the stand-in has no picker UI.
package com.bytedance.applog.picker

import android.content.Context
import com.bytedance.applog.InitConfig

class Picker(val context: Context, val config: InitConfig)
