/*
 * Drives a two-step sign-up screen: the first step checks the email address, and the second
 * collects the password, first name, last name and country and submits them. Every field value is
 * read straight from the views when it is needed. verifyFields picks which step's checks to run by
 * whether the email field is enabled, and handleStepOne and handleStepTwo reach the view model
 * only after those checks pass. Results come back as Resource values and are shown as inline
 * errors on the input layouts, as a single tagged error dialog, or as a check-your-email dialog
 * that leads to login. onViewCreated wires the listeners, fills the country dropdown behind a
 * loading overlay and observes the step.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.core.data.Resource
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.CreateAccountError
import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.authentication.presentation.mapper.ValidationFailurePresenter
import com.weldaza.fma.feature.common.view.hideSoftKeyboard
import com.weldaza.fma.feature.login.presentation.PasswordView
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.navigation.setupWithNavControllerTopDestinations
import com.weldaza.fma.util.AppException
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * The class keeps no copy of the form: every getter reads the live views through requireView,
 * which throws if called before the view exists or after it is destroyed.
 */
@Keep
@Instrumented
class CreateAccountFragment : Fragment(R.layout.fragment_create_account), TraceFieldInterface {

    /**
     * Public JVM field that is set only through _nr_setTrace, as TraceFieldInterface requires.
     */
    @JvmField
    var _nr_trace: Trace? = null

