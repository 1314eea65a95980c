package com.weldaza.fma.feature.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.domain.Client2
import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ProfileSettings
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.databinding.EditProfileBinding
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.subscribeToDatePickerResult
import com.weldaza.fma.feature.profile.EditProfileViewModel.EditProfileState
import com.weldaza.fma.feature.profile.cleanup.ProfileDetail
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ErrorType
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.mapper.toAutoComplete
import com.weldaza.fma.shared.domain.ItemStatus
import com.weldaza.fma.widget.onItemClickDo
import com.weldaza.mpowerfitnessstudio.R
import kotlinx.coroutines.CompletableDeferred
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The edit profile form: the client's fields, the studio's required ones marked, errors on save, and saving. */
class EditProfileFragment : Fragment() {

    internal val viewModel: EditProfileViewModel by lazy { ViewModelInitializer(this, null, null).invoke() }

    /** A text field of the form: its views, its back-end name, how it reads and edits [ProfileFields], and whether it is required. */
    private class TextField(
        val layout: Int,
        val input: Int,
        val key: String,
        val read: (ProfileFields) -> FormField<String>,
        val update: (String) -> (ProfileFields) -> ProfileFields,
        val required: (ItemStatus) -> Boolean
    )

    private val textFields = listOf(
        TextField(ViewIds.firstNameInputLayout, ViewIds.firstName, "FirstName", { it.firstName }, { v -> { it.copy(firstName = FormField.Value(v)) } }, { true }),
        TextField(ViewIds.middleNameLayout, ViewIds.middleNameInput, "MiddleName", { it.middleName }, ::StringFieldUpdate7, { it.middleNameRequired }),
        TextField(ViewIds.lastNameInputLayout, ViewIds.lastName, "LastName", { it.lastName }, { v -> { it.copy(lastName = FormField.Value(v)) } }, { true }),
        TextField(ViewIds.cellPhoneLayout, ViewIds.cellPhoneInput, "MobilePhone", { it.mobilePhone }, { v -> { it.copy(mobilePhone = FormField.Value(v)) } }, { it.mobilePhoneRequired }),
        TextField(ViewIds.homePhoneLayout, ViewIds.homePhoneInput, "HomePhone", { it.homePhone }, ::StringFieldUpdate6, { it.homePhoneRequired }),
        TextField(ViewIds.workPhoneLayout, ViewIds.workPhoneInput, "WorkPhone", { it.workPhone }, ::StringFieldUpdate8, { it.workPhoneRequired }),
        TextField(ViewIds.streetAddressLayout, ViewIds.streetAddressInput, "AddressLine1", { it.addressLine1 }, { v -> { it.copy(addressLine1 = FormField.Value(v)) } }, { it.addressRequired }),
        TextField(ViewIds.cityLayout, ViewIds.cityInput, "City", { it.city }, ::StringFieldUpdate1, { it.cityRequired }),
        TextField(ViewIds.postalCodeLayout, ViewIds.postalCodeInput, "PostalCode", { it.postalCode }, ::StringFieldUpdate9, { it.postalCodeRequired }),
        TextField(ViewIds.emergencyContactNameLayout, ViewIds.emergencyContactNameInput, "EmergencyContactInfoName", { it.emergencyName }, ::StringFieldUpdate3, { it.emergencyRequired }),
        TextField(ViewIds.emergencyContactRelationshipLayout, ViewIds.emergencyContactRelationshipInput, "EmergencyContactInfoRelationship", { it.emergencyRelationship }, ::StringFieldUpdate5, { it.emergencyRequired }),
        TextField(ViewIds.emergencyContactPhoneLayout, ViewIds.emergencyContactPhoneInput, "EmergencyContactInfoPhone", { it.emergencyPhone }, ::StringFieldUpdate4, { it.emergencyRequired }),
        TextField(ViewIds.emergencyContactEmailLayout, ViewIds.emergencyContactEmailInput, "EmergencyContactInfoEmail", { it.emergencyEmail }, ::StringFieldUpdate2, { it.emergencyRequired })
    )

