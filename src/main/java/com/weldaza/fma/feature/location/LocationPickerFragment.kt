/*
 * A fragment that lets the user pick a gym through chained country, state and studio spinners,
 * then stores the chosen gym id and works through a callback chain before opening the next screen.
 * Saving clears stored gym data, writes the new id, updates push registration, shows progress and
 * asks LocationInfoLoader for engage info. When that finishes, SignInPresenter validation starts,
 * and its outcomes lead to loadLocationInfo, in some cases after an anonymous token request. The
 * MBO-info callback then hides progress and launches the next screen. Loader and token errors hide
 * progress and show a single tagged error dialog.
 */
package com.weldaza.fma.feature.location

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.checkout.LocationInfoLoader
import com.weldaza.fma.checkout.SignInPresenter
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.databinding.FragmentLocationPickerBinding
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.presentation.validation.ValidationListener
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Gym
import com.weldaza.fma.pos.ScreenLauncher
import com.weldaza.fma.pos.PushHelper
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.widgets.SelectionItem
import com.weldaza.fma.views.widgets.SelectionItemFactory
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.domain.EngageUser
import com.galrelor.domain.Token
import com.galrelor.domain.User
import api.client.core.session.LoginSession
import api.client.core.session.services.reviews.ReviewsService
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Presents an interface for choosing Country->State->Studio and saves the selected gym id
 * when the saveLocation button is tapped.
 */
@Keep
class LocationPickerFragment : BaseFragment(), ValidationListener, LocationInfoLoader.LocationInfoListener {

    /**
     * Koin supplies this view model; it is used only to clear profile preferences before a new
     * gym's info is requested.
     */
    private val viewModel: LocationPickerViewModel by viewModel()

    private lateinit var binding: FragmentLocationPickerBinding

    /**
     * Set by the studio spinner when the selected item carries a Gym, or by the single-gym
     * shortcut; while null, tapping save does nothing.
     */
    private var selectedGymId: String? = null

    private lateinit var credentialsManager: CredentialsManager

    private lateinit var locationInfoDomain: LocationInfoLoader

    private lateinit var validateDomain: SignInPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding inflated here is discarded; onViewCreated binds the same root view again, so
        // binding is usable only from that point.
        return FragmentLocationPickerBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLocationPickerBinding.bind(view)
        credentialsManager = CredentialsManager.getInstance(view.context)
        val gyms = credentialsManager.gyms

        // Stays disabled until the studio spinner reports a selection.
        binding.saveLocation.isEnabled = false
        binding.saveLocation.setOnClickListener {
            val id = selectedGymId
            if (id != null) {
                onSaveGymSelected(id)
            }
        }

        binding.country.apply {
            // Choosing a country fills the state spinner, which in turn fills the studio spinner;
            // each is hidden when it has a single option.
            setNextSmartSpinner(binding.state)
            setVisibleOnlyWithMultipleItems(true)
            setHint(R.string.spinner_country_hint)
        }

        // The full stored gym list seeds the country spinner at the head of the chain.
        SelectionItemFactory.create(gyms)
                .let { binding.country.setSelectionItems(it) }

        binding.state.apply {
            setNextSmartSpinner(binding.studio)
            setVisibleOnlyWithMultipleItems(true)
            setHint(R.string.spinner_state_hint)
        }

        binding.studio.apply {
            setHint(R.string.spinner_studio_hint)
            setOnItemSelectedListener(createOnGymItemSelectedListener())
        }

        // Loader callbacks are posted through a main-thread Handler; both helpers must exist
        // before the single-gym shortcut, because onSaveGymSelected uses locationInfoDomain.
        locationInfoDomain = LocationInfoLoader(credentialsManager, Handler(Looper.getMainLooper()), this).apply {
            onCreate(savedInstanceState)
        }

        validateDomain = SignInPresenter(credentialsManager, this, this).apply {
            onCreate(savedInstanceState)
        }

