/*
 * Shows the activity_shoot_model layout and adds no behavior of its own.
 */
package com.welvira.aicut.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvira.aicut.R

class ShootModelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shoot_model)
    }
}
