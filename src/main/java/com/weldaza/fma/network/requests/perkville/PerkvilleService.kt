package com.weldaza.fma.network.requests.perkville

import android.net.Uri
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.PKVVoucher
import com.weldaza.fma.model.Perk
import com.weldaza.fma.network.api.request.GsonRequest

/**
 * The Perkville requests for a member, known by email: the account, the perks, redeeming a perk into a voucher, the
 * vouchers, connecting the account and inviting a friend (under `perkville/` of the back-end's base URL).
 */
object PerkvilleService {

    fun getMember(email: String?, listener: Response.Listener<PKVEntity>, errorListener: Response.ErrorListener) =
        get("members?email=" + Uri.encode(email.orEmpty()), PKVEntity::class.java, listener, errorListener)

    fun getPerks(listener: Response.Listener<Array<Perk>>, errorListener: Response.ErrorListener) =
        get("perks", Array<Perk>::class.java, listener, errorListener)

    fun getVouchers(email: String?, listener: Response.Listener<Array<PKVVoucher>>, errorListener: Response.ErrorListener) =
        get("vouchers?email=" + Uri.encode(email.orEmpty()), Array<PKVVoucher>::class.java, listener, errorListener)

    /** Connects the member's account to Perkville. */
    fun subscribe(email: String?, listener: Response.Listener<PKVEntity>, errorListener: Response.ErrorListener) =
        post("members", mapOf("email" to email.orEmpty()), PKVEntity::class.java, listener, errorListener)

    /** Spends the perk's points on a voucher; refused when the member has too few points. */
    fun redeem(email: String?, perk: Perk, listener: Response.Listener<PKVVoucher>, errorListener: Response.ErrorListener) =
        post("redeem", mapOf("email" to email.orEmpty(), "perkId" to perk.id.toString()), PKVVoucher::class.java, listener, errorListener)

    fun invite(email: String?, friendEmail: String, listener: Response.Listener<PKVEntity>, errorListener: Response.ErrorListener) =
        post("invites", mapOf("email" to email.orEmpty(), "friendEmail" to friendEmail), PKVEntity::class.java, listener, errorListener)

    private fun <T> get(path: String, type: Class<T>, listener: Response.Listener<T>, errorListener: Response.ErrorListener) =
        GsonRequest(Request.Method.GET, AppConfig.environment + "perkville/" + path, type, listener, errorListener).execute()

    private fun <T> post(path: String, form: Map<String, String>, type: Class<T>, listener: Response.Listener<T>, errorListener: Response.ErrorListener) =
        object : GsonRequest<T>(Method.POST, AppConfig.environment + "perkville/" + path, type, listener, errorListener) {
            override fun getParams(): Map<String, String> = form
        }.execute()
}
