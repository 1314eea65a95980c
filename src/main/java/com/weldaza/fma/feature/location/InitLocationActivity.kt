package com.weldaza.fma.feature.location

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.mpowerfitnessstudio.R

/**
 * Hosts the studio choice ([LocationPickerFragment], destination `initLocationFragment`) on the first run.
 */
class InitLocationActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_location)
    }
}
