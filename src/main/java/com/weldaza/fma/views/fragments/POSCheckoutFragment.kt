package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.weldaza.fma.Application
import com.weldaza.fma.checkout.CheckoutPresenter
import com.weldaza.fma.pos.NumberFormats
import com.weldaza.mpowerfitnessstudio.R
import java.math.BigDecimal

/**
 * The cart of a purchase (BuyActivity): its items, subtotal, tax, promo-code discount and today's total, and paying it
 * by card; a completed checkout ends BuyActivity with result 555.
 */
class POSCheckoutFragment : Fragment(R.layout.fragment_pos_checkout), CheckoutPresenter.CartListener,
    CheckoutPresenter.PaymentListener, CheckoutPresenter.CompletionListener {
    private val presenter = CheckoutPresenter()
    private var cart: Cart? = null

    private val priceFormat by lazy {
        val settings = Application.getInstance().getLocationSettings()
        NumberFormats.getCurrencyFormat(settings.studioLocale, settings.useRegionCurrency)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setCartListener(this)
        presenter.setPaymentListener(this)
        view.findViewById<EditText>(R.id.text_add_promo_code).setOnEditorActionListener { code, _, _ ->
            presenter.applyPromoCode(code.text.toString().trim())
            true
        }
        presenter.setCompletionListener(this)
        view.findViewById<View>(R.id.button_checkout).setOnClickListener { pay() }
        presenter.loadCart()
    }

    /** Pays today's total with the card entered. */
    private fun pay() {
        val cart = cart ?: return
        val card = requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString().filter(Char::isDigit)
        presenter.payCart(cart, mapOf(PaymentMethod(card, "CreditCard") to cart.total))
    }

    override fun onCartLoaded(cart: Cart) {
        val view = view ?: return
        val paidNow = cart.isPaid && this.cart?.isPaid == false
        this.cart = cart
        if (paidNow) presenter.checkout()
        cart.paymentError?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        val names = cart.items.map { it.name } + listOfNotNull(cart.cartPackage?.name)
        view.findViewById<TextView>(R.id.text_cart).text = names.joinToString("\n")
        view.findViewById<TextView>(R.id.view_us_subtotal_amount).text = priceFormat.format(cart.subTotal)
        view.findViewById<TextView>(R.id.view_us_tax_amount).text = priceFormat.format(cart.taxTotal)
        view.findViewById<TextView>(R.id.view_us_discount_amount).text = priceFormat.format(cart.discountTotal.negate())
        view.findViewById<TextView>(R.id.view_todays_total_amount).text = priceFormat.format(cart.total)
        val promo = cart.discounts.firstOrNull()
        view.findViewById<View>(R.id.layout_applied_promo_code).apply {
            isVisible = promo != null
            setOnClickListener { promo?.code?.let(presenter::removeCoupon) }
        }
        view.findViewById<TextView>(R.id.text_applied_promo_code).text = promo?.code
        view.findViewById<TextView>(R.id.text_applied_promo_code_amount).text = priceFormat.format((promo?.amount ?: BigDecimal.ZERO).negate())
    }

    override fun onCartUpdated() = presenter.loadCart()

    override fun onCartError(e: Exception) = showMessage(R.string.sorry_pricing_didnt_load)

    override fun onCartLoadError(e: Exception) = showMessage(R.string.sorry_pricing_didnt_load)

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, promoCode: String) {
        view?.findViewById<EditText>(R.id.text_add_promo_code)?.text?.clear()
        presenter.loadCart()
    }

    /** A promo code that the studio does not know. */
    override fun onError(e: Exception) = showMessage(R.string.pos_promo_code_refused)

    override fun onComplete() {
        requireActivity().apply {
            setResult(555)
            finish()
        }
    }

    private fun showMessage(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }
}
