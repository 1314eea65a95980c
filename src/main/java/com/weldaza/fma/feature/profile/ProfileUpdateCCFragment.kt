/*
 * Posts the entered card number, expiry month and year to the selected studio's billing endpoint.
 * On success it first clears the payment repository's cached methods, so later reads fetch the new
 * card. Then, only while still attached, it sets a true result under RESULT and pops back.
 * Failures show a generic error dialog.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.mpowerfitnessstudio.R
import org.koin.android.ext.android.get

/** Keeps a card (its number, expiry month and year) on file for the signed-in client; once saved (the wallet's cached cards dropped), answers "profile.update.credit.card.result" and goes back. */
class ProfileUpdateCCFragment : Fragment(R.layout.fragment_profile_update_cc) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.save_card).setOnClickListener {
            val (number, month, year) = listOf(R.id.card_number, R.id.card_expiry_month, R.id.card_expiry_year)
                .map { view.findViewById<EditText>(it).text.toString() }
            val credentials = CredentialsManager.getInstance(requireContext())
            val url = AppConfig.environment + "api/book/sites/" + credentials.getSiteCredentials()?.siteid +
                "/billing?userId=" + credentials.userId + "&cardNumber=" + number + "&expMonth=" + month + "&expYear=" + year
            GsonRequest(Request.Method.POST, url, Any::class.java, Response.Listener {
                get<PaymentRepository>().clearPaymentMethods()
                // The request answers later. isAdded guards against a fragment that has already
                // left, where requireContext and findNavController would throw.
                if (isAdded) {
                    // The result key and the bundle key are the same string, so a listener on the
                    // parent fragment manager under that key receives true.
                    parentFragmentManager.setFragmentResult(RESULT, bundleOf(RESULT to true))
                    findNavController().popBackStack()
                }
            }, Response.ErrorListener { if (isAdded) DialogHelper(requireContext()).showGenericError() }).execute()
        }
    }

    private companion object {
        const val RESULT = "profile.update.credit.card.result"
    }
}
