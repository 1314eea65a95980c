/*
 * Shows a contract package that arrives as JSON, with its price formatted for the studio, and lets
 * the user sign before buying it. Each change in the signature pad's signed state turns the Next
 * button on or off. Pressing Next adds the package to the cart through the presenter, sets the
 * signature on the returned cart package and purchases it. The presenter reports back through the
 * CartListener methods set up in onViewCreated: an update opens checkout, and either kind of error
 * shows a toast.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage
import com.google.gson.Gson
import com.weldaza.fma.Application
import com.weldaza.fma.checkout.CheckoutPresenter
import com.weldaza.fma.pos.CartRequestGroup
import com.weldaza.fma.pos.NumberFormats
import com.weldaza.fma.widget.SignatureView
import com.weldaza.mpowerfitnessstudio.R

/**
 * A contract package's details and terms (BuyActivity): once signed, the package goes into the cart with the signature
 * and the cart opens.
 */
class POSContractFragment : Fragment(R.layout.fragment_pos_contract), CheckoutPresenter.CartListener {
    /**
     * Created with the fragment instance. Its listener is set again each time the view is created.
     */
    private val presenter = CheckoutPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // POSServicesFragment writes this argument with Gson.toJson. requireArguments throws if
        // the fragment has no arguments.
        val contract = Gson().fromJson(requireArguments().getString(ARG_PACKAGE), CatalogPackage::class.java)
        val settings = Application.getInstance().getLocationSettings()
        // The recurring amount is the autopay price, formatted with the studio's locale and
        // region-currency setting rather than the device locale.
        val price = NumberFormats.getCurrencyFormat(settings.studioLocale, settings.useRegionCurrency).format(contract.pricing.autopayPrice)
        view.findViewById<TextView>(R.id.header).text = contract.name
        view.findViewById<TextView>(R.id.contract_description).text = contract.description
        view.findViewById<TextView>(R.id.contract_details_duration_value).text = getString(R.string.pos_contract_duration, contract.durationMonths)
        view.findViewById<TextView>(R.id.contract_details_recurring_amount_value).text = getString(R.string.pos_contract_recurring, price)
        view.findViewById<TextView>(R.id.activity_contract_terms_contract_text).text = contract.terms
        val pad = view.findViewById<SignatureView>(R.id.signature_view_signature)
        val next = view.findViewById<View>(R.id.activity_contract_terms_button_next)
        // Clearing the pad reports unsigned, so Next turns off again until the user signs once
        // more.
        pad.onSignedChanged = { next.isEnabled = it }
        view.findViewById<View>(R.id.signature_view_clear_button).setOnClickListener { pad.clear() }
        // Set before Next can be pressed, so the purchase's cart callbacks reach this fragment.
        presenter.setCartListener(this)
        // The signature is read when Next is tapped, so it is whatever was drawn last.
        next.setOnClickListener { buy(contract, pad.signature) }
    }

    /** Puts [contract] alone in the cart, then signs it there. */
    private fun buy(contract: CatalogPackage, signature: String) {
        // Only the package goes in; the item and the second argument are null. The callback gets
        // the resulting cart and any request errors.
        presenter.addToCart(null, null, contract, object : CartRequestGroup.CartRequestCallback {
            override fun onCartRequestsFinished(cart: Cart?, errors: List<VolleyError>) {
                val cartPackage = cart?.cartPackage
                // Purchasing needs no errors and a cart that holds a package. An error-free answer
                // without a cart package still takes the error path.
                if (errors.isEmpty() && cartPackage != null) {
                    // The signature is written onto the cart package itself before it is
                    // purchased.
                    presenter.purchasePackage(cartPackage.apply { this.signature = signature })
                } else {
                    // When there is no error to pass, as with a cart lacking a package, an empty
                    // VolleyError is sent. The toast shows the same text for any exception.
                    onCartError(errors.firstOrNull() ?: VolleyError())
                }
            }
        })
    }

    override fun onCartUpdated() = findNavController().navigate(R.id.posCheckoutFragment)

    /**
     * Every cart error shows the same long toast, and the exception's text is never shown.
     */
    override fun onCartError(e: Exception) = Toast.makeText(requireContext(), R.string.sorry_pricing_didnt_load, Toast.LENGTH_LONG).show()

    override fun onCartLoadError(e: Exception) = onCartError(e)

    /**
     * This screen does nothing when a cart finishes loading.
     */
    override fun onCartLoaded(cart: Cart) = Unit

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /** The contract package, as JSON. */
        const val ARG_PACKAGE = "POSContractFragment.ARG_PACKAGE"
    }
}
