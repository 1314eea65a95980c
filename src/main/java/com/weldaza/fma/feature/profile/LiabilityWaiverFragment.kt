/*
 * Shows the waiver text and whether the client has already signed it, both taken from the view
 * model's result. Checking the box signs nothing here. It stores true under WAIVER_SIGNED_KEY in
 * the previous back stack entry's saved state and goes back, so the screen that opened this one
 * must read that key.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The studio's liability waiver: its text; agreeing hands the signature back to the edit profile form. */
class LiabilityWaiverFragment : Fragment() {

    private val viewModel: LiabilityWaiverViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_liability_waiver, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = view.findViewById<TextView>(ViewIds.liabilityWaiverMessage)
        val agree = view.findViewById<CheckBox>(ViewIds.liabilityWaiverCheckbox)
        // Observing with the view lifecycle owner stops updates once the view is destroyed. On
        // failure only the message changes, and the checkbox is left as it is.
        viewModel.liabilityWaiver.observe(viewLifecycleOwner) { result ->
            when (result) {
                is FunctionalResult.Success -> {
                    message.text = result.value.release.text
                    agree.isChecked = result.value.isSigned
                }
                is FunctionalResult.Failure -> message.setText(R.string.edit_profile_failed)
            }
        }
        agree.setOnClickListener {
            // Only a check reports back, and unchecking does nothing. A waiver already shown as
            // signed must be unchecked and checked again to report.
            if (agree.isChecked) {
                findNavController().previousBackStackEntry?.savedStateHandle?.set(WAIVER_SIGNED_KEY, true)
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        /** The key under which the edit profile form receives the signature. */
        const val WAIVER_SIGNED_KEY = "edit_profile.waiver_signed"
    }
}