    /** How the birthday field shows and reads dates. */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    private val messages by lazy { ProfileEditViewParam.create(requireContext()) }

    // True while the form is filled from the state, so that filling it does not count as an edit.
    private var filling = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textFields.forEach { field ->
            view.findViewById<EditText>(field.input).doAfterTextChanged {
                if (!filling) viewModel.dispatch(ProfileAction.Update(field.update(it.toString())))
            }
        }
        view.findViewById<CheckBox>(ViewIds.emailOptInCheckbox).setOnCheckedChangeListener { _, checked ->
            if (!filling) viewModel.dispatch(ProfileAction.Update(BooleanFieldUpdate(checked)))
        }
        val binding = EditProfileBinding.bind(view)
        binding.birthdayInput.setOnClickListener(BirthdayPickerClickForwarder(BirthDatePickerClickListener(this, binding)))
        findNavController().subscribeToDatePickerResult(ViewIds.editProfileFragment, BIRTHDAY_KEY) { picked ->
            viewModel.dispatch(ProfileAction.Update { it.copy(birthDate = FormField.Value(picked)) })
        }
        view.findViewById<View>(ViewIds.liabilityWaiverLayout).setOnClickListener {
            findNavController().navigate(EditProfileFragmentDirections.actionToLiabilityWaiverFragment())
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(LiabilityWaiverFragment.WAIVER_SIGNED_KEY)
            ?.observe(viewLifecycleOwner) { signed ->
                if (signed) viewModel.dispatch(ProfileAction.Update(ProfileItemFieldUpdate(ProfileDetail.YES)))
            }
        view.findViewById<View>(ViewIds.save).setOnClickListener {
            viewModel.dispatch(ProfileAction.Save(CompletableDeferred()))
        }
        bindPickers(view)
        viewModel.state.observe(viewLifecycleOwner) { show(view, it) }
    }

    // The gender, referral, country and state pickers: each suggests the back-end's options, and a picked one lands in the form.
    private fun bindPickers(view: View) {
        val gender = picker<ProfileSettings>(view, ViewIds.genderInput) { CitySuggestionClickHandler(it, this) }
        val referral = picker<Client2>(view, ViewIds.referredByInput) { ServiceSuggestionClickHandler(it, this) }
        val country = picker<Country>(view, ViewIds.countryInput) { StateSuggestionClickHandler(it, this) }
        val state = picker<ClientVisitDomain>(view, ViewIds.stateInput) { ItemSuggestionClickHandler(it, this) }
        val stateObserver = StateObserver(EditProfileBinding.bind(view))
        viewModel.genders.observe(viewLifecycleOwner) { list -> gender.updateItems(list.toAutoComplete()) }
        viewModel.referralTypes.observe(viewLifecycleOwner) { list -> referral.updateItems(list.toAutoComplete()) }
        viewModel.countries.observe(viewLifecycleOwner) { list -> country.updateItems(list.toAutoComplete()) }
        viewModel.states.observe(viewLifecycleOwner) { list -> list.toAutoComplete().let { state.updateItems(it); stateObserver.onChanged(it) } }
    }

    private fun <T : Any> picker(view: View, input: Int, handler: (AutoCompleteAdapter<T>) -> (AutoCompleteTextView, Int) -> Unit) =
        AutoCompleteAdapter<T>(layoutInflater, android.R.layout.simple_dropdown_item_1line).also { adapter ->
            view.findViewById<AutoCompleteTextView>(input).run {
                setAdapter(adapter)
                onItemClickDo(handler(adapter))
            }
        }

