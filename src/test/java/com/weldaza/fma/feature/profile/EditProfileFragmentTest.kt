/*
 * Drives the Edit profile screen end to end under Robolectric against a stub back-end whose JSON
 * data each test may edit first, such as the first site's required client fields. The tests then
 * sign in, start home and build EditProfileActivity. They act through the views or by dispatching
 * ProfileAction values to the fragment's view model, wait with waitUntil for the asynchronous
 * state to show, and check both the widgets and the client record the back-end keeps. A save that
 * goes through finishes the activity, and a refused save leaves it open with the record unchanged.
 * A fresh activity built afterwards shows what a reload brings back.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.profile.domain.action.ProfileAction
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStatus
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.params.ClientProfileParams
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.weldaza.mpowerfitnessstudio.R

/** Edit profile opened from the Profile tab: the form, the studio's required fields, saving and its states. */
@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Read again on every access, so it sees what the stub back-end has written since, such as the
     * fields a save sent. Its mobile phone is the one the form loads for the signed-in client.
     */
    private val jane: JsonObject get() = backend.server.data().getAsJsonArray("clients")[0].asJsonObject

    @After
    fun end() = endSession()

    /** Signs in (unless [signedIn] is false), starts home with the studio, then opens Edit profile. */
    private fun openEditProfile(signedIn: Boolean = true): EditProfileActivity {
        // Sign-in has to come before startHome; the signed-out test skips it and still gets a full
        // home and form activity.
        if (signedIn) signIn()
        startHome(backend)
        // Built with an explicit intent and taken through setup, so the activity is created,
        // started and resumed before the caller waits on it.
        return Robolectric.buildActivity(EditProfileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java))
            .setup().get()
    }

    /**
     * Uses isShown, so the form view must exist and be visible up the whole tree; a null view
     * counts as not yet.
     */
    private fun EditProfileActivity.waitForForm() = waitUntil { findViewById<View>(ViewIds.editProfileForm)?.isShown == true }

    private fun EditProfileActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The studio requires [fields]: the form shows just those (and the country, opt-in and waiver). */
    private fun requireFields(vararg fields: String) =
        backend.server.data().getAsJsonArray("sites")[0].asJsonObject.add("requiredClientFields", JsonArray().apply { fields.forEach(::add) })

    @Test
    fun savedFieldsAreKeptByTheBackEndAndShownOnTheNextLoad() {
        // Set before opening, since the form reads the studio's required list when it loads.
        requireFields("MobilePhone", "City", "PostalCode")
        val form = openEditProfile()
        form.waitForForm()
        // The stored mobile phone is already in the cell phone input before anything is typed.
        assertEquals("512-555-0101", form.findViewById<EditText>(ViewIds.cellPhoneInput).text.toString())
        form.type(ViewIds.cityInput, "Round Rock")
        form.type(ViewIds.postalCodeInput, "78664")
        form.findViewById<View>(ViewIds.save).performClick()
        // Saving is asynchronous; finishing is the sign that the back-end took it.
        waitUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals("Round Rock", jane["city"].asString)
        // Built without an intent, this second activity loads the profile from the back-end again,
        // so the typed values show only if the save reached it.
        val again = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        again.waitForForm()
        assertEquals("Round Rock", again.findViewById<EditText>(ViewIds.cityInput).text.toString())
        assertEquals("78664", again.findViewById<EditText>(ViewIds.postalCodeInput).text.toString())
    }

    /** Types [text] into the picker [id] and picks the suggestion shown as [choice]. */
    private fun EditProfileActivity.pick(id: Int, text: String, choice: String) {
        val input = findViewById<AutoCompleteTextView>(id)
        input.requestFocus()
        // Matches on the suggestion's display string rather than its position, so the order of the
        // suggestions does not matter.
        val matches = { (0 until input.adapter.count).any { (input.adapter.getItem(it) as AutoCompleteItem<*>).displayString == choice } }
        waitUntil { matches() || input.setText(text).let { false } } // typed again until the suggestions have loaded
        // Looked up again after the wait, since the click needs the index; first throws if the
        // choice is not there.
        val position = (0 until input.adapter.count).first { (input.adapter.getItem(it) as AutoCompleteItem<*>).displayString == choice }
        // The listener is called directly with a null parent and view, so the handler has to work
        // from the position alone.
        input.onItemClickListener.onItemClick(null, null, position, 0)
    }

    @Test
    fun pickedGenderCountryStateAndReferralLandInTheFormAndAreSaved() {
        requireFields("IsMale", "State", "ReferredBy")
        val form = openEditProfile()
        form.waitForForm()
        // Each pick types a fragment such as "tex" and chooses the full display name.
        form.pick(ViewIds.genderInput, "fem", "Female")
        form.pick(ViewIds.countryInput, "united st", "United States")
        form.pick(ViewIds.stateInput, "tex", "Texas")
        form.pick(ViewIds.referredByInput, "insta", "Instagram")
        assertEquals("Female", form.findViewById<EditText>(ViewIds.genderInput).text.toString())
        form.findViewById<View>(ViewIds.save).performClick()
        waitUntil { form.isFinishing }
        // The back-end keeps display names for gender and referral but codes for country and
        // state: "United States" is saved as "US" and "Texas" as "TX".
        assertEquals(listOf("Female", "US", "TX", "Instagram"), listOf("gender", "country", "state", "referredBy").map { jane[it].asString })
        val again = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // Waits on the state field rather than the form and accepts only the display name, so a
        // reload showing the code "TX" would fail.
        waitUntil { again.findViewById<EditText>(ViewIds.stateInput).text.toString() == "Texas" }
        assertEquals("United States", again.findViewById<EditText>(ViewIds.countryInput).text.toString())
    }

    @Test
    fun anEmptyRequiredFieldIsMarkedShowsItsErrorAndBlocksSaving() {
        requireFields("MobilePhone")
        val form = openEditProfile()
        form.waitForForm()
        val mobile = form.findViewById<TextInputLayout>(ViewIds.cellPhoneLayout)
        // Only required fields are visible: mobile phone shows, while city, not required here,
        // stays hidden.
        assertTrue(mobile.isShown)
        assertFalse(form.findViewById<View>(ViewIds.cityLayout).isShown)
        // Clearing the prefilled phone leaves the one required field empty.
        form.type(ViewIds.cellPhoneInput, "")
        form.findViewById<View>(ViewIds.save).performClick()
        waitUntil { mobile.error != null }
        assertEquals("Required", mobile.error.toString())
        assertFalse(form.isFinishing)
        // The refused save sent nothing, so the stored phone is still the loaded value.
        assertEquals("512-555-0101", jane["mobilePhone"].asString)
        form.type(ViewIds.cellPhoneInput, "512-555-0199")
        // Typing a value clears the error without another save.
        waitUntil { mobile.error == null }
    }

    @Test
    fun pendingEditsAreKeptWhenTheFormLoadsAgain() {
        requireFields("City", "WorkPhone")
        val form = openEditProfile()
        form.waitForForm()
        form.type(ViewIds.cityInput, "Round Rock")
        // Changed at the back-end only, so the form can show it just by reloading.
        jane.addProperty("workPhone", "512-555-0123")
        // The fragment is taken as the first child of the host fragment; the cast fails if another
        // fragment is first.
        val fragment = form.supportFragmentManager.findFragmentById(ViewIds.editProfileHostFragment)!!
            .childFragmentManager.fragments.first() as EditProfileFragment
        // Refresh reloads the profile while the city edit is still unsaved; the new work phone
        // proves the reload happened and the city proves pending edits win over loaded values.
        fragment.viewModel.dispatch(ProfileAction.Refresh)
        waitUntil { form.findViewById<EditText>(ViewIds.workPhoneInput).text.toString() == "512-555-0123" }
        assertEquals("Round Rock", form.findViewById<EditText>(ViewIds.cityInput).text.toString())
    }

    @Test
    fun theRequiredInfoCheckPassesOnceTheProfileIsCompleted() {
        requireFields("HomePhone")
        val form = openEditProfile()
        // Checked right after opening, while the required home phone is still missing.
        assertTrue(requiredInfo().isRestricted)
        form.waitForForm()
        form.type(ViewIds.homePhoneInput, "512-555-0142")
        form.findViewById<View>(ViewIds.save).performClick()
        waitUntil { form.isFinishing }
        assertFalse(requiredInfo().isRestricted)
    }

    // The check that booking runs before it opens Edit profile.
    private fun requiredInfo(): ClientStatus {
        val check = KoinJavaComponent.get(GetSubscriberClientHasRequiredInfo::class.java)
        // The check runs in a main-scope coroutine and is polled with waitUntil; runBlocking is
        // reached only once the deferred has completed, so await returns at once instead of
        // blocking the thread the coroutine runs on.
        val status = MainScope().async { check(ClientProfileParams()) }
        waitUntil { status.isCompleted }
        return runBlocking { status.await() }
    }

    @Test
    fun aBirthDateUnderThirteenYearsAgoIsRefusedAndBlocksSaving() {
        val form = openEditProfile()
        form.waitForForm()
        val fragment = form.supportFragmentManager.findFragmentById(ViewIds.editProfileHostFragment)!!
            .childFragmentManager.fragments.first() as EditProfileFragment
        // Midnight UTC five years before today, well under thirteen years.
        val fiveYearsAgo = LocalDate.now(ZoneOffset.UTC).minusYears(5).atStartOfDay(ZoneOffset.UTC).toInstant()
        // Update gets the current form state and returns a copy with the birth date set, bypassing
        // the picker.
        fragment.viewModel.dispatch(ProfileAction.Update { it.copy(birthDate = FormField.Value(fiveYearsAgo)) })
        form.findViewById<View>(ViewIds.save).performClick()
        val birthday = form.findViewById<TextInputLayout>(ViewIds.birthdayLayout)
        waitUntil { birthday.error != null }
        assertEquals("Please enter a valid birthday", birthday.error.toString())
        assertFalse(form.isFinishing)
        // The record either lacks the key or holds JSON null, so no birth date was stored.
        assertTrue(jane["birthDate"] == null || jane["birthDate"].isJsonNull)
    }

    @Test
    fun aRequiredStateAlsoRequiresTheCountry() {
        requireFields("State")
        val form = openEditProfile()
        form.waitForForm()
        // Saved with nothing picked, so both the state and the country it depends on are empty.
        form.findViewById<View>(ViewIds.save).performClick()
        val state = form.findViewById<TextInputLayout>(ViewIds.stateLayout)
        waitUntil { state.error != null }
        assertEquals("Please choose a state", state.error.toString())
        // Read without its own wait, so the country error has to be set by the time the state
        // error shows.
        assertEquals("Choose your country", form.findViewById<TextInputLayout>(ViewIds.countryLayout).error.toString())
        assertFalse(form.isFinishing)
    }

    @Test
    fun thePickedBirthdayLandsInTheForm() {
        requireFields("BirthDate")
        val form = openEditProfile()
        form.waitForForm()
        form.findViewById<View>(ViewIds.birthdayInput).performClick()
        val host = form.supportFragmentManager.findFragmentById(ViewIds.editProfileHostFragment)!!
        // The picker is a dialog fragment added to the host's child fragment manager after the
        // click.
        waitUntil { host.childFragmentManager.fragments.any { it is DatePickerDialogFragment } }
        val dialog = (host.childFragmentManager.fragments.first { it is DatePickerDialogFragment } as DatePickerDialogFragment).dialog as AlertDialog
        val picker = dialog.findViewById<DatePicker>(ViewIds.datePicker)!!
        val today = LocalDate.now(ZoneOffset.UTC)
        // The picker allows dates from 120 years ago up to today, compared as UTC dates.
        assertEquals(today.minusYears(120), Instant.ofEpochMilli(picker.minDate).atZone(ZoneOffset.UTC).toLocalDate())
        assertEquals(today, Instant.ofEpochMilli(picker.maxDate).atZone(ZoneOffset.UTC).toLocalDate())
        // DatePicker months start at zero, so 4 is May and the field must read 5/1/1990.
        picker.updateDate(1990, 4, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { form.findViewById<EditText>(ViewIds.birthdayInput).text.toString() == "5/1/1990" }
    }

    @Test
    fun signingTheWaiverIsKeptByTheBackEndAndShownSigned() {
        val form = openEditProfile()
        form.waitForForm()
        // The client starts with the waiver unsigned.
        assertFalse(form.findViewById<CheckBox>(ViewIds.liabilityWaiver).isChecked)
        // Tapping the row opens the waiver text; the checkbox there signs it, after which the form
        // shows again with its own checkbox ticked.
        form.findViewById<View>(ViewIds.liabilityWaiverLayout).performClick()
        waitUntil { form.findViewById<TextView>(ViewIds.liabilityWaiverMessage)?.text?.toString() == "I take part in classes at my own risk." }
        form.findViewById<View>(ViewIds.liabilityWaiverCheckbox).performClick()
        form.waitForForm()
        assertTrue(form.findViewById<CheckBox>(ViewIds.liabilityWaiver).isChecked)
        form.findViewById<View>(ViewIds.save).performClick()
        waitUntil { form.isFinishing }
        // Stored as a JSON value whose string form is "true".
        assertEquals("true", jane["liabilityRelease"].asString)
        val again = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        again.waitForForm()
        assertTrue(again.findViewById<CheckBox>(ViewIds.liabilityWaiver).isChecked)
    }

    @Test
    fun signedOutShowsTheSignedOutState() {
        val form = openEditProfile(signedIn = false)
        // Without a session the signed-out view shows instead of the form.
        waitUntil { form.findViewById<View>(ViewIds.loggedOutState).isShown }
        assertFalse(form.findViewById<View>(ViewIds.editProfileForm).isShown)
    }

    @Test
    fun aProfileThatCannotBeLoadedShowsTheLoadError() {
        signIn()
        startHome(backend)
        // Stopped after start-up, so home exists but the profile request of the new activity
        // fails.
        backend.server.stop()
        val form = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitUntil { form.findViewById<View>(R.id.editProfileError).isShown }
        assertFalse(form.findViewById<View>(ViewIds.editProfileForm).isShown)
    }

    @Test
    fun aStudioThatDoesNotAllowEditingShowsSo() {
        // startHome keeps only the gym at index 1, so this setting lands on the studio the form
        // reads.
        backend.server.data().getAsJsonArray("gyms")[1].asJsonObject.getAsJsonObject("settings").addProperty("allowEditProfile", false)
        val form = openEditProfile()
        waitUntil { form.findViewById<View>(R.id.editProfileNotAllowed).isShown }
        assertFalse(form.findViewById<View>(ViewIds.editProfileForm).isShown)
    }
}
