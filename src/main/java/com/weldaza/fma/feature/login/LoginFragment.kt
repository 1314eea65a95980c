/*
 * Fills the email from the navigation arguments, checks the email when it loses focus and both
 * fields on submit, and passes a valid form to LoginViewModel.login. Results arrive through the
 * view model's loginResults LiveData. A success with AUTHORIZATION_SUCCESS calls onSignedIn on the
 * hosting activity, so the host must be AuthenticationActivity. A failure's LoginException status
 * leads either to the migration flow or to a dialog. signInWithProvider navigates to the
 * third-party sign-in with the sign-in title. The fields are looked up on each access, so they
 * only work while the view exists.
 */
package com.weldaza.fma.feature.login

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.fma.core.functional.CustomTabsLauncher
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.data.remote.error.LoginException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.login.domain.interactor.LoginOutcome
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.shared.domain.AccountStatusDomain
import com.weldaza.mpowerfitnessstudio.R
import org.koin.android.ext.android.inject

/**
 * The sign-in screen: email and password checked field by field, the identity server's refusals as dialogs, the
 * studio's identity-provider buttons; it ends the authentication screens once signed in.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

    internal val viewModel: LoginViewModel by lazy {
        LoginViewModelInitializer(this, null, null).invoke() as LoginViewModel
    }

    private val customTabsLauncher: CustomTabsLauncher by inject()

    /**
     * A getter, not a stored view: each read goes through requireView() and throws when there is
     * no view.
     */
    private val email get() = requireView().findViewById<EditText>(R.id.email)
    private val password get() = requireView().findViewById<EditText>(R.id.password)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle is replaced by an empty one, and the field is filled only
        // when userEmail is non-null.
        LoginFragmentArgs.fromBundle(arguments ?: Bundle()).userEmail?.let { email.setText(it) }
        // Only losing focus runs the check, so no error appears while the user is still typing.
        email.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkEmail() }
        view.findViewById<View>(R.id.signInButton).onDebounceClickDo { submit() }
        view.findViewById<View>(R.id.createAccountButton).onDebounceClickDo {
            findNavController().navigate(LoginFragmentDirections.toCreateAccountLandingFragment())
        }
        view.findViewById<View>(R.id.forgotPassword).onDebounceClickDo {
            customTabsLauncher.createIntent().launchUrl(requireContext(), viewModel.forgotPasswordUri)
        }
        viewModel.globalSettings.observe(viewLifecycleOwner, GlobalSettingsObserver(this))
        viewModel.loginResults.observe(viewLifecycleOwner) { showResult(it) }
    }

    /** Opens the sign-in through [provider]. */
    fun signInWithProvider(provider: OpenIdProvider) =
        findNavController().navigate(LoginFragmentDirections.toThirdPartyAuthFragment(provider, getString(R.string.sign_in)))

    /**
     * Returns true when the email has no errors.
     */
    private fun checkEmail(): Boolean = showErrors(R.id.emailContainer, viewModel.validateUsername(email.text.toString()))

    private fun checkPassword(): Boolean =
        showErrors(R.id.passwordContainer, viewModel.validatePassword(password.text.toString()))

    private fun submit() {
        // `and` is used instead of `&&` so both checks always run, and both fields show their
        // errors even when the email already fails.
        val valid = checkEmail() and checkPassword()
        if (valid) viewModel.login(email.text.toString(), password.text.toString())
    }

    // Shows the first error on its field; true when there is none.
    private fun showErrors(containerId: Int, errors: List<ValidationError>): Boolean {
        val error = errors.firstOrNull()
        // PasswordInvalid gets this screen's own missing-password text, every other error uses the
        // shared mapping, and a null error clears the message.
        requireView().findViewById<TextInputLayout>(containerId).error = when (error) {
            null -> null
            is ValidationError.PasswordInvalid -> getString(R.string.validation_password_missing)
            else -> error.toPresentation(requireContext())
        }
        return error == null
    }

    private fun showResult(result: FunctionalResult<LoginOutcome.LoginResult>) {
        when {
            // Any other success value, such as INVALID_FORM, falls through and changes nothing on
            // screen.
            result is FunctionalResult.Success && result.value == LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS ->
                (requireActivity() as AuthenticationActivity).onSignedIn()
            // A failure that is not a LoginException gives a null status, which showRefusal shows
            // as the generic error.
            result is FunctionalResult.Failure -> showRefusal((result.error as? LoginException)?.loginError)
        }
    }

    private fun showRefusal(status: AccountStatusDomain?) {
        if (status is AccountStatusDomain.MigrationRequired) {
            // Only the email is known here; the names and the country are left empty for the
            // migration's step one to fill in.
            val param = MigrationParam(email.text.toString().trim(), "", "", "")
            findNavController().navigate(LoginFragmentDirections.toMigrationStepOneFragment(param))
            return
        }
        val dialog = AlertDialog.Builder(requireContext()).setPositiveButton(android.R.string.ok, null)
        // Unauthorized is matched by type and the other statuses by equality; anything else, null
        // included, gets the generic title and message.
        when (status) {
            is AccountStatusDomain.Unauthorized -> dialog.setMessage(R.string.login_error_unauthorized)
            AccountStatusDomain.AccountLocked -> dialog.setMessage(R.string.login_error_locked)
            // An unverified account also gets a button that asks for a new verification email.
            AccountStatusDomain.AccountUnverified -> dialog.setMessage(R.string.login_error_unverified)
                .setNeutralButton(R.string.login_resend_verification) { _, _ -> resendVerificationEmail() }
            else -> dialog.setTitle(R.string.generic_error_message_header).setMessage(R.string.generic_error_message_sub_header)
        }
        dialog.show()
    }

    private fun resendVerificationEmail() {
        // Each tap starts a new request with its own observer; a success shows the sent message,
        // and any other result shows the generic error.
        viewModel.sendVerificationEmail(email.text.toString()).observe(viewLifecycleOwner) { result ->
            AlertDialog.Builder(requireContext())
                .setMessage(if (result is FunctionalResult.Success) R.string.login_verification_sent else R.string.generic_error_message_sub_header)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
