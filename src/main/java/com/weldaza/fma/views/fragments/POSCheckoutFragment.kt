/*
 * Drives the checkout through a CheckoutPresenter, which reports back through the cart, payment
 * and checkout listeners this fragment implements and through an anonymous completion listener.
 * onViewCreated wires the listeners and then requests both the cart and the billing configuration;
 * these may arrive in either order. payments() splits the cart total across the saved balances and
 * a card, and the same computation is both shown and sent when paying. The actual checkout starts
 * only when a reloaded cart turns from unpaid to paid.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.weldaza.fma.Application
import com.weldaza.fma.checkout.CheckoutPresenter
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.pos.NumberFormats
import com.weldaza.fma.pos.PosCache
import com.weldaza.fma.views.fragments.adapters.PaymentMethodAdapter
import com.weldaza.mpowerfitnessstudio.R
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The cart of a purchase (BuyActivity): its items, subtotal, tax, promo-code discount and today's total, and paying it
 * with the account balance, a gift card and a saved or a new card; a completed checkout ends BuyActivity with result 555.
 */
class POSCheckoutFragment : Fragment(R.layout.fragment_pos_checkout), CheckoutPresenter.CartListener,
    CheckoutPresenter.PaymentListener, CheckoutPresenter.CheckoutListener {
    /**
     * Lives as long as the fragment; its listeners are set again in each onViewCreated, and
     * onDestroy is called in each onDestroyView.
     */
    private val presenter = CheckoutPresenter()
    private val checkoutViewModel: PosCheckoutViewModel by viewModel()
    /**
     * The last cart from onCartLoaded. It is null until the first load, and pay() does nothing
     * while it is null.
     */
    private var cart: Cart? = null
    /**
     * Built in onConfigurationLoaded. While it is null there are no saved methods, so payments()
     * puts the whole total on the typed card.
     */
    private var cache: PosCache? = null

    /**
     * Lazy, so the location settings are read when a price is first formatted, not when the
     * fragment is constructed.
     */
    private val priceFormat by lazy {
        val settings = Application.getInstance().getLocationSettings()
        NumberFormats.getCurrencyFormat(settings.studioLocale, settings.useRegionCurrency)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setCartListener(this)
        presenter.setPaymentListener(this)
        // Any editor action, not only Done, applies the trimmed code and consumes the event.
        view.findViewById<EditText>(R.id.text_add_promo_code).setOnEditorActionListener { code, _, _ ->
            presenter.applyPromoCode(code.text.toString().trim())
            true
        }
        presenter.setCompletionListener(object : CheckoutPresenter.CompletionListener {
            override fun onError(e: Exception) = showMessage(R.string.pos_checkout_failed)

            // requireActivity throws if the fragment is no longer attached when completion is
            // reported.
            override fun onComplete() {
                checkoutViewModel.purgeCachedPasses()
                requireActivity().apply {
                    setResult(555)
                    finish()
                }
            }
        })
        presenter.setCheckoutListener(this)
        view.findViewById<View>(R.id.button_checkout).setOnClickListener { pay() }
        // Toggling the gift card only redraws the split; nothing is sent until checkout is tapped.
        view.findViewById<CompoundButton>(R.id.checkbox_gift_card).setOnCheckedChangeListener { _, _ -> cart?.let(::showPayments) }
        // The cart and the configuration are requested together, and their callbacks may return in
        // either order.
        presenter.loadCart()
        presenter.requestBillingConfiguration()
    }

    /**
     * What pays today's total: the account balance first, then the gift card when ticked, and the rest the saved card
     * chosen or else the card entered.
     */
    private fun payments(cart: Cart): Map<PaymentMethod, BigDecimal> {
        // Insertion order is kept: account, then gift card, then card.
        val payments = LinkedHashMap<PaymentMethod, BigDecimal>()
        var rest = cart.total
        val giftCardTicked = view?.findViewById<CompoundButton>(R.id.checkbox_gift_card)?.isChecked == true
        // Each saved balance takes what is still owed, capped at its balance and never below zero.
        // With a total of 50, an account balance of 20 and a ticked gift card of 40, the account
        // pays 20, the gift card pays 30 and nothing is left for a card. A negative balance pays
        // 0.
        listOfNotNull(savedMethod("Account"), savedMethod("GiftCard")?.takeIf { giftCardTicked }).forEach { method ->
            val amount = rest.min(method.balance ?: BigDecimal.ZERO).max(BigDecimal.ZERO)
            // Zero amounts are left out of the map; subtracting them changes nothing.
            if (amount.signum() > 0) payments[method] = amount
            rest -= amount
        }
        // Any remainder goes to a single method: the first selected saved method, or else one made
        // from only the digits typed in the card field with type "CreditCard".
        if (rest.signum() > 0) {
            val card = cache?.paymentSelection?.selectedMethods?.firstOrNull()
                ?: PaymentMethod(requireView().findViewById<EditText>(R.id.credit_card_edit_text).text.toString().filter(Char::isDigit), "CreditCard")
            payments[card] = rest
        }
        return payments
    }

    /**
     * The first cached method of that type. It is null when there is none or before the
     * configuration has loaded.
     */
    private fun savedMethod(type: String) = cache?.paymentMethods?.firstOrNull { it.type == type }

    /** Shows what the account balance, the gift card and the card pay of [cart]. */
    private fun showPayments(cart: Cart) {
        // Called from callbacks and the checkbox; it does nothing when there is no view.
        val view = view ?: return
        val payments = payments(cart)
        // Looks up the amount by method type; a type that is not in the map shows as zero.
        fun paid(type: String) = payments.entries.firstOrNull { it.key.type == type }?.value ?: BigDecimal.ZERO
        // The account and gift-card rows show only when the client has that kind of saved method,
        // even if it pays zero.
        view.findViewById<View>(R.id.layout_applied_account_balance).isVisible = savedMethod("Account") != null
        view.findViewById<TextView>(R.id.text_applied_account_balance_amount).text = priceFormat.format(paid("Account"))
        view.findViewById<View>(R.id.layout_gift_card).isVisible = savedMethod("GiftCard") != null
        view.findViewById<TextView>(R.id.text_applied_gift_card_amount).text = priceFormat.format(paid("GiftCard"))
        (view.findViewById<RecyclerView>(R.id.recyclerview_payment_methods).adapter as PaymentMethodAdapter?)?.setAmount(paid("CreditCard"))
    }

    private fun pay() {
        val cart = cart ?: return
        // The split is recomputed at tap time, so the current checkbox state and selection decide
        // what is paid.
        presenter.payCart(cart, payments(cart))
    }

    override fun onConfigurationLoaded(paymentConfiguration: PaymentConfiguration) {
        // Replaces any earlier cache and adapter. The adapter gets the cart total known now, which
        // is null if the cart has not loaded yet.
        val cache = PosCache(paymentConfiguration).also { cache = it }
        view?.findViewById<RecyclerView>(R.id.recyclerview_payment_methods)?.adapter =
            PaymentMethodAdapter(cache, cart?.total) { _, _ -> cart?.let(::showPayments) }
        cart?.let(::showPayments)
    }

    override fun onCheckoutError(e: Exception) = showMessage(R.string.sorry_pricing_didnt_load)

    override fun onCartLoaded(cart: Cart) {
        val view = view ?: return
        // True only on a change from an unpaid cart to a paid one. On the first load this.cart is
        // null, so checkout is not triggered even if the cart is already paid.
        val paidNow = cart.isPaid && this.cart?.isPaid == false
        this.cart = cart
        if (paidNow) presenter.checkout()
        // A cart's payment error is toasted on every load for as long as the cart carries it.
        cart.paymentError?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        val names = cart.items.map { it.name } + listOfNotNull(cart.cartPackage?.name)
        view.findViewById<TextView>(R.id.text_cart).text = names.joinToString("\n")
        view.findViewById<TextView>(R.id.view_us_subtotal_amount).text = priceFormat.format(cart.subTotal)
        view.findViewById<TextView>(R.id.view_us_tax_amount).text = priceFormat.format(cart.taxTotal)
        // Discount amounts are negated for display, so a discount of 5 shows as minus 5.
        view.findViewById<TextView>(R.id.view_us_discount_amount).text = priceFormat.format(cart.discountTotal.negate())
        view.findViewById<TextView>(R.id.view_todays_total_amount).text = priceFormat.format(cart.total)
        // Only the first discount is shown, and tapping its row removes that code.
        val promo = cart.discounts.firstOrNull()
        view.findViewById<View>(R.id.layout_applied_promo_code).apply {
            isVisible = promo != null
            setOnClickListener { promo?.code?.let(presenter::removeCoupon) }
        }
        view.findViewById<TextView>(R.id.text_applied_promo_code).text = promo?.code
        view.findViewById<TextView>(R.id.text_applied_promo_code_amount).text = priceFormat.format((promo?.amount ?: BigDecimal.ZERO).negate())
        showPayments(cart)
    }

    /**
     * Any cart change reloads the whole cart, and everything is redrawn in onCartLoaded.
     */
    override fun onCartUpdated() = presenter.loadCart()

    override fun onCartError(e: Exception) = showMessage(R.string.sorry_pricing_didnt_load)

    override fun onCartLoadError(e: Exception) = showMessage(R.string.sorry_pricing_didnt_load)

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, promoCode: String) {
        // The promo field is cleared, and the reload redraws the cart and the payment split.
        view?.findViewById<EditText>(R.id.text_add_promo_code)?.text?.clear()
        presenter.loadCart()
    }

    /** A promo code that the studio does not know. */
    override fun onError(e: Exception) = showMessage(R.string.pos_promo_code_refused)

    private fun showMessage(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }
}
