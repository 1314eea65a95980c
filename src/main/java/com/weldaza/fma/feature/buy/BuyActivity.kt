/*
 * Hosts the buy flow; on first creation it picks the navigation graph's start screen from the
 * intent's useSoapVersion flag and installs the graph with the extras as start arguments.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.findNavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.mpowerfitnessstudio.R

class BuyActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_buy)
        // Skipped when restoring, so recreation does not reset navigation to the start screen.
        if (savedInstanceState == null) {
            // Without extras nothing is configured here; an absent flag reads as false, which
            // selects the POS screen.
            intent.extras?.let { arguments ->
                val useSoapVersion = arguments.getBoolean("useSoapVersion")
                findNavController(R.id.posCategoriesFragment).apply {
                    graph.apply {
                        if (useSoapVersion) {
                            setStartDestination(R.id.buyServicesFragmentSoap)
                        } else {
                            setStartDestination(R.id.buyServicesFragmentPos)
                        }
                    }.also { graph ->
                        setGraph(graph, arguments)
                    }
                }
            }
        }
    }
}
