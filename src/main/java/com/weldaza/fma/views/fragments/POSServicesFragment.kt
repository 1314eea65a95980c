/*
 * Shows either a service category's catalog, loaded page by page as the list reaches its end, or
 * the pricing options for a class or an appointment passed in the arguments. All loading goes
 * through the presenter, which answers through CatalogListener. Loaded items create or refresh the
 * list's adapter, and errors show a message in the empty header. Tapping an entry sends a contract
 * package to POSContractFragment for signing. Any other entry is added to the cart, and checkout
 * opens once the cart requests finish without errors.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.gson.Gson
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import androidx.navigation.fragment.findNavController
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.weldaza.fma.Application
import com.weldaza.fma.checkout.CheckoutPresenter
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.Appointment
import com.galrelor.domain.ClassTypeObject
import com.weldaza.fma.pos.CartRequestGroup
import com.weldaza.fma.views.fragments.adapters.CatalogItemAdapter
import com.weldaza.mpowerfitnessstudio.R

/**
 * A service category's catalog (BuyActivity's start screen), loaded page by page through [CheckoutPresenter]; or, when
 * another screen opens the checkout for a class, workshop or appointment, that one's pricing options.
 */
class POSServicesFragment : Fragment(R.layout.fragment_pos_services), CheckoutPresenter.CatalogListener {
    private val presenter = CheckoutPresenter()

    /**
     * Read from the arguments on every access. It is null when there are no arguments or no
     * category.
     */
    private val category get() = arguments?.getSerializable("POSServicesFragment.ARG_CATEGORY") as ServiceCategory?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any load starts, so no result arrives without a listener.
        presenter.catalogListener = this
        // BuyActivity starts the graph again with its extras; the first start has none
        val arguments = arguments ?: return
        (arguments.getParcelable<Parcelable>("POSServicesFragment.ARG_CLASS") as ClassTypeObject?)
            ?.let { presenter.loadItemsForClass(it) }
        (arguments.getParcelable<Parcelable>("POSServicesFragment.ARG_APPOINTMENT") as Appointment?)
            ?.let { presenter.loadItemsForAppointment(it) }
        // Only a category gives the header and paging; class or appointment screens stop here.
        val category = category ?: return
        view.findViewById<TextView>(R.id.header).text = category.name
        view.findViewById<RecyclerView>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls (dy > 0) that leave the list unable to scroll further down ask
            // for more. Every such scroll event calls the presenter again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The end of the list loads the feed's next page
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter.loadCatalogItems(category)
            }
        })
        // Loads the first page.
        presenter.loadCatalogItems(category)
    }

    override fun onCatalogItemsLoaded(serviceCategory: ServiceCategory, items: List<CatalogItemOrPackageContainer>) {
        // Results that arrive after the view is destroyed are dropped.
        val list = view?.findViewById<RecyclerView>(R.id.list) ?: return
        view?.findViewById<TextView>(R.id.header)?.text = serviceCategory.name
        view?.findViewById<View>(R.id.empty_header)?.isVisible = false
        // The first result creates the adapter around that items list, and later results only call
        // notifyDataSetChanged. Later pages therefore show only if they are added to that same
        // list; a different list passed later would not appear.
        list.adapter?.notifyDataSetChanged()
            ?: run {
                list.adapter = CatalogItemAdapter(requireContext(), Application.getInstance().getCredentialsManager(), items).apply {
                    setOnItemClickListener { buy(it) }
                }
            }
    }

    /** Puts [entry] alone in the cart, then opens the cart; a contract package first opens its terms to sign. */
    private fun buy(entry: CatalogItemOrPackageContainer) {
        // Contract packages skip the cart here. The terms screen adds the package to the cart
        // after it is signed.
        if (entry.`package`?.isContract == true) {
            return findNavController().navigate(R.id.posContractFragment, bundleOf(POSContractFragment.ARG_PACKAGE to Gson().toJson(entry.`package`)))
        }
        // Whichever of item or package the entry holds goes into the cart; the second argument is
        // null.
        presenter.addToCart(entry.item, null, entry.`package`, object : CartRequestGroup.CartRequestCallback {
            override fun onCartRequestsFinished(cart: Cart?, errors: List<VolleyError>) {
                // Checkout opens only when there are no errors. Otherwise the first error is shown
                // in the empty header through onError.
                if (errors.isEmpty()) findNavController().navigate(R.id.posCheckoutFragment) else onError(errors.first())
            }
        })
    }

    /**
     * Used for both load errors and cart errors. It does nothing once the view is gone.
     */
    override fun onError(e: Exception) {
        view?.findViewById<TextView>(R.id.empty_header)?.apply {
            isVisible = true
            setText(R.string.sorry_pricing_didnt_load)
        }
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }
}
