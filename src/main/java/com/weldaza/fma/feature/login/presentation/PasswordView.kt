/*
 * Combines a password field, a confirmation field and a group of requirement icons into one layout
 * that checks the password against PasswordValidator rules. The init block inflates the layout and
 * wires three things: the end-icon visibility toggle, which also shows or hides the confirmation
 * field, and two text watchers that clear stale errors while the user types. As the password
 * changes, updatePasswordIcons re-runs the validator to mark each requirement as met or pending.
 * validate() is the on-demand check: it writes error messages onto the two input layouts and
 * returns whether everything passed.
 */
package com.weldaza.fma.feature.login.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.presentation.mapper.PasswordResultPresenter
import com.weldaza.fma.feature.login.presentation.mapper.toDrawableRes
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.view_password.view.*

class PasswordView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        ContextCompat.getSystemService(context, LayoutInflater::class.java)
            ?.inflate(R.layout.view_password, this, true)

        findViewById<TextInputLayout>(R.id.passwordContainer).setEndIconOnClickListener {
            // Remembered so the caret can be put back after the transformation method is swapped.
            // selectionEnd is -1 when the field has no selection, so the restore below is skipped
            // in that case.
            val selectionIndex = password.selectionEnd
            // The password counts as visible when no PasswordTransformationMethod is set. Masked
            // text gives false, so the transformation is cleared (text shown) and the confirmation
            // field is hidden. Visible text gives true, so it is masked again and the confirmation
            // field is shown. The confirmation field therefore appears only while the password is
            // masked.
            val isPasswordVisible = password.transformationMethod !is PasswordTransformationMethod
            password.transformationMethod = if (isPasswordVisible) PasswordTransformationMethod.getInstance() else null
            if (selectionIndex >= 0) {
                password.setSelection(selectionIndex)
            }
            // toggle confirm password visibility based on password visibility
            toggleViewVisibility(findViewById(R.id.confirmPasswordContainer), isPasswordVisible)
        }
        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clears any error from an earlier validate() on every edit, then recomputes the
                // icons from the new text.
                resetPasswordField()
                updatePasswordIcons(s.toString())

                // The requirement group is shown only while the field holds at least one
                // character, and is hidden again when the field is emptied.
                val shouldShowRequirements = (password.text?.length ?: 0) > 0
                toggleViewVisibility(
                    findViewById<Group>(R.id.passwordRequirementGroup),
                    show = shouldShowRequirements
                )
            }
        })

        passwordConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Editing the confirmation only clears its error. The match is not re-checked
                // until validate() runs.
                resetPasswordConfirmationField()
            }
        })
    }

    private val validator = PasswordValidator()

    // Both errors are cleared first, so only this run's failures remain. Each validator result
    // writes its message onto the same password layout, so the last failing rule's message is the
    // one shown. For example, with no validator results and a visible confirmation of "x" against
    // a password of "y", the mismatch error is set and the method returns false.
    fun validate(): Boolean {
        resetPasswordField()
        resetPasswordConfirmationField()
        val validationResult = validator.validate(getPasswordText())

        validationResult.forEach(::handleValidationError)

        // Confirmation is checked only while its container is visible, that is while the password
        // is masked. Blank is tested first, so an empty confirmation gets the "confirm" message
        // rather than the mismatch one.
        if (findViewById<TextInputLayout>(R.id.confirmPasswordContainer).visibility == View.VISIBLE) {
            if (passwordConfirm.text?.isBlank() == true) {
                findViewById<TextInputLayout>(R.id.confirmPasswordContainer).error = context.getString(R.string.confirm_password_message)
            } else if (password.text.toString() != passwordConfirm.text.toString()) {
                findViewById<TextInputLayout>(R.id.confirmPasswordContainer).error = context.getString(R.string.password_must_match)
            }
        }
        return validationResult.isEmpty() && findViewById<TextInputLayout>(R.id.confirmPasswordContainer).error == null
    }

    private fun handleValidationError(error: PasswordValidationResult) {
        // EmptyPassword sets only the message. The other four results also switch their
        // requirement icon to ERROR. Any other result type is ignored here, but it still makes
        // validate() return false because the result list is not empty.
        if (error is PasswordValidationResult.EmptyPassword) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.passwordContainer)
            val message = PasswordResultPresenter.toPresentation(error, textInputLayout.context)
            textInputLayout.error = message
        } else if (error is PasswordValidationResult.MinimumLengthNotMet) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.passwordContainer)
            val message = PasswordResultPresenter.toPresentation(error, textInputLayout.context)
            textInputLayout.error = message
            findViewById<ImageView>(R.id.requirementCharacterMinimumIcon).setImageResource(PasswordRequirementState.ERROR.toDrawableRes())
        } else if (error is PasswordValidationResult.MissingUpperCase) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.passwordContainer)
            val message = PasswordResultPresenter.toPresentation(error, textInputLayout.context)
            textInputLayout.error = message
            findViewById<ImageView>(R.id.requirementUpperCaseIcon).setImageResource(PasswordRequirementState.ERROR.toDrawableRes())
        } else if (error is PasswordValidationResult.MissingLowerCase) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.passwordContainer)
            val message = PasswordResultPresenter.toPresentation(error, textInputLayout.context)
            textInputLayout.error = message
            findViewById<ImageView>(R.id.requirementLowerCaseIcon).setImageResource(PasswordRequirementState.ERROR.toDrawableRes())
        } else if (error is PasswordValidationResult.MissingSpecialCharacter) {
            val textInputLayout = findViewById<TextInputLayout>(R.id.passwordContainer)
            val message = PasswordResultPresenter.toPresentation(error, textInputLayout.context)
            textInputLayout.error = message
            findViewById<ImageView>(R.id.requirementSpecialCharacterIcon).setImageResource(PasswordRequirementState.ERROR.toDrawableRes())
        }
    }

    private fun resetPasswordConfirmationField() {
        findViewById<TextInputLayout>(R.id.confirmPasswordContainer).error = null
    }

    private fun resetPasswordField() {
        findViewById<TextInputLayout>(R.id.passwordContainer).error = null
    }

    private fun toggleViewVisibility(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
        // Visibility changes at once. The animation then moves the view to translation 0 and full
        // alpha when shown, or up by its own height and to alpha 0 when hidden.
        view.animate().translationY(if (show) 0f else view.height.toFloat() * -1f).alpha(if (show) 1f else 0f)
    }

    private fun updatePasswordIcons(password: String) {
        // Validates the text given rather than re-reading the field. A rule absent from the
        // results marks its icon VALID, a present one PRE_ERROR, so typing never shows the ERROR
        // state that only handleValidationError sets. For example, results holding only
        // MissingUpperCase make the upper-case icon PRE_ERROR and the other three VALID.
        val validationResult = validator.validate(password)
        mapOf(
            R.id.requirementCharacterMinimumIcon to PasswordValidationResult.MinimumLengthNotMet,
            R.id.requirementUpperCaseIcon to PasswordValidationResult.MissingUpperCase,
            R.id.requirementLowerCaseIcon to PasswordValidationResult.MissingLowerCase,
            R.id.requirementSpecialCharacterIcon to PasswordValidationResult.MissingSpecialCharacter
        ).forEach { (viewId, requirement) ->
            val icon = if (!validationResult.contains(requirement)) PasswordRequirementState.VALID else PasswordRequirementState.PRE_ERROR
            updateRequirementIcon(findViewById<ImageView>(viewId), icon)
        }
    }

    private fun updateRequirementIcon(imageView: ImageView, state: PasswordRequirementState) {
        // The drawable for the state is loaded through this view's context.
        context?.let { imageView.setImageDrawable(ContextCompat.getDrawable(it, state.toDrawableRes())) }
    }

    fun getPasswordText(): String {
        return findViewById<TextInputEditText>(R.id.password).text.toString()
    }
}