    /**
     * With LazyThreadSafetyMode.NONE the initializer is not synchronized, so the first access has
     * to happen on one thread, as the fragment callbacks here do.
     */
    private val viewModel: CreateAccountViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, null, null))

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    /**
     * Clears the email, name and country errors before a new check; the password field is not
     * reset here.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(ViewIds.emailInputLayout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).error = null
    }

    private fun createAccountSuccess() {
        // A dialog already added under this tag, for example one restored with the fragment, is
        // reused so that a second copy is not created.
        val existingDialog =
            childFragmentManager.findFragmentByTag("CheckYourEmailDialog") as? CheckYourEmailDialog
        val checkYourEmailDialog =
            existingDialog ?: CheckYourEmailDialog.newInstance(
                requireView().findViewById<TextInputEditText>(ViewIds.email).text.toString()
            )

        // The continue listener is set again even on a reused dialog, so that the one found by tag
        // also navigates to login.
        reattachSuccessDialogListener(checkYourEmailDialog)

        checkYourEmailDialog.show(childFragmentManager, "CheckYourEmailDialog")
    }

    /**
     * Gets the selected country's code from the viewModel
     */
    private fun getCountryCodeString(): String? {
        // Yields null while the country list is loading or has failed; the field text alone cannot
        // be mapped without the loaded list.
        val countries = viewModel.countries.value
        if (countries is Resource.Success) {
            // The match ignores case and takes the first country whose name equals the field text:
            // "france" matches a country named "France", but "Fran" matches nothing and yields
            // null.
            return countries.data.firstOrNull {
                requireView().findViewById<AutoCompleteTextView>(ViewIds.country).text.toString().equals(it.name, true)
            }?.code
        }

        return null
    }

    /**
     * Get first name input
     */
    private fun getFirstNameString() = requireView().findViewById<TextInputEditText>(ViewIds.firstName).text.toString().trim()

    /**
     * Get last name string
     */
    private fun getLastNameString() = requireView().findViewById<TextInputEditText>(ViewIds.lastName).text.toString().trim()

    /**
     * Get password input
     */
    private fun getPasswordString() = requireView().findViewById<TextInputEditText>(ViewIds.password).text.toString()

    /**
     * Get username input in form of email
     */
    private fun getUsernameString(): String = requireView().findViewById<TextInputEditText>(ViewIds.email).text.toString().trim()

    /**
     * The user stays on this screen only for NewUser; any other status gets a dialog whose OK
     * button goes to login.
     */
    private fun goNextStep(status: AccountStatus) {
        if (status == AccountStatus.NewUser) {
            viewModel.proceedToStepTwo()
        } else {
            // Skipped silently when the fragment is detached, because the dialog builder needs the
            // activity.
            activity?.let {
                val appName = getString(R.string.app_name)
                val message = getString(R.string.create_account_user_already_exists, appName)

                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.create_an_account_email_exists_title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        findNavController().navigate(CreateAccountFragmentDirections.actionCreateAccountFragmentToLoginFragment())
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Only a CreateAccountException carrying ValidationErrors is spread over the fields; every
     * other failure, including other CreateAccountError kinds, goes to the generic error dialog.
     */
    private fun handleCreateAccountError(throwable: Throwable) {
        if (throwable is CreateAccountException) {
            val error = throwable.error
            when (error) {
                is CreateAccountError.ValidationErrors -> {
                    error.errors.forEach { handleValidationError(it) }
                }
                else -> showError(throwable)
            }
        } else {
            showError(throwable)
        }
    }

    /**
     * The loading callback is passed on to the view model, and the second lambda receives the
     * Resource result.
     */
    internal fun handleStepOne() {
        if (verifyFields()) {
            viewModel.checkUsername(
                getUsernameString(),
                ::showLoading,
                {
                    // A status of NewUser advances the step; an error picks its dialog through
                    // showError.
                    when (it) {
                        is Resource.Success -> goNextStep(it.data)
                        is Resource.Error -> showError(it.throwable)
                    }
                }
            )
        }
    }

    /**
     * The request is built from the trimmed email and names, the untrimmed password, and a country
     * code that may be null.
     */
    internal fun handleStepTwo() {
        if (verifyFields()) {
            viewModel.createAccount(
                MigrationRequest(
                    getUsernameString(),
                    getPasswordString(),
                    getFirstNameString(),
                    getLastNameString(),
                    getCountryCodeString()
                ),
                ::showLoading
            ).observe(
                viewLifecycleOwner,
                {
                    // The LiveData returned by createAccount is observed with the view lifecycle,
                    // so results that arrive after the view is destroyed are dropped.
                    when (it) {
                        is Resource.Success -> createAccountSuccess()
                        is Resource.Error -> handleCreateAccountError(it.throwable)
                    }
                }
            )
        }
    }

    /**
     * Maps each error to the layout it belongs to; kinds not listed here are ignored without any
     * message.
     */
    private fun handleValidationError(validationError: ValidationError) {
        when (validationError) {
            ValidationError.FirstNameMissing -> {
                requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).error =
                    ValidationFailurePresenter.toPresentation(
                        validationError,
                        requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).context
                    )
            }

            ValidationError.LastNameMissing -> {
                requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).error =
                    ValidationFailurePresenter.toPresentation(
                        validationError,
                        requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).context
                    )
            }

            // Both country errors land on the same layout, so the last one handled wins.
            ValidationError.CountryMissing,
            ValidationError.CountryCodeMissing -> {
                requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).error =
                    ValidationFailurePresenter.toPresentation(
                        validationError,
                        requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).context
                    )
            }

            is ValidationError.RawMessage -> {
                // The message text is resolved with a context taken from an existing view and is
                // then shown as an app-level error dialog rather than inline.
                val message = ValidationFailurePresenter.toPresentation(
                    validationError,
                    requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).context
                )
                DialogHelper(requireContext()).showError(AppException(message))
            }

            else -> Unit
        }
    }

    /**
     * Accepts null, so it can be called blindly with the result of a tag lookup.
     */
    private fun reattachSuccessDialogListener(dialog: CheckYourEmailDialog?) {
        dialog?.setOnContinueListener {
            findNavController().navigate(CreateAccountFragmentDirections.actionCreateAccountFragmentToLoginFragment())
        }
    }

    /**
     * A NoNetworkException gets its own dialog; every other throwable gets the generic one.
     */
    private fun showError(error: Throwable) {
        if (error is NoNetworkException) {
            showErrorDialog(NetworkErrorDialog())
        } else {
            showErrorDialog(ErrorDialogFragment())
        }
    }

    /**
     * Only one error dialog is on screen at a time: any dialog under ERROR_DIALOG_TAG is dismissed
     * before the new one is shown with the same tag.
     */
    private fun showErrorDialog(dialogFragment: DialogFragment) {
        val existingDialog = childFragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment?

        existingDialog?.dismiss()
        dialogFragment.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    private fun showLoading(isLoading: Boolean) {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).visibility =
            if (isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Returns true only when the checks of the current step all pass, and sets an inline error for
     * each failure it finds.
     */
    private fun verifyFields(): Boolean {
        clearErrors()
        val emailEditText = requireView().findViewById<TextInputEditText>(ViewIds.email)
        // An enabled email field means step one, so only the username is checked; otherwise step
        // two's fields are checked and the email is not.
        val shouldValidateEmail = emailEditText.isEnabled
        if (shouldValidateEmail) {
            val usernameValidationError = viewModel.validateUsername(getUsernameString())
            if (usernameValidationError != null) {
                requireView().findViewById<TextInputLayout>(ViewIds.emailInputLayout).error =
                    ValidationFailurePresenter.toPresentation(usernameValidationError, requireView().findViewById<TextInputEditText>(ViewIds.email).context)
                return false
            }
        } else {
            // The password view is validated before the other fields and on its own, so its error
            // shows even when the other fields also fail.
            val passwordView = requireView().findViewById<PasswordView>(ViewIds.passwordView)
            val passwordValid = passwordView.validate()

            // A null country code is passed through as it is, so a country name that matches
            // nothing is reported by the view model's checks.
            val validationErrors = viewModel.validateFields(
                getPasswordString(),
                getFirstNameString(),
                getLastNameString(),
                getCountryCodeString()
            )
            // Every error is shown before deciding, so the user sees all problems at once rather
            // than only the first.
            validationErrors.forEach { handleValidationError(it) }

            if (validationErrors.isNotEmpty() || !passwordValid) {
                return false
            }
        }

        return true
    }

    /**
     * Listeners are set on fresh views each time the view is created, so none survive from an
     * earlier view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appToolBar = requireView().findViewById<MaterialToolbar>(ViewIds.appToolbar)
        appToolBar.title = getString(R.string.create_account)
        appToolBar.setupWithNavControllerTopDestinations(findNavController())

        // Pressing Next on the keyboard clicks the Next button, but only when the email is not
        // empty and the button is enabled.
        requireView().findViewById<TextInputEditText>(ViewIds.email).setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (v.length() > 0) {
                        if (requireView().findViewById<Button>(ViewIds.buttonNext).isEnabled) {
                            requireView().findViewById<Button>(ViewIds.buttonNext).performClick()
                        }
                    }
                }
            }
            // Returning false lets the editor's default Next handling, such as moving focus, still
            // run.
            false
        }

        // Typing in a name or country field clears only that field's error; errors on other fields
        // stay until the next check.
        requireView().findViewById<TextInputEditText>(ViewIds.firstName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        requireView().findViewById<TextInputEditText>(ViewIds.lastName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        requireView().findViewById<AutoCompleteTextView>(ViewIds.country).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Tapping the country field hides the keyboard, since the value is meant to be picked from
        // the dropdown.
        requireView().findViewById<AutoCompleteTextView>(ViewIds.country).setOnClickListener { view ->
            requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).error = null
            view.hideSoftKeyboard()
        }

        // The end icon also opens the dropdown after hiding the keyboard.
        requireView().findViewById<TextInputLayout>(ViewIds.countryLayout).setEndIconOnClickListener { view ->
            view.hideSoftKeyboard()
            requireView().findViewById<AutoCompleteTextView>(ViewIds.country).showDropDown()
        }

        // Next on the last name field goes straight to the country dropdown and returns true,
        // which consumes the action so focus does not move on by default.
        requireView().findViewById<TextInputEditText>(ViewIds.lastName).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                requireView().findViewById<TextInputEditText>(ViewIds.lastName).hideSoftKeyboard()
                requireView().findViewById<TextInputEditText>(ViewIds.lastName).clearFocus()
                requireView().findViewById<AutoCompleteTextView>(ViewIds.country).showDropDown()
                true
            } else {
                false
            }
        }

        // The overlay is shown before observing, and the first emission of any kind hides it
        // again.
        showLoading(true)
        viewModel.countries.observe(
            viewLifecycleOwner,
            {
                showLoading(false)
                when (it) {
                    is Resource.Success -> {
                        // The adapter holds the loaded country objects, and each row shows that
                        // object's toString text.
                        requireView().findViewById<AutoCompleteTextView>(ViewIds.country).let { currentDropDown ->
                            val adapter = ArrayAdapter(
                                currentDropDown.context,
                                R.layout.create_account_spinner_selected_row,
                                it.data
                            )
                            requireView().findViewById<AutoCompleteTextView>(ViewIds.country).setAdapter(adapter)
                            // A country chosen by the view model is filled in, with filtering
                            // turned off so the dropdown does not open or narrow on that text.
                            val country = viewModel.findCountry(it.data)
                            if (country != null) {
                                requireView().findViewById<AutoCompleteTextView>(ViewIds.country).setText(
                                    country.toString(),
                                    false
                                )
                            }
                        }
                    }
                    is Resource.Error -> {
                        // Country list response failed, pop back
                        findNavController().popBackStack()
                    }
                }
            }
        )
        // StepObserver receives this fragment and each step value that the view model emits.
        viewModel.step.observe(viewLifecycleOwner, StepObserver(this))

        // A check-your-email dialog restored by the fragment manager is looked up here so that its
        // continue listener is wired again.
        val checkYourEmailDialog =
            childFragmentManager.findFragmentByTag("CheckYourEmailDialog") as? CheckYourEmailDialog
        reattachSuccessDialogListener(checkYourEmailDialog)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The tag is shared by every error dialog, which lets showErrorDialog find and replace the one
     * on screen.
     */
    companion object {
        const val ERROR_DIALOG_TAG = "create_account_error_dialog"
    }
}