        // Example: with exactly one stored gym, the save flow and the progress dialog start at
        // once, without any tap on saveLocation.
        if (gyms.size == 1) {
            val singleGymId = gyms[0].id
            onSaveGymSelected(singleGymId)
            selectedGymId = singleGymId
        }
    }

    private fun createOnGymItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The button is enabled before the item is checked; if its data is not a Gym,
                // onNothingSelected disables it again and the previous selectedGymId is kept.
                binding.saveLocation.isEnabled = true
                val selectedGym = (parent.getItemAtPosition(position) as SelectionItem).data as? Gym

                selectedGym?.let {
                    selectedGymId = it.id
                } ?: onNothingSelected(parent)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding.saveLocation.isEnabled = false
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The loader is shut down on pause; it is created only in onViewCreated.
        locationInfoDomain.onDestroy()
        dialogHelper.hideProgress()
    }

    private fun goNextStep() {
        dialogHelper.hideProgress()
        // The next screen opens only while the fragment is attached to an activity.
        activity?.let { ScreenLauncher.openNextScreen(it, null) }
    }

    private fun onSaveGymSelected(selectedGymId: String) {
        // The old gym data is cleared before the new id is stored, so the id is written onto a
        // cleared state.
        credentialsManager.clearGym()
        credentialsManager.gymId = selectedGymId
        val user = LoginSession.getUser()
        // Without a logged-in user, an empty id is passed to the push update.
        val userId = user?.id?.toString() ?: ""
        PushHelper.updatePushUser(activity, userId, false)
        dialogHelper.showProgress()
        viewModel.clearProfilePreferences()
        // Starts the chain: engage info, then validation, then location info, then the next
        // screen.
        locationInfoDomain.requestEngageInfo(selectedGymId)
    }

    private fun onServerRequestError(error: Exception) {
        dialogHelper.hideProgress()
        showError(error)
    }

    private fun showError(error: Exception) {
        // An error dialog already shown under this tag means that later errors are dropped instead
        // of stacking dialogs.
        val errorDialog = childFragmentManager.findFragmentByTag(ERROR_DIALOG)

        if (errorDialog is DialogFragment) {
            // do nothing
        } else if (error is NoNetworkException || error is VolleyError) {
            // No-network and Volley failures get the network dialog; any other exception gets the
            // generic one.
            showError(NetworkErrorDialog())
        } else {
            showError(ErrorDialogFragment())
        }
    }

    private fun showError(dialog: DialogFragment) {
        dialog.show(childFragmentManager, ERROR_DIALOG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This callback does not use the credentials it receives and goes straight to loading location
     * info.
     */
    override fun prepareForConversion(username: String, password: String, model: EngageUser) {
        locationInfoDomain.loadLocationInfo()
    }

    override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
        onServerRequestError(exception)
    }

    override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
        // Once engage info is in, user validation begins.
        validateDomain.startValidation()
    }

    override fun locationMBOInfoRequestFinished(credentialManager: CredentialsManager) {
        // This is the final step of the chain.
        goNextStep()
    }

    /**
     * Whether validation produced a client or an error, loading continues.
     */
    override fun validationSubscriberFinished(client: Client?, e: Exception?) {
        locationInfoDomain.loadLocationInfo()
    }

    override fun validationAnonymous() {
        // Fetches a fresh token, clears the user, stores the token and then continues loading; a
        // failure ends in the error dialog.
        ReviewsService.getInstance()
                .tokenRequests()
                .requestToken(Response.Listener<Token> { token ->
                    LoginSession.setUser(null)

                    LoginSession.setToken(token)
                    locationInfoDomain.loadLocationInfo()
                }, Response.ErrorListener { error ->
                    onServerRequestError(error)
                })
    }

    override fun validationAccountAlreadyExists(email: String?) {
        // nothing to be done.
    }

    override fun validationUsernameChangeRequest(user: User, password: String) {
        //nothing to be done.
    }

    override fun weakPasswordDetected(username: String, password: String, model: EngageUser) {
        //nothing to be done.
    }

    override fun validationConnectFinished(user: User?, e: Exception?) {
        // A failed connect falls back to the same anonymous-token path as validationAnonymous; a
        // successful connect runs validation again.
        if (e != null) {
            ReviewsService.getInstance()
                    .tokenRequests()
                    .requestToken(Response.Listener<Token> { token ->
                        LoginSession.setUser(null)

                        LoginSession.setToken(token)
                        locationInfoDomain.loadLocationInfo()
                    }, Response.ErrorListener { error ->
                        onServerRequestError(error)
                    })
        } else {
            validateDomain.startValidation()
        }
    }

    override fun validationEmailDoesntExist(username: String, password: String) {
        //nothing to be done.
    }

    override fun validationWillStart() {
        //nothing to be done.
    }

    companion object {
        /**
         * Tag used to find an error dialog that is already showing.
         */
        private const val ERROR_DIALOG = "LocationPickerFragment.ErrorDialog"
    }
}
