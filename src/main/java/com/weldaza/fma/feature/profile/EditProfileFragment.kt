/*
 * Runs the edit-profile form: each text edit, picker choice, checkbox change and birthday pick is
 * sent to EditProfileViewModel as a ProfileAction.Update carrying a function from the old
 * ProfileFields to the new ones. The view model's state LiveData drives show, which switches
 * between the logged-out, not-allowed, error and form views and, for a saved or loading state,
 * refills every field through fill. The textFields table is the single source for text inputs:
 * onViewCreated builds one watcher per entry in its order, and fill pairs each entry with the
 * watcher at the same index. Saving waits on a CompletableDeferred passed to the view model, and
 * its outcome decides whether the screen closes.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.databinding.EditProfileBinding
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.subscribeToDatePickerResult
import com.weldaza.fma.feature.profile.cleanup.GetEditProfileView
import com.weldaza.fma.feature.profile.cleanup.LiabilityReleaseStatus
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileAvatarItem
import com.weldaza.fma.feature.profile.presentation.ProfileFieldStates
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.util.bindAutoComplete
import com.weldaza.fma.feature.profile.presentation.util.bindCheckBox
import com.weldaza.fma.feature.profile.presentation.util.bindCheckBoxState
import com.weldaza.fma.feature.profile.presentation.util.bindTextInput
import com.weldaza.fma.widget.onItemClickDo
import com.weldaza.mpowerfitnessstudio.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** The edit profile form as [ProfileState] shows it: the fields that the studio requires, their errors, and saving. */
class EditProfileFragment : Fragment() {

    /**
     * Lazy because requireContext only works once the fragment is attached, and the view model
     * below needs this value when it is first built.
     */
    private val param by lazy { ProfileEditViewParam.create(requireContext()) }

    /**
     * Built on first use, handing param to the view model as a parameter, so param is created
     * first.
     */
    internal val viewModel: EditProfileViewModel by lazy { ViewModelInitializer(this, null) { parametersOf(param) }.invoke() }

    /** A text field of the form: its views, its state, and how an edit changes [ProfileFields]. */
    private class TextField(
        val layout: Int,
        val input: Int,
        val state: (ProfileFieldStates) -> FieldState,
        val update: (String) -> (ProfileFields) -> ProfileFields
    )

    /**
     * Order matters: watchers is built by mapping this list and fill looks up watchers by the same
     * index, so adding or moving an entry keeps both in step. Each update takes the typed text and
     * returns a ProfileFields transform; for example, typing in the mobile phone input yields a
     * transform that copies in FormField.Value of that text.
     */
    private val textFields = listOf(
        TextField(ViewIds.middleNameLayout, ViewIds.middleNameInput, { it.middleName }, ::MiddleNameFieldUpdate),
        TextField(ViewIds.cellPhoneLayout, ViewIds.cellPhoneInput, { it.mobilePhone }, { v -> { it.copy(mobilePhone = FormField.Value(v)) } }),
        TextField(ViewIds.homePhoneLayout, ViewIds.homePhoneInput, { it.homePhone }, ::HomePhoneFieldUpdate),
        TextField(ViewIds.workPhoneLayout, ViewIds.workPhoneInput, { it.workPhone }, ::WorkPhoneFieldUpdate),
        TextField(ViewIds.streetAddressLayout, ViewIds.streetAddressInput, { it.addressLine1 }, { v -> { it.copy(addressLine1 = FormField.Value(v)) } }),
        TextField(ViewIds.cityLayout, ViewIds.cityInput, { it.city }, ::CityFieldUpdate),
        TextField(ViewIds.postalCodeLayout, ViewIds.postalCodeInput, { it.postalCode }, ::PostalCodeFieldUpdate),
        TextField(ViewIds.emergencyContactNameLayout, ViewIds.emergencyContactNameInput, { it.emergencyName }, ::EmergencyNameFieldUpdate),
        TextField(ViewIds.emergencyContactRelationshipLayout, ViewIds.emergencyContactRelationshipInput, { it.emergencyRelationship }, ::EmergencyRelationshipFieldUpdate),
        TextField(ViewIds.emergencyContactPhoneLayout, ViewIds.emergencyContactPhoneInput, { it.emergencyPhone }, ::EmergencyPhoneFieldUpdate),
        TextField(ViewIds.emergencyContactEmailLayout, ViewIds.emergencyContactEmailInput, { it.emergencyEmail }, ::EmergencyEmailFieldUpdate)
    )

    /** How the birthday field shows and reads dates. */
    val dateFormatter: DateTimeFormatter get() = param.birthDateFormatter

