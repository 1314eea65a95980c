/*
 * Reads the stored studio info once in onViewCreated, sets its name as the title and adds one
 * tappable row per contact detail that is present. Each row opens its detail through the matching
 * intent.
 */
package com.weldaza.fma.feature.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.mpowerfitnessstudio.R

/**
 * Support: the selected studio's contact details from the studio info that start-up loaded (phone, email, address,
 * site), each opening its intent (dial, email, map, browser).
 */
class ContactFragment : Fragment(R.layout.fragment_contact) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = CredentialsManager.getInstance(requireContext()).gymInfo
        val contact = info?.contact
        view.findViewById<TextView>(R.id.contact_title).text = info?.name
        val rows = view.findViewById<LinearLayout>(R.id.contact_info)
        // Each pair holds a detail and the function that turns it into an intent; phone and
        // address are URI-encoded, while email and website go into the URI as they are.
        listOf(
            contact?.phone to { phone: String -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))) },
            contact?.email to { email: String -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")) },
            contact?.address to { address: String -> Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))) },
            contact?.website to { site: String -> Intent(Intent.ACTION_VIEW, Uri.parse(site)) }
        ).filter { !it.first.isNullOrBlank() }.forEach { (text, intent) ->
            val row = LayoutInflater.from(rows.context).inflate(R.layout.item_more_menu, rows, false) as TextView
            row.text = text
            // text!! holds because the filter above dropped null and blank details; with no studio
            // info every pair is dropped and no row is added.
            row.setOnClickListener { open(intent(text!!)) }
            rows.addView(row)
        }
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no app on the device handles this detail
        }
    }
}
