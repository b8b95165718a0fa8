/*
 * Entry screen that passes two callbacks to ComplianceGuidelines().guidellines. The first waits
 * two seconds, then closes this screen and opens MainActivity. The second shows PrivacyDialog.
 * Accepting calls initPrivacy, sets privacy to true, then does the same delayed hand-off.
 * Declining just closes the screen.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.PrivacyDialog
import com.welvira.aicut.utils.ComplianceGuidelines
import com.welvira.aicut.viewmodel.FirstViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FirstActivity : BaseActivityCompant() {
    private val firstViewModel: FirstViewModel by viewModels()
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_first, 68,firstViewModel)

    }

    // Runs the given function after a two second wait
    fun lazyStartLaunch(function: () -> Unit): Job = lifecycleScope.launch {
        // Two one-second delays add up to the two seconds. Because the job lives in
        // lifecycleScope, destroying the activity during the wait cancels it and skips the
        // function.
        repeat(2){
            delay(1000)
        }
        function()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComplianceGuidelines().guidellines({
            lazyStartLaunch {
                // finish() only schedules this activity to close, so the lines after it still run
                // and start MainActivity.
                finish()
                val intent = Intent(this@FirstActivity, MainActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.start()
       },{
           PrivacyDialog({
               initPrivacy()
               // This flag is set only on the accept path, after initPrivacy has run.
               privacy = true
               lazyStartLaunch {
                   finish()
                   val intent = Intent(this@FirstActivity, MainActivity::class.java)
                   intentValues(intent, arrayOf())
                   startActivity(intent)
               }.start()
           },{
                // Declining closes the screen without opening MainActivity.
                finish()
           }).apply {
               show(supportFragmentManager)
           }
       })
    }
}
