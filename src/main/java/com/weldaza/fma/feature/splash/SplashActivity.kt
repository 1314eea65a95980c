/*
 * Drives the app's startup sequence, then sends the user to the right screen. Each onResume starts
 * a chain of callbacks: the push-notification prompt, then the user check, then the init request,
 * then gym selection and location loading, then sign-in validation. The chain ends in
 * startNavigation, which hides the watermark with an animation before routing. The steps share
 * state through CredentialsManager (init data, gyms, selected gym id, token), so the selected gym
 * id written early decides the later branches. onPause cancels the pending requests and tears down
 * the presenter and loader, so a paused launch restarts from the notification check on the next
 * resume.
 */
package com.weldaza.fma.feature.splash

import timber.log.Timber
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.databinding.ActivitySplashPageBinding
import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.navigation.presentation.validation.ValidationListener
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.network.api.request.CheckUserRequest
import com.weldaza.fma.network.api.request.InitRequest
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.InitResponse
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.pos.AnalyticsTracker
import com.weldaza.fma.pos.CalendarPermissions
import com.weldaza.fma.pos.ScreenLauncher
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.fma.pos.PermissionHelper
import com.weldaza.fma.pos.PushHelper
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.galrelor.android.util.JsonUtils
import com.galrelor.contracts.interfaces.TaskCallback
import com.galrelor.domain.EngageUser
import com.galrelor.domain.User
import sdk.core.api.session.LoginSession
import sdk.core.api.session.remote.service.ReviewsService
import java.util.Locale

/**
 * The splash screen shown at application startup. This class is responsible for
 * data initialization required in order to begin using the API.
 */
open class SplashActivity : BmaAppCompatActivity(), ValidationListener, LocationInfoLoader.LocationInfoListener {

    /**
     * Assigned in onCreate and shared by every step; the selected gym id stored here decides both
     * continueWithStoredGym and the first routing branch.
     */
    private lateinit var credentialsManager: CredentialsManager

    private lateinit var viewBinding: ActivitySplashPageBinding

    /**
     * Lazily resolved view model used for routing from the splash screen.
     */
    private val router: Lazy<SplashViewModel> = lazy(LazyThreadSafetyMode.NONE, SplashViewModelFactory(this, null, null))

    /**
     * Kept only so onPause can cancel the request; each fetch replaces the previous reference.
     */
    private var initRequest: InitRequest? = null
    private var checkUserRequest: CheckUserRequest? = null
    private lateinit var dialogHelper: DialogHelper

    /**
     * Its results come back through the ValidationListener overrides below.
     */
    private lateinit var validateClientDomain: SignInPresenter
    /**
     * Reports back through the LocationInfoListener overrides below.
     */
    private lateinit var locationInfoDomain: LocationInfoLoader

    /**
     * Non-null when the launch intent carries EXTRA_MESSAGE; onResume then logs a notification
     * launch, and routing passes all extras to home.
     */
    private var message: String? = null
    private var visitCheckIn: Visit? = null
    /**
     * Flipped at every animation start, so the first slide-out sets it to true and the watermark
     * ends GONE.
     */
    private var watermarkHidden = false
    /**
     * Read from the "StartAction" extra; only "visitReview" has an effect, and it also triggers
     * parsing of reviewEvent.
     */
    private var startAction: String? = null
    private var reviewEvent: ReviewEvent? = null



