/*
 * Switches the create-account screen between its two steps whenever the observed step changes.
 * Step1 hides the account fields group, lets the email be edited and routes the next button to
 * handleStepOne. Step2 shows the fields, locks the email and routes the button to handleStepTwo.
 * The fragment's view must exist when a change arrives, because each access uses !!.
 */
package com.weldaza.fma.feature.authentication

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.google.android.material.textfield.TextInputEditText

internal class StepObserver(private val fragment: CreateAccountFragment) : Observer<CreateAccountStep> {
    override fun onChanged(step: CreateAccountStep?) {
        // A null step matches no case and leaves the views unchanged.
        when (step) {
            CreateAccountStep.Step1 -> {
                // UI for Step 1
                fragment.view!!.findViewById<Group>(ViewIds.accountFields).visibility = View.GONE
                fragment.view!!.findViewById<TextInputEditText>(ViewIds.email).isEnabled = true
                fragment.view!!.findViewById<Button>(ViewIds.buttonNext).onDebounceClickDo {
                    fragment.handleStepOne()
                }
            }
            CreateAccountStep.Step2 -> {
                // UI for Step 2
                fragment.view!!.findViewById<Group>(ViewIds.accountFields).visibility = View.VISIBLE
                fragment.view!!.findViewById<TextInputEditText>(ViewIds.email).isEnabled = false
                fragment.view!!.findViewById<Button>(ViewIds.buttonNext).onDebounceClickDo {
                    fragment.handleStepTwo()
                }
            }
            else -> {}
        }
    }
}