    private fun show(view: View, state: EditProfileState) {
        view.findViewById<View>(ViewIds.loggedOutState).isVisible = state == EditProfileState.LoggedOut
        view.findViewById<View>(R.id.editProfileNotAllowed).isVisible = state == EditProfileState.NotAllowed
        view.findViewById<View>(ViewIds.editProfileForm).isVisible = state is EditProfileState.Form
        when (state) {
            is EditProfileState.Form -> fill(view, state)
            EditProfileState.Failed -> Toast.makeText(requireContext(), R.string.edit_profile_failed, Toast.LENGTH_LONG).show()
            EditProfileState.Saved -> requireActivity().run { setResult(Activity.RESULT_OK); finish() }
            EditProfileState.Dismissed -> requireActivity().finish()
            else -> Unit
        }
    }

    private fun fill(view: View, state: EditProfileState.Form) {
        filling = true
        textFields.forEach { field ->
            val layout = view.findViewById<TextInputLayout>(field.layout)
            val input = view.findViewById<EditText>(field.input)
            val value = field.read(state.fields).value.orEmpty()
            if (input.text.toString() != value) input.setText(value)
            layout.hint = requiredHint(layout, field.required(state.required))
            layout.error = state.errors[field.key]?.let { errorText(field.key, it) }
        }
        mapOf(
            ViewIds.countryLayout to "Country",
            ViewIds.stateLayout to "State",
            ViewIds.genderLayout to "Gender",
            ViewIds.referredByLayout to "ReferredBy",
            ViewIds.birthdayLayout to "BirthDate"
        ).forEach { (layout, key) -> view.findViewById<TextInputLayout>(layout).error = state.errors[key]?.let { errorText(key, it) } }
        view.findViewById<EditText>(ViewIds.birthdayInput).setText(
            state.fields.birthDate.value?.let { dateFormatter.format(it.atZone(ZoneOffset.UTC)) }
        )
        view.findViewById<CheckBox>(ViewIds.emailOptInCheckbox).isChecked = state.fields.emailOptIn.value == true
        mapOf(
            ViewIds.genderInput to state.fields.gender.value?.value,
            ViewIds.referredByInput to state.fields.referredBy.value?.name,
            ViewIds.countryInput to state.fields.country.value?.name,
            ViewIds.stateInput to state.fields.state.value?.name
        ).forEach { (input, text) ->
            view.findViewById<AutoCompleteTextView>(input).run { if (this.text.toString() != text.orEmpty()) setText(text, false) }
        }
        view.findViewById<CheckBox>(ViewIds.liabilityWaiver).isChecked = state.fields.liabilityRelease.value == ProfileDetail.YES
        filling = false
    }

    /** Loads the profile again. */
    fun refresh(view: View) {
        viewModel.dispatch(ProfileAction.Refresh)
    }

    /** Opens the birthday picker (120 years ago up to today) on [current], or on today when there is none. */
    fun updateBirthday(current: OffsetDateTime?) {
        val today = OffsetDateTime.now(ZoneOffset.UTC)
        findNavController().navigate(
            EditProfileFragmentDirections.actionToBirthdayDatePickerDialog(
                today.minusYears(120).toEpochSecond(),
                today.toEpochSecond(),
                (current ?: today).toEpochSecond(),
                BIRTHDAY_KEY
            )
        )
    }

    // The words of a refused field's error.
    private fun errorText(key: String, error: ErrorType.ValidationError): String = when {
        error is DateValidationError -> messages.dateInvalidErrorMessage
        key == "Country" -> messages.countryRequiredErrorMessage
        key == "State" -> messages.stateRequiredErrorMessage
        else -> messages.fieldRequiredErrorMessage
    }

    // The field's label, with a star when the studio requires it.
    private fun requiredHint(layout: TextInputLayout, required: Boolean): String {
        val label = layout.tag as? String ?: layout.hint.toString().also { layout.tag = it }
        return if (required) getString(R.string.profile_required_hint, label) else label
    }

    private companion object {
        const val BIRTHDAY_KEY = "edit_profile.birthday"
    }
}