    /**
     * True if Google Play Services are available. Otherwise shows a message and returns false.
     */
    private fun isPlayServicesAvailable(): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@SplashActivity)
        val gcmAvailable = resultCode == ConnectionResult.SUCCESS
        if (!gcmAvailable) {
            // A resolvable error gets the "disabled" text, any other failure gets the
            // "unsupported" text.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                showMessageDialog(R.string.gcm_disabled_notifications)
            } else {
                showMessageDialog(R.string.gcm_unsupported_notifications)
            }
        }
        // After a false result the caller does nothing more, so loading resumes only through the
        // dismiss listener of the message dialog.
        return gcmAvailable
    }

    /**
     * A new listener is built on each read, and any button finishes the activity, so error and
     * no-gyms dialogs end the launch.
     */
    private val onFinishListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { _, _ -> this@SplashActivity.finish() }

    private fun fetchInitData() {
        // The response is stored before it is processed, because processInitResponse and later
        // steps read from the credentials manager. On failure the init data is cleared before the
        // closing error dialog.
        val initRequest = InitRequest(AppConfig.environment,
                Response.Listener { response ->
                    credentialsManager.setInitData(response)
                    processInitResponse(response)
                },
                Response.ErrorListener { error ->
                    credentialsManager.setInitData(null)
                    showLoadError(error)
                })
        initRequest.execute()
        // Stored after execute so that onPause can cancel it while it is in flight.
        this.initRequest = initRequest
    }

    private fun fetchCheckUser() {
        val checkUserRequest = CheckUserRequest(AppConfig.environment,
                "v5.0.2",
                Application.partnerApiKey,
                Response.Listener { response ->
                    // Update global settings for every load.
                    credentialsManager.setWapGlobalSettings(response.wapGlobalSettings ?: WapGlobalSettings.DEFAULT)
                    // The first true branch wins. A disabled user is checked first, and a required
                    // update before an optional one, so a response flagged both required and
                    // available shows only the required-update dialog.
                    when {
                        !response.isUserEnabled -> {
                            // User is disabled, behave as if API provided NO_GYMS_AVAILABLE status.
                            val initResponse = InitResponse().apply {
                                // This status matches none of the three cases in
                                // processInitResponse, so it reaches the final showNoGymsDialog
                                // and the activity closes when a button is pressed.
                                status = InitResponse.Status.API_USER_DISABLED
                            }
                            credentialsManager.setInitData(null)
                            processInitResponse(initResponse)
                        }
                        response.isUpdateRequired -> showUpdateRequired()
                        response.isUpdateAvailable -> offerUpdate()
                        else -> fetchInitData()
                    }
                },
                Response.ErrorListener { error ->
                    credentialsManager.setInitData(null)
                    showLoadError(error)
                })
        checkUserRequest.execute()
        this.checkUserRequest = checkUserRequest
    }

    /**
     * Routes the user to the next screen once the watermark animation has finished.
     */
    private fun startNavigation() {

        // Geofences are re-registered on every navigation, but only when location permission is
        // held.
        if (CalendarPermissions.hasLocationPermission(this)) {
            // If we have permissions, re-register geofences.
            val receiverIntent = Intent(this, GeofenceRegistrationReceiver::class.java)
            receiverIntent.action = GeofenceRegistrationReceiver.ACTION_REGISTER_GEOFENCES_RETRY
            sendBroadcast(receiverIntent)
        }

        // The routing below runs inside the animation end callback, so nothing navigates until the
        // watermark has slid out.
        animateWatermarkThen {
            when {
                // Branches are checked in order: with no selected gym the location selection opens
                // even if a message or check-in extra is present.
                credentialsManager.getSelectedGymId() == null -> // User needs to see a location selection dialog
                    ScreenLauncher.startLocationSelection(this)
                // All original extras are passed on, so home can read the message itself.
                message != null -> // Server supplied message, handed on for home to show
                    ScreenLauncher.startHome(this, intent.extras)
                visitCheckIn != null -> {
                    // Visit check-in.
                    val data = Bundle()
                    // Only the visit is forwarded, under the same key it was read from, and the
                    // application context starts home.
                    data.putParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", visitCheckIn)

                    ScreenLauncher.startHome(application, data)
                }
                "visitReview" == startAction && LoginSession.getUser() != null &&
                        LoginSession.getUser()?.id == reviewEvent?.userId &&
                        Application.getInstance().getLocationSettings().getMasterLocationId() == reviewEvent?.masterLocationId // Service based review.
                -> {
                    // This branch needs all four conditions: startAction is "visitReview", a user
                    // is signed in, that user's id equals the event's userId, and the current
                    // master location matches. If reviewEvent is null, let skips the block and
                    // nothing is launched.
                    reviewEvent?.let { event ->
                        val eventUri = router.value.resolveDeepLink(event.eventId)
                        val intent = Intent(Intent.ACTION_VIEW, eventUri)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        // A task stack holding just this one intent starts the deep link as a new
                        // task that clears existing activities above it.
                        TaskStackBuilder.create(applicationContext)
                                .addNextIntent(intent)
                                .startActivities()
                    }
                }
                else -> ScreenLauncher.startHome(application, null) // Default case.
            }
        }
    }


    private fun openPlayStore() {
        val storeUri = Uri.parse(
                String.format(Locale.US, "market://details?id=%1\$s", Application.getAppId()))
        val storeIntent = Intent(Intent.ACTION_VIEW, storeUri)
        // If no installed app handles market URIs, the activity closes instead of starting the
        // intent.
        if (storeIntent.resolveActivity(packageManager) != null) {
            startActivity(storeIntent)
        } else {
            Timber.d("No Intent available to handle action")
            finish()
        }
    }

    private fun showLoadError(exception: Exception) {
        // Always shows the same generic load-error dialog, whatever the exception; its buttons
        // finish the activity.
        dialogHelper.showLoadErrorDialog(onFinishListener)
    }

    /**
     * Take action for each possible value coming from server.
     */
    private fun processInitResponse(initResponse: InitResponse) {

        // The gym list is saved for every status before branching, so the location selection
        // screen can use it later.
        CredentialsManager.getInstance(this)
                .setGyms(initResponse.gyms)
        when (initResponse.status) {
            // No gym is picked here; a gym stored earlier is used if present, otherwise navigation
            // opens the selection screen.
            InitResponse.Status.HAS_MANY_GYMS -> {
                // User needs to select a gym, continue with loading as the dialog will be displayed after loading.
                continueWithStoredGym()
                return
            }
            InitResponse.Status.HAS_EXACTLY_A_GYM -> {
                // Select the first gym by default.
                val gym = initResponse.gyms[0]
                val gymId = gym.id
                credentialsManager.setSelectedGymId(gymId)
                // Continue with loading, selection from dialog is not needed.
                continueWithStoredGym()
                return
            }
            InitResponse.Status.NO_GYMS_AVAILABLE -> {
                // User have no accessible gyms.
                dialogHelper.showNoGymsDialog(onFinishListener)
                return
            }
            else -> {
            }
        }
        // invalid status, show an error dialog to user
        dialogHelper.showNoGymsDialog(onFinishListener)
    }


    /**
     * Opens the loading chain: every path ends in fetchCheckUser, either right away, after the
     * user answers the prompt, or through the dismiss of the Play Services dialog.
     */
    private fun checkNotificationPermission() {
        // only check for permission if play services is available
        if (isPlayServicesAvailable()) {
            // Stays empty when no user is signed in, and is then passed to push registration as
            // is.
            var userId = ""
            val user = LoginSession.getUser()
            if (user != null) {
                userId = user.id.toString()
            }
            val sharedPrefs = getSharedPreferences("FMAPref", 0)
            // The flag is false until the prompt is answered once, so the prompt appears only on
            // the first launch that reaches here.
            if (!sharedPrefs.getBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", false)) {
                dialogHelper.showNotificationPermissionDialog(DialogInterface.OnClickListener { _, which ->
                    val editPrefs = sharedPrefs.edit()
                    // Set on any button, so the prompt is not repeated even after a refusal.
                    editPrefs.putBoolean("SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION", true).apply()
                    val notificationEnabled: Boolean
                    // Every button other than positive counts as a refusal and unregisters push.
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        AnalyticsTracker.getInstance().trackEvent("PushNotificationDenied")
                        notificationEnabled = false
                        PushHelper.unregister(this@SplashActivity)
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("PushNotificationAccepted")
                        notificationEnabled = true
                        PushHelper.register(this@SplashActivity, userId, true)
                    }
                    // Mirrors the choice in the default preferences under the notification
                    // preference key.
                    val prefs = PreferenceManager.getDefaultSharedPreferences(
                            this@SplashActivity)
                    prefs.edit().putBoolean(getString(R.string.preference_key_notification),
                            notificationEnabled).apply()
                    // Loading continues only after the user answers the dialog.
                    fetchCheckUser()
                })
            } else {
                // Later launches register push again without asking.
                PushHelper.register(this, userId, false)
                fetchCheckUser()
            }
        }
    }

    /**
     * Loads the location info of the stored gym. If no gym is stored, navigation starts
     * right away so that a gym can be selected.
     */
    private fun continueWithStoredGym() {
        // Reads the id that processInitResponse may have just stored.
        val storedGym = credentialsManager.getSelectedGymId()
        if (storedGym != null) {
            // The result arrives in locationEngageInfoRequestFinished or
            // locationInfoRequestFinishedWithErrors.
            locationInfoDomain.requestEngageInfo(storedGym)
        } else {
            startNavigation()
        }
    }

    /**
     * Offers to open the Play Store when a prompt is needed, otherwise continues loading.
     */
    private fun offerUpdate() {
        // When no prompt is needed, the optional update is skipped silently and loading continues.
        if (PermissionHelper.shouldPrompt(this)) {
            dialogHelper.showUpdateAvailableDialog(DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        openPlayStore()
                    }
                    // Declining continues loading; any other button leaves the dialog's outcome to
                    // DialogHelper.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        fetchInitData()
                    }
                }
            })
        } else {
            fetchInitData()
        }
    }

    private fun showUpdateRequired() {
        // Only the positive button is handled and no branch calls fetchInitData, so loading does
        // not continue past a required update.
        dialogHelper.showUpdateRequiredDialog { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    openPlayStore()
                }
            }
        }
    }

    private fun showMessageDialog(messageResId: Int) {
        // Dismissing the dialog continues loading with fetchCheckUser.
        dialogHelper.showDontShowAgainDialog(
                R.string.sorry,
                messageResId,
                "SplashActivity.DONT_SHOW_AGAIN_PREF",
                DialogInterface.OnDismissListener { fetchCheckUser() })
    }

    private fun slideOutView(view: View, listener: Animation.AnimationListener) {
        // Moves the view down from its own position by twice its height; a view 100 px tall
        // travels 200 px.
        val animation = TranslateAnimation(0f, 0f, 0f, (2 * view.height).toFloat())
        animation.interpolator = DecelerateInterpolator()
        animation.duration =
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    /**
     * Animates the watermark image out of the viewport, then performs the given action.
     */
    private fun animateWatermarkThen(onFinished: () -> Unit) {
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Toggling rather than setting means a second run in the same activity would show
                // the watermark again.
                watermarkHidden = !watermarkHidden
            }

            override fun onAnimationEnd(animation: Animation) {
                // fillAfter is not set, so the view would jump back when the animation ends;
                // setting GONE here keeps it hidden.
                viewBinding.watermark.visibility = if (watermarkHidden) View.GONE else View.VISIBLE
                onFinished.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        val imageView = viewBinding.watermark
        slideOutView(imageView, listener)
    }

    /**
     * The parameter shadows the field, so gym info is read from the instance the loader passed in.
     */
    override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
        val gymInfo = credentialsManager.getGymInfo()
        when {
            // Missing settings and a disabled Android flag are handled the same way.
            gymInfo?.settings == null || !gymInfo.settings.isAndroidEnabled -> {
                // settings not found or the gym is not enabled for this app.
                // clear selection
                credentialsManager.setSelectedGymId(null)
                startNavigation()
            }
            else ->
                // Engage settings found continue with domain sign in.
                validateClientDomain.startValidation()
        }
    }

    override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
        // Stored data and the selection are dropped before the closing error dialog, so the next
        // launch starts with no gym chosen.
        credentialsManager.clearData()
        credentialsManager.setSelectedGymId(null) // Clear selected location
        // Present an error dialog to user.
        showLoadError(exception)
    }


    /**
     * The last step of a successful load; navigation runs from here.
     */
    override fun locationMBOInfoRequestFinished(credentialsManager: CredentialsManager) {
        startNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracked before super.onCreate, so this happens even before the layout exists.
        AnalyticsTracker.trackActivity(this)
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySplashPageBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        credentialsManager = CredentialsManager.getInstance(this)
        // A MULTIPLY filter tints the watermark with the app color.
        viewBinding.watermark.setColorFilter(ContextCompat.getColor(this, R.color.watermarkColor), PorterDuff.Mode.MULTIPLY)

        dialogHelper = DialogHelper(this)

        // Reading extras only in onCreate means an intent delivered later does not change the
        // routing state.
        intent?.extras?.let {
            // Calling router.value creates the view model here, so the stored args are ready
            // before resolveDeepLink runs.
            router.value.storeArgs(it)
            message = it.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            visitCheckIn = it.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            startAction = it.getString("StartAction")
            if ("visitReview" == startAction) {
                val eventString = it.getString("ReviewEvent")
                // Parsed only for "visitReview" launches; for any other startAction, reviewEvent
                // stays null.
                reviewEvent = JsonUtils.fromJson(eventString, ReviewEvent::class.java)
            }
        }

        // ValidateClientDomain
        validateClientDomain = SignInPresenter(credentialsManager, this, this)
        // The presenter gets the saved state, and this activity is passed to it as the listener.
        validateClientDomain.onCreate(savedInstanceState)

        // Engage
        val handler = Handler(Looper.getMainLooper())
        // The loader gets a main-looper Handler along with this activity as its listener.
        locationInfoDomain = LocationInfoLoader(
                credentialsManager,
                handler,
                this)
        locationInfoDomain.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Both requests may still be pending; cancelling them keeps their callbacks from showing
        // dialogs after the pause.
        checkUserRequest?.cancel()
        initRequest?.cancel()
        // The presenter and loader are torn down here but only created in onCreate, yet onResume
        // starts the chain again.
        validateClientDomain.onDestroy()
        locationInfoDomain.onDestroy()
        // Cleared so the callback set in onResume does not outlive this pause.
        LoginSession.setLogoutCallback(null)
    }

    override fun onResume() {
        super.onResume()
        // log launches from a notification
        if (message != null) {
            AnalyticsTracker.getInstance().trackEvent("LaunchedFromNotification")
        }
        // A logout during startup clears the stored token in the credentials manager.
        LoginSession.setLogoutCallback(object : TaskCallback<Unit> {
            override fun onTaskComplete(taskResults: Unit) {
                credentialsManager.setToken(null)
            }
        })
        // The loading chain restarts from the start on every resume.
        checkNotificationPermission()
    }

    /**
     * Conversion is not offered here; the flow falls back to an anonymous session.
     */
    override fun prepareForConversion(username: String, password: String, model: EngageUser) {
        validationAnonymous()
    }

    override fun validationAccountAlreadyExists(username: String?) {
        // Without a username an info dialog is shown, and its dismiss continues anonymously. With
        // a username the account dialog continues the same way from either button.
        if (username == null) {
            dialogHelper.showInfoDialog(R.string.dialog_account_already_exists_username_title,
                    R.string.dialog_account_already_exists_username_message,
                    DialogInterface.OnDismissListener {
                        validationAnonymous()
                    }
            )
        } else {
            DialogHelper.showAccountAlreadyExistsDialog(this) { _, _ -> validationAnonymous() }
        }
    }

    /**
     * No action is needed before validation starts.
     */
    override fun validationWillStart() {}

    override fun validationAnonymous() {
        // On success the user is cleared and the anonymous token set before loading location info,
        // which ends in locationMBOInfoRequestFinished. On failure the closing error dialog is
        // shown.
        ReviewsService.getInstance().getTokenService().requestAnonymousToken(Response.Listener { token ->
            LoginSession.setUser(null)
            LoginSession.setToken(token)
            locationInfoDomain.loadLocationInfo()
        }, Response.ErrorListener { error ->
            // show error dialog and close app
            showLoadError(error)
        })
    }

    override fun validationConnectFinished(user: User?, exception: Exception?) {
        // A failed connect gets the same anonymous-token handling as validationAnonymous.
        if (exception != null) {
            // Connect failed, fall back to an anonymous session.
            ReviewsService.getInstance().getTokenService().requestAnonymousToken(Response.Listener { token ->
                LoginSession.setUser(null)
                LoginSession.setToken(token)
                locationInfoDomain.loadLocationInfo()
            }, Response.ErrorListener { error ->
                // show error dialog and close app
                showLoadError(error)
            })
        } else {
            // update client information
            validateClientDomain.startValidation()
        }
    }

    override fun validationSubscriberFinished(client: Client?, exception: Exception?) {
        // continue with load
        locationInfoDomain.loadLocationInfo()
    }


}
