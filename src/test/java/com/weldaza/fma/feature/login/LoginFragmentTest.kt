/*
 * Tests the sign-in, account-creation and migration screens of AuthenticationActivity against the
 * stub back-end and its identity server. signInWith and click re-enable debouncing before each
 * click. dialogAfter waits for an alert dialog other than the one already seen, so each step that
 * shows a dialog after another gets the new one. Outcomes are read from the token store, the Koin
 * user suppliers, CredentialsManager and the stub's record of verification emails. createAccount
 * calls the CreateAccount use case directly and returns the error it raises, or null on success.
 */
package com.weldaza.fma.feature.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.session.auth.LoginSession
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.endSession
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.authentication.domain.validation.UserIdSupplier
import com.weldaza.fma.feature.authentication.domain.validation.UserNameSupplier
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.more.menuRow
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.mpowerfitnessstudio.R
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import com.weldaza.fma.feature.authentication.domain.CreateAccountError
import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Password sign-in from the More tab, its field checks and the identity server's refusals. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A getter, so every use asks Koin for the store again.
     */
    private val tokenStore get() = KoinJavaComponent.get(TokenStore::class.java)

    @After
    fun tearDown() = endSession()

    private fun AuthenticationActivity.signInWith(email: String, password: String) {
        findViewById<EditText>(ViewIds.email).setText(email)
        findViewById<EditText>(ViewIds.password).setText(password)
        // Set right before the click, so that a click made moments earlier cannot swallow this
        // one.
        DebouncingOnClickListener.setDebounceEnabled(true)
        findViewById<View>(ViewIds.signInButton).performClick()
    }

    /**
     * Returns null when the field shows no error, which is how the tests check that a message was
     * cleared.
     */
    private fun AuthenticationActivity.error(containerId: Int) = findViewById<TextInputLayout>(containerId).error?.toString()

    private fun dialogAfter(previous: AlertDialog?): AlertDialog {
        // Requiring a dialog other than previous keeps an earlier step's dialog, still the latest,
        // from passing the wait. Pass null for a test's first dialog.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it != previous } }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun AlertDialog.message() = shadowOf(this).message.toString()

    @Test
    fun signingInFromTheMoreTabKeepsTheTokenAndShowsTheUserWithTheClientRecord() {
        // Stored before the splash starts, and studio 102 is selected up front; the splash's next
        // started intent is then used to build home.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
        CredentialsManager.getInstance(app).setSelectedGymId("102")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Switching to the More tab shows its menu, whose first row must read "Sign in" for a
        // visitor.
        home.get().findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.more_nav
        waitUntil { home.get().findViewById<RecyclerView>(ViewIds.moreRecyclerView) != null }
        val menu = home.get().findViewById<RecyclerView>(ViewIds.moreRecyclerView)
        waitUntil { menu.childCount > 0 && (menu.getChildAt(0) as TextView).text == "Sign in" }
        menu.getChildAt(0).performClick()

        // The Sign in row is expected to have started AuthenticationActivity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java, started).setup().get()
        // the studio's settings hide the Apple and Facebook sign-in and show Google's
        waitUntil { login.findViewById<View>(ViewIds.continueWithAppleButton).visibility == View.GONE }
        assertEquals(View.GONE, login.findViewById<View>(ViewIds.continueWithFacebookButton).visibility)
        assertEquals(View.VISIBLE, login.findViewById<View>(ViewIds.continueWithGoogleButton).visibility)
        login.signInWith("jane@example.com", "secret1")
        // The sign-in screen finishing is taken as success; the checks below read what the sign-in
        // stored.
        waitUntil { login.isFinishing }

        assertEquals("1001", KoinJavaComponent.get(UserIdSupplier::class.java)(Unit))
        assertEquals("jane@example.com", KoinJavaComponent.get(UserNameSupplier::class.java)(Unit))
        assertTrue(tokenStore.loadToken()!!.refreshToken!!.isNotEmpty())
        assertEquals(1001, CredentialsManager.getInstance(app).userId)
        assertEquals("100015", CredentialsManager.getInstance(app).client?.id)
        assertTrue(LoginSession.isLoggedIn())
        // Home is paused and resumed before its More tab is expected to show the user's name and
        // client id.
        home.pause().resume()
        waitUntil { home.get().findViewById<TextView>(ViewIds.moreClientName).text == "Jane Doe" }
        assertEquals(View.VISIBLE, home.get().findViewById<View>(ViewIds.moreUserInformation).visibility)
        assertEquals("100015", home.get().findViewById<TextView>(ViewIds.moreClientId).text.toString())
        // the ID card row, titled with the studio's name
        waitUntil { home.get().menuRow("Mpower Fitness Austin") != null }
    }

    @Test
    fun emptyOrMalformedFieldsShowTheirMessageAndSendNothing() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        login.signInWith("", "")
        // With both fields empty, each field gets its own message.
        assertEquals("Enter your email", login.error(ViewIds.emailContainer))
        assertEquals("Enter your password", login.error(ViewIds.passwordContainer))
        // A malformed email with a valid password: only the email message remains, and the
        // password's earlier message is cleared.
        login.signInWith("jane@", "secret1")
        assertEquals("Enter a valid email", login.error(ViewIds.emailContainer))
        assertNull(login.error(ViewIds.passwordContainer))
        // Runs pending main-thread work, so a request, had one gone out, would have left a token
        // or a dialog to find.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(tokenStore.loadToken())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun eachRefusalOfTheIdentityServerShowsItsMessage() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // no studio settings loaded: no identity-provider buttons
        waitUntil { login.findViewById<View>(ViewIds.continueWithGoogleButton).visibility == View.GONE }
        var dialog: AlertDialog? = null
        // A wrong password and an unknown email get the same message, while a locked account gets
        // its own.
        for ((email, password, message) in listOf(
            Triple("jane@example.com", "wrong", "The email or password is not right."),
            Triple("nobody@example.com", "secret1", "The email or password is not right."),
            Triple("locked@example.com", "secret1", "This account is locked. Try again later or contact the studio.")
        )) {
            login.signInWith(email, password)
            // Passing the previous dialog makes each round wait for its own new dialog.
            dialog = dialogAfter(dialog)
            // The email is used as the assertion's message, so a failure names its case.
            assertEquals(email, message, dialog.message())
            dialog.dismiss()
        }
        assertNull(tokenStore.loadToken())
        assertTrue(!login.isFinishing)
    }

    @Test
    fun anUnverifiedAccountCanAskForTheVerificationEmailAgain() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        login.signInWith("new@example.com", "secret1")
        val unverified = dialogAfter(null)
        assertEquals("Verify your email first: follow the link that we sent you.", unverified.message())
        // The neutral button asks for the verification email again.
        unverified.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertEquals("We sent you a new verification email.", dialogAfter(unverified).message())
        // The stub records exactly one resend, to this address.
        assertEquals(listOf("new@example.com"), backend.server.connect().verificationEmails())
    }

    @Test
    fun forgotPasswordOpensTheResetPageOfTheIdentityServerInABrowserTab() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        DebouncingOnClickListener.setDebounceEnabled(true)
        login.findViewById<View>(ViewIds.forgotPassword).performClick()
        val opened = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The reset page is this path under the stub's base URL, started as a view intent.
        assertEquals(backend.server.baseUrl() + "connect/account/forgot-password", opened.dataString)
    }

    private fun AuthenticationActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun AuthenticationActivity.click(id: Int) {
        // Reset before every click, for the same reason as in signInWith.
        DebouncingOnClickListener.setDebounceEnabled(true)
        findViewById<View>(id).performClick()
    }

    @Test
    fun migrationRequiredLeadsThroughBothStepsBackToSignInWithTheEmail() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        login.signInWith("old@example.com", "secret1")
        // An account that needs migration leads to a step with a next button instead of finishing.
        waitUntil { login.findViewById<View>(ViewIds.nextButton) != null }
        val country = login.findViewById<AutoCompleteTextView>(ViewIds.country)
        // Waits for the country list to load its 3 entries before the field is used.
        waitUntil { (country.adapter?.count ?: 0) == 3 }
        login.click(ViewIds.nextButton)
        // With nothing filled in, all three fields report their message.
        assertEquals("Enter your first name", login.error(ViewIds.firstNameContainer))
        assertEquals("Enter your last name", login.error(ViewIds.lastNameContainer))
        assertEquals("Choose your country", login.error(ViewIds.countryContainer))

        login.type(ViewIds.firstName, "Otto")
        login.type(ViewIds.lastName, "Older")
        country.setText("Canada")
        login.click(ViewIds.nextButton)
        waitUntil { login.findViewById<View>(ViewIds.doneButton) != null }
        // The second step carries over the email from sign-in.
        assertEquals("old@example.com", login.findViewById<EditText>(ViewIds.email).text.toString())
        login.type(ViewIds.password, "weak")
        login.type(ViewIds.passwordConfirm, "weak")
        login.click(ViewIds.doneButton)
        // "weak" fails the password rules, while "Newer123" below passes them.
        assertEquals("The password does not meet the requirements", login.error(ViewIds.passwordContainer))

        login.type(ViewIds.password, "Newer123")
        login.type(ViewIds.passwordConfirm, "Newer123")
        login.click(ViewIds.doneButton)
        val confirmation = dialogAfter(null)
        // Confirming returns to the sign-in form with the same email filled in.
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { login.findViewById<View>(ViewIds.signInButton) != null }
        assertEquals("old@example.com", login.findViewById<EditText>(ViewIds.email).text.toString())
        login.signInWith("old@example.com", "Newer123")
        waitUntil { login.isFinishing }
        // The migrated account then signs in with the new password as user 1004.
        assertEquals("1004", KoinJavaComponent.get(UserIdSupplier::class.java)(Unit))
    }

    @Test
    fun theCreateAccountStartModeOpensTheAccountLanding() {
        // CREATE_ACCOUNT mode is passed in the activity's navigation-arguments bundle.
        val args = AuthenticationActivityArgs(AuthenticationActivity.StartMode.CREATE_ACCOUNT).toBundle()
        val intent = Intent(app, AuthenticationActivity::class.java).putExtras(args)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<View>(ViewIds.continueWithEmailButton) != null }
        // The landing replaces the sign-in form, so the sign-in button is absent.
        assertNull(activity.findViewById<View>(ViewIds.signInButton))
    }

    @Test
    fun creatingAnAccountChecksTheEmailThenTheFieldsAndLeadsToSignIn() {
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        login.click(ViewIds.createAccountButton)
        waitUntil { login.findViewById<View>(ViewIds.continueWithEmailButton) != null }
        login.click(ViewIds.continueWithEmailButton)
        waitUntil { login.findViewById<View>(ViewIds.buttonNext) != null }
        login.click(ViewIds.buttonNext)
        // The email step is checked first, and an empty email stops there.
        assertEquals("Enter your email", login.error(ViewIds.emailInputLayout))

        login.type(ViewIds.email, "jane@example.com")
        login.click(ViewIds.buttonNext)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Read through ShadowDialog from its android.R.id.message view; only the start of the
        // message is asserted.
        val exists = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(exists, exists.startsWith("This email already has a"))
        ShadowDialog.getLatestDialog().dismiss()

        login.type(ViewIds.email, "nina@example.com")
        login.click(ViewIds.buttonNext)
        waitUntil { login.findViewById<View>(ViewIds.firstNameInputLayout).visibility == View.VISIBLE }
        // A free email moves on to the details step, with the email field locked.
        assertTrue(!login.findViewById<View>(ViewIds.email).isEnabled)
        val country = login.findViewById<AutoCompleteTextView>(ViewIds.country)
        waitUntil { (country.adapter?.count ?: 0) == 3 }
        // Clearing the country makes all three missing-field messages show.
        country.setText("")
        login.click(ViewIds.buttonNext)
        assertEquals("Enter your first name", login.error(ViewIds.firstNameInputLayout))
        assertEquals("Enter your last name", login.error(ViewIds.lastNameInputLayout))
        assertEquals("Choose your country", login.error(ViewIds.countryLayout))

        login.type(ViewIds.firstName, "Nina")
        login.type(ViewIds.lastName, "Novak")
        country.setText("Canada")
        login.type(ViewIds.password, "Secret123")
        login.type(ViewIds.passwordConfirm, "Secret123")
        login.click(ViewIds.buttonNext)
        // Valid details and a valid password create the account and show the "Check your email"
        // dialog.
        val checkYourEmail = dialogAfter(null)
        assertEquals("Check your email", shadowOf(checkYourEmail).title.toString())
        checkYourEmail.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { login.findViewById<View>(ViewIds.signInButton) != null }
        login.signInWith("nina@example.com", "Secret123")
        // The new account is unverified, so signing in shows the verify message as a further
        // dialog.
        assertEquals("Verify your email first: follow the link that we sent you.", dialogAfter(checkYourEmail).message())
    }

    private fun createAccount(request: MigrationRequest): CreateAccountError? {
        // Runs the use case on the IO dispatcher, and waitUntil lets it complete so that await
        // below returns at once. A CreateAccountException yields its error, success yields null,
        // and any other exception fails the cast.
        val created = CoroutineScope(Dispatchers.IO).async {
            runCatching { KoinJavaComponent.get(CreateAccount::class.java)(request) }.exceptionOrNull()
        }
        waitUntil { created.isCompleted }
        return (runBlocking { created.await() } as CreateAccountException?)?.error
    }

    @Test
    fun theIdentityServersAccountRefusalsComeBackOntoTheirFields() {
        assertEquals(
            CreateAccountError.ValidationErrors(listOf(ValidationError.FirstNameMissing, ValidationError.LastNameMissing)),
            createAccount(MigrationRequest("ann@example.com", "Secret123", " ", "", "CA"))
        )
        // Each password breaks one rule: "Sec1" is too short, "SECRET123" has no lower case,
        // "secret123" has no upper case, and "Secretive" has no special character. "Secret123",
        // which passes below, differs from "Secretive" by its digits, so a digit meets that rule
        // here.
        for ((password, rule) in listOf(
            "Sec1" to PasswordValidationResult.MinimumLengthNotMet,
            "SECRET123" to PasswordValidationResult.MissingLowerCase,
            "secret123" to PasswordValidationResult.MissingUpperCase,
            "Secretive" to PasswordValidationResult.MissingSpecialCharacter
        )) {
            assertEquals(
                CreateAccountError.ValidationErrors(listOf(ValidationError.PasswordInvalid(rule))),
                createAccount(MigrationRequest("ann@example.com", password, "Ann", "Lee", "CA"))
            )
        }
        // An email that already has an account is refused as a conflict.
        assertEquals(CreateAccountError.ConflictError, createAccount(MigrationRequest("jane@example.com", "Secret123", "Jane", "Doe", "US")))
        // The valid request comes last; the refused requests before it use the same email without
        // creating an account, so this one succeeds.
        assertNull(createAccount(MigrationRequest("ann@example.com", "Secret123", "Ann", "Lee", "CA")))
    }
}
