// Stand-in for the maker's sales SDK (not served by any registry): its point-of-sale calls, sent to the studio
// back-end's `sales/` API over the connect SDK's request plumbing, with the connect session's token.
package sdk.api.sales.pos.helper

import android.net.Uri
import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.packages.CartPackage
import com.galrelor.android.util.tasks.requests.CancellableRequest

/** The point-of-sale calls of one site: catalog feeds, the user's cart, promo codes and checkout. */
object POSHelper {

    /** Searches the site's catalog with [filters] and answers the page [skip], [take] of the feed it makes. */
    @JvmStatic
    fun searchCatalogFeed(
        siteId: Int, filters: ODataFilters, orderBy: ODataOrderBy?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener
    ) = get("sales/sites/$siteId/catalog?filter=" + Uri.encode(filters.toString()) + "&skip=$skip&take=$take",
        CatalogFeedResponse::class.java, listener, errorListener)

    /** The page [skip], [take] of the feed [feedId]. */
    @JvmStatic
    fun getCatalogFeedPage(
        siteId: Int, feedId: String?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener
    ) = get("sales/sites/$siteId/catalog/$feedId?skip=$skip&take=$take", CatalogFeedResponse::class.java, listener, errorListener)

    /** Starts a feed of the pricing options for the class or enrollment [classId]. */
    @JvmStatic
    fun getClassCatalogFeed(
        siteId: Int, classId: Int?, type: CServiceCategoryType,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener
    ) = get("sales/sites/$siteId/classes/$classId/catalog?type=$type", CatalogFeedResponse::class.java, listener, errorListener)

    /** Starts a feed of the pricing options for the appointment [search]. */
    @JvmStatic
    fun getAppointmentCatalogFeed(
        siteId: Int, search: AppointmentSearchDefinition,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener
    ) = post("sales/sites/$siteId/appointments/catalog", mapOf(
        "start" to search.start, "end" to search.end, "staffId" to search.staffId,
        "locationId" to search.locationId, "sessionTypeId" to search.sessionTypeId
    ), CatalogFeedResponse::class.java, listener, errorListener)

    @JvmStatic
    fun getCart(siteId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        get("sales/sites/$siteId/cart", Cart::class.java, listener, errorListener)

    @JvmStatic
    fun abandonCart(siteId: Int, reason: CartAbandonReason, listener: Response.Listener<Cart>?, errorListener: Response.ErrorListener?) =
        post("sales/sites/$siteId/cart/abandon", mapOf("reason" to reason.reason), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addItemToCart(siteId: Int, item: CatalogItem, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/items", mapOf("itemId" to item.id), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addSaleToCart(siteId: Int, saleId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/sales", mapOf("saleId" to saleId), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addPackageToCart(siteId: Int, request: AddPackageToCartRequest, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/packages", mapOf("packageId" to request.catalogPackage?.id), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun updateCartPackage(siteId: Int, cartPackage: CartPackage, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/package", mapOf("packageId" to cartPackage.id, "signature" to cartPackage.signature), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun removeCoupon(siteId: Int, code: String, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/coupons/remove", mapOf("code" to code), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun removeDiscount(siteId: Int, discountId: Long, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/discounts/remove", mapOf("discountId" to discountId), Cart::class.java, listener, errorListener)

    /** Checks the cart out, for the user of [request] when there is one. */
    @JvmStatic
    fun checkout(siteId: Int, request: ConsumerCheckoutRequest?, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        post("sales/sites/$siteId/cart/checkout", mapOf("userId" to request?.userId), Cart::class.java, listener, errorListener)

    /** The payment method (a promo code's discount) that [code] names. */
    @JvmStatic
    fun getPaymentMethodForCode(code: String, siteId: Int, listener: Response.Listener<PaymentMethod>, errorListener: Response.ErrorListener) =
        get("sales/sites/$siteId/paymentmethods?code=" + Uri.encode(code), PaymentMethod::class.java, listener, errorListener)

    private fun <T> get(path: String, type: Class<T>, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?) =
        send(Request.Method.GET, path, null, type, listener, errorListener)

    private fun <T> post(path: String, form: Map<String, Any?>, type: Class<T>, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?) =
        send(Request.Method.POST, path, form.filterValues { it != null }.mapValues { it.value.toString() }, type, listener, errorListener)

    private fun <T> send(
        method: Int, path: String, form: Map<String, String>?, type: Class<T>,
        listener: Response.Listener<T>?, errorListener: Response.ErrorListener?
    ): CancellableRequest<T> {
        val request = ConnectRequest(method, path, form, LoginSession.bearer(), { ConnectRequest.gson.fromJson(it, type) }, listener, errorListener)
        request.send()
        return CancellableRequest { request.cancel() }
    }
}