    /**
     * Assigned in onViewCreated before the state observer is registered, and fill runs only from
     * that observer, so it never reads them unset.
     */
    private lateinit var watchers: List<TextWatcher>
    private lateinit var genders: AutoCompleteAdapter<GenderOption>
    private lateinit var referrals: AutoCompleteAdapter<ReferralType>
    private lateinit var countries: AutoCompleteAdapter<Country>
    private lateinit var states: AutoCompleteAdapter<StateProvince>
    /**
     * Kept as a field so the same listener instance is handed to bindCheckBox on every fill.
     */
    private val optInListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        viewModel.dispatch(ProfileAction.Update(EmailOptInFieldUpdate(checked)))
    }
    // The waiver's box is checked by signing the waiver, not by a tap on it.
    private val waiverListener = CompoundButton.OnCheckedChangeListener { _, _ -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One watcher per textFields entry, kept in that order; each text change dispatches that
        // field's update with the new text.
        watchers = textFields.map { field ->
            view.findViewById<EditText>(field.input).doAfterTextChanged { viewModel.dispatch(ProfileAction.Update(field.update(it.toString()))) }
        }
        view.findViewById<CheckBox>(ViewIds.emailOptInCheckbox).setOnCheckedChangeListener(optInListener)
        val binding = EditProfileBinding.bind(view)
        binding.birthdayInput.setOnClickListener(BirthdayPickerClickForwarder(BirthDatePickerClickListener(this, binding)))
        // The picked date comes back under BIRTHDAY_KEY, the same key updateBirthday sends to the
        // picker, and is stored as the form's birthDate value.
        findNavController().subscribeToDatePickerResult(ViewIds.editProfileFragment, BIRTHDAY_KEY) { picked ->
            viewModel.dispatch(ProfileAction.Update { it.copy(birthDate = FormField.Value(picked)) })
        }
        view.findViewById<View>(ViewIds.liabilityWaiverLayout).setOnClickListener {
            findNavController().navigate(EditProfileFragmentDirections.actionToLiabilityWaiverFragment())
        }
        // Reads the waiver result left in this back stack entry's saved state; only true marks the
        // waiver YES, while false leaves the field as it was.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(LiabilityWaiverFragment.WAIVER_SIGNED_KEY)
            ?.observe(viewLifecycleOwner) { signed ->
                if (signed) viewModel.dispatch(ProfileAction.Update(LiabilityReleaseFieldUpdate(LiabilityReleaseStatus.YES)))
            }
        view.findViewById<View>(ViewIds.save).setOnClickListener { save() }
        view.findViewById<View>(R.id.editProfileError).setOnClickListener(RefreshReference(this))
        // The four adapters are set before the state observer starts, because fill binds each of
        // them.
        genders = picker(view, ViewIds.genderInput) { GenderSuggestionClickHandler(it, this) }
        referrals = picker(view, ViewIds.referredByInput) { ReferredBySuggestionClickHandler(it, this) }
        countries = picker(view, ViewIds.countryInput) { CountrySuggestionClickHandler(it, this) }
        states = picker(view, ViewIds.stateInput) { StateSuggestionClickHandler(it, this) }
        val stateObserver = StateObserver(binding)
        // Registered last, once the watchers, adapters and listeners are all in place for show and
        // fill.
        viewModel.state.observe(viewLifecycleOwner) { show(view, it, stateObserver) }
        // A dismissal finishes the activity without setting a result, unlike a successful save.
        viewModel.dismissed.observe(viewLifecycleOwner) { if (it) requireActivity().finish() }
    }

    // Saves the form: the screen closes once the back-end kept it; a refused field shows its error instead.
    private fun save() {
        // The view model completes or fails this deferred; its outcome alone picks which branch
        // below runs.
        val result = CompletableDeferred<Unit>()
        viewModel.dispatch(ProfileAction.Save(result))
        // Launched in the view's lifecycle scope, so leaving the screen cancels the wait instead
        // of touching a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                result.await()
            } catch (refused: IllegalArgumentException) {
                return@launch
            } catch (failure: Exception) {
                // CancellationException is not an IllegalArgumentException, so it lands here and
                // is rethrown so that cancellation is not reported as a failed save.
                if (failure is CancellationException) throw failure
                Toast.makeText(requireContext(), R.string.edit_profile_failed, Toast.LENGTH_LONG).show()
                return@launch
            }
            // Reached only when the deferred completed normally; the caller then gets RESULT_OK.
            requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
    }

    // A picker that suggests the back-end's options; a picked one lands in the form through [handler].
    private fun <T : Any> picker(view: View, input: Int, handler: (AutoCompleteAdapter<T>) -> (AutoCompleteTextView, Int) -> Unit) =
        AutoCompleteAdapter<T>(layoutInflater, android.R.layout.simple_dropdown_item_1line).also { adapter ->
            view.findViewById<AutoCompleteTextView>(input).run {
                setAdapter(adapter)
                onItemClickDo(handler(adapter))
            }
        }

    private fun show(view: View, state: ProfileState, stateObserver: StateObserver) {
        val error = state as? ProfileState.ProfileErrorState
        // A not-allowed error shows its own view, and the generic error text stays hidden for it.
        val notAllowed = error?.error is GetEditProfileView.EditNotAllowedException
        view.findViewById<View>(ViewIds.loggedOutState).isVisible = state == ProfileState.ProfileLoggedOutState
        view.findViewById<View>(R.id.editProfileNotAllowed).isVisible = notAllowed
        view.findViewById<TextView>(R.id.editProfileError).run {
            isVisible = error != null && !notAllowed
            // The trim drops an empty part's newline: header "Oops" with an empty subHeader gives
            // "Oops\n", shown as "Oops".
            text = error?.let { "${it.header}\n${it.subHeader}".trim() }
        }
        // The form shows only for saved and loading states, and only those two refill the fields;
        // every other state leaves the fields untouched.
        view.findViewById<View>(ViewIds.editProfileForm).isVisible =
            state is ProfileState.ProfileSavedState || state is ProfileState.ProfileLoadingState
        when (state) {
            is ProfileState.ProfileSavedState -> fill(view, state.fields, state.avatarState, stateObserver)
            is ProfileState.ProfileLoadingState -> fill(view, state.fields, state.avatarState, stateObserver)
            else -> Unit
        }
    }

    private fun fill(view: View, fields: ProfileFieldStates, avatar: ProfileAvatarItem, stateObserver: StateObserver) {
        view.findViewById<TextView>(R.id.editProfileName).run {
            text = avatar.name
            setTextColor(avatar.backgroundColor)
        }
        // watchers[i] was created for textFields[i], so each input is bound with its own watcher.
        textFields.forEachIndexed { i, field ->
            bindTextInput(field.state(fields), view.findViewById(field.layout), view.findViewById(field.input), watchers[i])
        }
        bindAutoComplete(fields.gender, view.findViewById(ViewIds.genderLayout), view.findViewById(ViewIds.genderInput), genders)
        bindAutoComplete(fields.referredBy, view.findViewById(ViewIds.referredByLayout), view.findViewById(ViewIds.referredByInput), referrals)
        bindAutoComplete(fields.country, view.findViewById(ViewIds.countryLayout), view.findViewById(ViewIds.countryInput), countries)
        bindAutoComplete(fields.state, view.findViewById(ViewIds.stateLayout), view.findViewById(ViewIds.stateInput), states)
        stateObserver.onChanged(fields.state.options)
        view.findViewById<TextInputLayout>(ViewIds.birthdayLayout).run {
            isVisible = fields.birthDate.isVisible
            isEnabled = fields.birthDate.isEnabled
            error = fields.birthDate.error
        }
        // Rewritten on every fill from the state's formatted date, so the view model's value
        // always wins over what the input showed.
        view.findViewById<EditText>(ViewIds.birthdayInput).setText(fields.birthDate.formattedDate)
        bindCheckBox(fields.emailOptIn, view.findViewById(R.id.emailOptInLayout), view.findViewById(ViewIds.emailOptInCheckbox), optInListener)
        bindCheckBoxState(fields.liabilityWaiver, view.findViewById(ViewIds.liabilityWaiverLayout), view.findViewById(ViewIds.liabilityWaiver), waiverListener)
    }

    /** Loads the profile again. */
    fun refresh(view: View) {
        viewModel.dispatch(ProfileAction.Refresh)
    }

    /** Opens the birthday picker (the form's birth-date bounds: 120 years ago up to today) on [current], or on today. */
    fun updateBirthday(current: OffsetDateTime?) {
        // The picker gets its bounds as epoch seconds, with no current date opening it on the
        // maximum: for a null current, the third argument equals the second.
        findNavController().navigate(
            EditProfileFragmentDirections.actionToBirthdayDatePickerDialog(
                param.minBirthDate.epochSecond,
                param.maxBirthDate.epochSecond,
                current?.toEpochSecond() ?: param.maxBirthDate.epochSecond,
                BIRTHDAY_KEY
            )
        )
    }

    private companion object {
        /**
         * Shared by the picker request in updateBirthday and the result subscription in
         * onViewCreated, so both must use this one value.
         */
        const val BIRTHDAY_KEY = "edit_profile.birthday"
    }
}
