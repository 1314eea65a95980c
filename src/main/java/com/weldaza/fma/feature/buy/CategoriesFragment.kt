/*
 * Shows the buy screen's category list and switches between three views: a signed-out prompt, the
 * list itself, and an empty or error panel. onViewCreated wires the toolbar, swipe refresh and
 * adapter, then observes the view model's loading, location-mode and categories LiveData. A
 * categories result either fills the adapter or goes through updateEmptyState to one of two panel
 * setups. onStart rechecks login each time the fragment starts and fetches only when signed in and
 * the list is empty. Tapping a category starts BuyActivity for a result, and a matching result
 * shows a success dialog.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.fma.data.remote.error.ApiException
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.buy.legacy.toLegacy
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.pos.CheckoutDialogs
import com.weldaza.fma.pos.ScreenLauncher
import com.weldaza.fma.core.ui.drawable.getTintedDrawable
import com.weldaza.fma.core.ui.tint.applyTint
import com.weldaza.fma.navigation.setupWithNavControllerTopDestinations
import com.weldaza.mpowerfitnessstudio.R
import kotlinx.android.synthetic.main.fragment_categories.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class CategoriesFragment : Fragment(R.layout.fragment_categories),
    Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.QuickPickerCallback {

    /**
     * Resolved lazily through Koin; every observer and fetch below goes through this one instance.
     */
    internal val viewModel: BuyViewModel by viewModel()

    /**
     * Open the [category]'s services.
     */
    private fun itemClicked(category: PosCategoryState) {
        // With no context, because the fragment is detached, the tap is silently ignored.
        context?.let { context ->
            startActivityForResult(
                Intent(context, BuyActivity::class.java).apply {
                    // The category is converted with toLegacy before being attached, and the
                    // request code 49344 is the same one onActivityResult checks.
                    putExtra(
                        "POSServicesFragment.ARG_CATEGORY",
                        category.toLegacy(context)
                    )
                },
                49344
            )
        }
    }

    /**
     * Refresh the category list.
     */
    private fun refresh() {
        // Forced, unlike the fetches from updateLoginState and onLocationResult, which use the
        // default flag.
        viewModel.fetchCategories(forceRefresh = true)
    }

    /**
     * Toggles the empty list element. If displaying, a message and an icon will be shown.
     * @param isError if the empty element is shown instead of the list
     * @param error the error cause; specifying this will display a retry UI
     */
    private fun updateEmptyState(isError: Boolean, error: Throwable? = null) {
        // The list and emptyLayout are kept mutually exclusive, so exactly one of them is visible
        // after this call.
        categoryList.isVisible = !isError
        emptyLayout.isVisible = isError

        if (isError) {
            // NoNetworkException gets the network message, while ApiException and any other
            // throwable share the pricing-didn't-load message with a retry.
            when (error) {
                is NoNetworkException -> showErrorState(emptyLayout.context.getString(
                    R.string.generic_error_message_network_unavailable))
                is ApiException -> showErrorState(emptyLayout.context.getString(
                    R.string.sorry_pricing_didnt_load))
                null -> showPricingUnavailable()
                else -> showErrorState(emptyLayout.context.getString(
                    R.string.sorry_pricing_didnt_load))
            }
        }
    }

    /**
     * empty_subheader serves as both plain text and a retry button, so each panel setup resets its
     * text, drawables, click action and style.
     */
    private fun showPricingUnavailable() {
        val icon = getTintedDrawable(emptyLayout.context,
            ContextCompat.getColor(emptyLayout.context, R.color.aurora_neutral_2), R.drawable.ic_not_available)
        empty_icon.setImageDrawable(icon)
        empty_header.setText(R.string.pricing_isnt_available)
        empty_subheader.setText(R.string.try_again_later)
        // Clears the refresh icon that showErrorState may have left on the subheader.
        empty_subheader.setCompoundDrawables(null, null, null, null)
        // Replaces any retry click action with a no-op
        empty_subheader.onDebounceClickDo { }
        TextViewCompat.setTextAppearance(empty_subheader, R.style.Aurora_Subhead_Secondary)
    }

    private fun showErrorState(message: String) {
        val retryIcon = getTintedDrawable(emptyLayout.context,
            ContextCompat.getColor(emptyLayout.context, R.color.aurora_neutral_2), R.drawable.ic_error)

        empty_icon.setImageDrawable(retryIcon)
        empty_header.text = message
        TextViewCompat.setTextAppearance(empty_subheader, R.style.Aurora_Body_BrandSecondary)
        empty_subheader.text = emptyLayout.context.getString(R.string.refresh)
        empty_subheader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_refresh,0,0,0)
        // The tint is applied after the drawable is set, because it reads the drawables back from
        // the view.
        empty_subheader.compoundDrawables.applyTint(emptyLayout.context,
            R.attr.brandColorSecondary)
        // Retry runs a forced refresh, and the result arrives again through the categories
        // observer.
        empty_subheader.onDebounceClickDo {
            refresh()
        }
    }

    /**
     * Display the [error], or if null, the pricing-unavailable state.
     */
    private fun showError(error: Throwable?) {
        updateEmptyState(isError = true, error = error)
    }

    private fun setLoggedInState(isLoggedIn: Boolean) {
        loggedOutState.isVisible = !isLoggedIn
        loggedInState.isVisible = isLoggedIn
    }

    /**
     * Update the login state based on [isLoggedIn].
     */
    private fun updateLoginState(isLoggedIn: Boolean) {
        when {
            isLoggedIn -> {
                setLoggedInState(isLoggedIn = true)
                // Fetches only when the list is empty. For example, on returning from BuyActivity
                // with items shown, no refetch happens. A null adapter gives null, which is not 0,
                // so nothing is fetched.
                if (categoryList.adapter?.itemCount == 0) {
                    viewModel.fetchCategories()
                }
            }
            else -> {
                header.setText(R.string.sign_in_to_browse_header)
                // Both buttons navigate to AuthenticationActivity through the same action and
                // differ only in StartMode.
                signIn.onDebounceClickDo {
                    findNavController().navigate(
                        CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.LOGIN
                        )
                    )
                }
                createAccount.onDebounceClickDo {
                    findNavController().navigate(
                        CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.CREATE_ACCOUNT
                        )
                    )
                }
                setLoggedInState(isLoggedIn = false)
            }
        }
    }

    /**
     * Called by the QuickPickerDialogFragment this fragment registers itself with in
     * onMenuItemClick.
     */
    override fun onOtherLocationsClicked() {
        context?.let { context ->
            ScreenLauncher.showLocationDialog(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must match. Any other result, such as a cancelled purchase, falls through to
        // the default handling.
        if (resultCode == 555
            && requestCode == 49344) {
            // The same tag string is used to build the dialog and to show it in the child fragment
            // manager.
            CheckoutDialogs.successDialog(childFragmentManager, "success dialog tag", null)
                .show(childFragmentManager, "success dialog tag")
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returning true marks the click as consumed, and any other item returns false so the
        // toolbar handles it.
        return if (item?.itemId == R.id.locationSelector) {
            QuickPickerDialogFragment.newInstance().apply {
                // Registers this fragment so the picker reports back through
                // onOtherLocationsClicked and onLocationResult.
                listener = this@CategoriesFragment
            }.show(childFragmentManager, "CategoriesFragment.QuickPickerDialogFragment")
            true
        } else {
            false
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.let {
            // Runs on every start, so returning from sign-in or account creation switches the UI
            // without recreating the view.
            updateLoginState(it.isLoggedIn())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appToolbar.setupWithNavControllerTopDestinations(findNavController())
        appToolbar.inflateMenu(R.menu.menu_pos_categories)
        appToolbar.setOnMenuItemClickListener(this)
        swipeContainer.setOnRefreshListener {
            refresh()
        }
        // The cast requires the layout to give categoryList a LinearLayoutManager; any other
        // manager throws ClassCastException here.
        categoryList.let { recyclerView ->
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    (recyclerView.layoutManager as LinearLayoutManager).orientation
                )
            )
            with(recyclerView) {
                // Each tapped row is routed to itemClicked through this method reference.
                adapter = CategoryAdapter(this@CategoriesFragment::itemClicked)
            }
        }
        // Observing with viewLifecycleOwner detaches these observers in onDestroyView, so stale
        // views are never updated.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            swipeContainer.isRefreshing = loading
        })
        // findItem relies on the menu inflated above, before any value is delivered.
        viewModel.getLocationModeLiveData().observe(viewLifecycleOwner, Observer { isLocationSelectorVisible ->
            appToolbar.menu.findItem(R.id.locationSelector).setVisible(isLocationSelectorVisible)
        })
        viewModel.categories.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is FunctionalResult.Success -> {
                    // An empty list calls updateEmptyState(true, null) and shows "pricing isn't
                    // available". A non-empty list hides the panel, and the adapter gets the items
                    // in both cases.
                    updateEmptyState(isError = result.value.isEmpty())
                    (categoryList.adapter as? CategoryAdapter)?.setItems(result.value)
                }
                is FunctionalResult.Failure -> showError(result.error)
            }
        })
    }

    /**
     * After a successful location change, categories are fetched without forcing; a failure shows
     * the error panel with a retry.
     */
    override fun onLocationResult(result: FunctionalResult<ClientStateResult>) {
        when (result) {
            is FunctionalResult.Success -> viewModel.fetchCategories()
            is FunctionalResult.Failure -> showError(result.error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }
}
