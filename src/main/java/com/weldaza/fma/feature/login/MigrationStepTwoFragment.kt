/*
 * Runs the second step of account migration. The email field is prefilled from the navigation
 * argument, and the user enters a password. When Done is tapped, the form is validated and a
 * MigrateUserParam is built from the current field values plus the name and country fields carried
 * over in the argument. The view model's migrate LiveData is then observed: a loading overlay
 * covers the screen until a result arrives. On Success, an email confirmation dialog appears, and
 * confirming it navigates to login with the entered email. On Failure, a generic alert is shown
 * instead.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.authentication.EmailConfirmationDialog
import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.ValidationFailurePresenter
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.login.params.MigrateUserParam
import com.weldaza.fma.feature.login.presentation.PasswordView
import com.weldaza.fma.navigation.setupWithNavControllerTopDestinations
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class MigrationStepTwoFragment : Fragment(R.layout.fragment_migration_step_two) {

    companion object {
        private val TAG: String = MigrationStepTwoFragment::class.java.name
    }

    /**
     * Resolved through Koin the first time it is accessed, which happens during validation or
     * submission.
     */
    private val viewModel: MigrationStepTwoViewModel by viewModel()

    val navArgs: MigrationStepTwoFragmentArgs by navArgs()

    /**
     * Reads the email and password at the moment of the call. firstName, lastName and countryCode
     * pass through unchanged from the navigation argument.
     */
    private fun buildMigrationRequest(): MigrateUserParam {
        val email = requireView().findViewById<TextInputEditText>(ViewIds.email).text.toString()
        val password = requireView().findViewById<PasswordView>(ViewIds.passwordView).getPasswordText()
        return MigrateUserParam(
            email,
            password,
            navArgs.param.firstName,
            navArgs.param.lastName,
            navArgs.param.countryCode
        )
    }

    /**
     * Runs after every edit to the email field, so a displayed email error disappears as soon as
     * the user types.
     */
    private fun resetEmailError() = requireView().findViewById<TextInputLayout>(ViewIds.emailContainer).apply {
        error = null
    }

    /**
     * Runs at the start of validateForm, so a message from an earlier attempt does not linger when
     * the field is now valid.
     */
    private fun clearEmailError() = requireView().findViewById<TextInputLayout>(ViewIds.emailContainer).apply {
        error = null
    }

    /**
     * The button is only used to reach a Context for the AlertDialog. The dialog has a single OK
     * button that just dismisses it.
     */
    private fun showGenericError() = requireView().findViewById<Button>(ViewIds.doneButton).apply {
        AlertDialog.Builder(context)
            .setTitle(R.string.generic_error_message_header)
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    /**
     * The dialog is created with the email as it stands now. The confirm handler reads the field
     * again when the user confirms, and passes that text to the login screen.
     */
    private fun showConfirmDialog() = requireView().findViewById<TextInputEditText>(ViewIds.email).run {
        EmailConfirmationDialog.create(this.text.toString()).apply {
            onConfirm {
                this@MigrationStepTwoFragment.findNavController().navigate(
                    MigrationStepTwoFragmentDirections.actionToLoginFragment(this@MigrationStepTwoFragment.requireView().findViewById<TextInputEditText>(ViewIds.email).text.toString())
                )
            }
            show(this@MigrationStepTwoFragment.childFragmentManager, TAG)
        }
    }

    /**
     * The order matters. The old email error is cleared first, then the password view runs its own
     * check, then the view model checks both values. The method returns true only when the view
     * model's list is empty.
     */
    private fun validateForm(): Boolean {
        clearEmailError()
        requireView().findViewById<PasswordView>(ViewIds.passwordView).validate()

        val errors = viewModel.validate(
            requireView().findViewById<TextInputEditText>(ViewIds.email).text.toString(),
            requireView().findViewById<PasswordView>(ViewIds.passwordView).getPasswordText()
        )
        errors.forEach {
            handleValidationError(it)
        }

        return errors.isEmpty()
    }

    private fun handleValidationError(validationError: ValidationError) {
        // Only the two email errors produce a message, shown on the email field's layout. Other
        // kinds fall through with no UI change here.
        when (validationError) {
            is ValidationError.EmailInvalid, is ValidationError.EmailMissing -> requireView().findViewById<TextInputLayout>(ViewIds.emailContainer).apply {
                error =
                    ValidationFailurePresenter.toPresentation(validationError, requireView().findViewById<TextInputLayout>(ViewIds.emailContainer).context)
            }

            else -> Unit
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no space in the layout.
     */
    private fun showLoading(show: Boolean) {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialToolbar>(ViewIds.appToolbar).run {
            setupWithNavControllerTopDestinations(findNavController())
        }

        // Prefills the email carried over from the previous step.
        requireView().findViewById<TextInputEditText>(ViewIds.email).setText(navArgs.param.email)

        // Debounced, so rapid repeated taps do not each trigger validation and a migration
        // request.
        requireView().findViewById<Button>(ViewIds.doneButton).onDebounceClickDo {
            if (validateForm()) {
                showLoading(true)
                // Observed with viewLifecycleOwner, so the observer is removed when this view is
                // destroyed. Each accepted tap starts a new migrate call and attaches a new
                // observer.
                viewModel.migrate(buildMigrationRequest()).observe(
                    viewLifecycleOwner,
                    Observer<FunctionalResult<MigrationRequest>> {
                        // The overlay is hidden for every emitted result before branching. A
                        // result that is neither Success nor Failure only hides the overlay.
                        showLoading(false)
                        if (it is FunctionalResult.Success) {
                            showConfirmDialog()
                        } else if (it is FunctionalResult.Failure) {
                            showGenericError()
                        }
                    })
            }
        }

        requireView().findViewById<TextInputEditText>(ViewIds.email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                resetEmailError()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }
}
