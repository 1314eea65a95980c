/*
 * Checks sign-in through an outside identity provider from start to finish, with the test taking
 * the place of the browser. Each test opens the More tab, taps its sign-in row and taps the
 * provider button with startWithGoogle. playBrowser then catches the authorization request, runs
 * AppAuth's management activity on it, takes a redirect from signInAtProvider or decline, and
 * returns the result to the sign-in activity. A fake browser package is installed before every
 * test so that AppAuth has an activity to open the page in. endSession runs after every test and
 * ends the signed-in state.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.connect.session.auth.LoginSession
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.f.d.auth.token.store.TokenStore
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.domain.validation.UserIdSupplier
import com.weldaza.fma.feature.more.menuRow
import com.weldaza.fma.feature.more.openMoreTab
import com.weldaza.fma.waitUntil
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in through an identity provider (AppAuth against the identity stand-in); the test plays the browser step. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyAuthFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun installBrowser() {
        // AppAuth picks its browser from the package manager's activities that handle browsable
        // VIEW intents for http and https, and it reads the package's signatures. Without this
        // package, the authorization page would have no activity to open it.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            signatures = arrayOf(Signature("0123"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        // Robolectric needs the activity to be registered before an intent filter can be attached
        // to it, so this order matters.
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    @After
    fun tearDown() = endSession()

    /**
     * Robolectric does not launch the activities the app starts. The sign-in activity is built
     * from the intent that the row tap recorded, and it stays in use as the receiver of the
     * browser step.
     */
    private fun startWithGoogle(): AuthenticationActivity {
        openMoreTab("Sign in").menuRow("Sign in")!!.performClick()
        // nextStartedActivity removes the intent from the queue, so later reads see only intents
        // started after this one.
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { login.findViewById<View>(ViewIds.continueWithGoogleButton).visibility == View.VISIBLE }
        login.findViewById<View>(ViewIds.continueWithGoogleButton).performClick()
        return login
    }

    /**
     * Plays the browser: opens the authorization page that the app asked for, and hands the redirect that [answer] makes
     * of it back to the app as AppAuth's redirect activity would. Answers the authorization page's address.
     */
    private fun AuthenticationActivity.playBrowser(answer: (Uri) -> String): Uri {
        var launch: Intent? = null
        // Any intents started for a result before AppAuth's are drained and thrown away; a null
        // from the queue ends the sequence. waitUntil repeats the drain until the management
        // intent has been started.
        waitUntil {
            launch = generateSequence { shadowOf(this).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == AuthorizationManagementActivity::class.java.name }
            launch != null
        }
        val request = launch!!
        // Setting up the management activity with the captured request makes AppAuth send the
        // authorization page out as an ACTION_VIEW intent. The next line reads that intent's URI
        // from the application's queue.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val page = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.data!!
        // Pausing, delivering the response-handling intent that carries the redirect, and then
        // resuming follows the path of a real return from the browser. On resume, the management
        // activity turns the redirect into its result.
        management.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, Uri.parse(answer(page))))
            .resume()
        // This hands the management activity's result code and intent to the sign-in activity as
        // the reply to the original request. Android would do the same when an activity launched
        // for a result finishes.
        shadowOf(this).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        return page
    }

    /** The redirect that the identity stand-in answers the authorization page with. */
    private fun signInAtProvider(page: Uri): String {
        // Redirects are not followed, so the provider's answer reaches the app as the Location
        // header itself. The 302 check fails right away if the provider returns a page instead of
        // a redirect.
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    /** The redirect of a user who declines at the provider's page. */
    private fun decline(page: Uri) = "${page.getQueryParameter("redirect_uri")}?error=access_denied&state=${page.getQueryParameter("state")}"

    /**
     * single() fails if more than one error dialog is attached, for example when an earlier one
     * was never dismissed.
     */
    private fun AuthenticationActivity.errorDialog(): AlertDialog {
        val host = supportFragmentManager.findFragmentById(ViewIds.authenticationHostFragment) as NavHostFragment
        waitUntil { host.childFragmentManager.fragments.any { it is ThirdPartyAuthErrorDialogFragment } }
        val fragment = host.childFragmentManager.fragments.filterIsInstance<ThirdPartyAuthErrorDialogFragment>().single()
        return fragment.requireDialog() as AlertDialog
    }

    @Test
    fun signingInWithGoogleKeepsTheTokenAndLeaves() {
        val login = startWithGoogle()
        val page = login.playBrowser(::signInAtProvider)
        // The activity finishes only after the redirect has been turned into a stored token, so
        // the assertions below run after sign-in is complete.
        waitUntil { login.isFinishing }

        // acr_values on the authorization page tells the provider which identity source to use.
        assertEquals("idp:Google", page.getQueryParameter("acr_values"))
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The user id supplier returns the id of the account the provider signed in, 1001, as a
        // string.
        assertEquals("1001", KoinJavaComponent.get(UserIdSupplier::class.java)(Unit))
        assertTrue(KoinJavaComponent.get(TokenStore::class.java).loadToken()!!.refreshToken!!.isNotEmpty())
        assertTrue(LoginSession.isLoggedIn())
    }

    @Test
    fun aRefusalOffersToTryAgainOrToCancel() {
        val login = startWithGoogle()
        login.playBrowser(::decline)
        val dialog = login.errorDialog()
        assertEquals("We could not sign you in with that account.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Try again has to start a fresh authorization request, because the second playBrowser
        // call waits for a new management intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        login.playBrowser(::decline)
        // Cancel must bring the user back to the login screen with no token stored.
        login.errorDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val host = login.supportFragmentManager.findFragmentById(ViewIds.authenticationHostFragment) as NavHostFragment
        waitUntil { host.navController.currentDestination?.id == ViewIds.loginFragment }
        assertNull(KoinJavaComponent.get(TokenStore::class.java).loadToken())
    }
}
