/*
 * Perkville screens that share two helpers. The signed-in client's email, from the stored
 * credentials, identifies the member in most service calls. An error listener passes failures to
 * dialogHelper. The main screen loads the perks and then the member on every resume, and builds
 * one row per action whose navigation carries the perks and the member forward; a failed member
 * lookup shows a subscribe row instead. The redeem screen shows the balance left for a tapped perk
 * and redeems the selected one. The vouchers, subscribe and invite screens call the service with
 * the email and show the outcome.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.exception.AppException
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import com.weldaza.fma.network.requests.perkville.PerkvilleService
import com.weldaza.fma.views.fragments.adapters.PerkAdapter
import com.weldaza.mpowerfitnessstudio.R

/** The signed-in client's email, which Perkville knows the member by. */
private val BaseFragment.memberEmail get() = CredentialsManager.getInstance(requireContext()).client?.email

/**
 * Each read creates a new listener that passes the error to dialogHelper.showError.
 */
private val BaseFragment.showError get() = Response.ErrorListener { dialogHelper.showError(it) }

/** Adds a tappable row showing [textRes] to this layout. */
private fun LinearLayout.addAction(textRes: Int, action: () -> Unit) {
    // The row is inflated against this layout for its layout params but not attached, then added
    // explicitly. The cast requires the item layout's root to be a TextView.
    val row = LayoutInflater.from(context).inflate(R.layout.item_more_menu, this, false) as TextView
    row.setText(textRes)
    row.setOnClickListener { action() }
    addView(row)
}

/**
 * Perkville's start: the member's name, email and points with the perks, redeeming, vouchers and inviting; a member
 * whose account is not connected yet is offered to subscribe.
 */
class PerkvilleMainFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_main, container, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another Perkville screen reloads everything. The
        // member is looked up only after the perks load. A perks failure shows an error and leaves
        // the rows unchanged. Any failure of the member lookup is treated as not subscribed.
        PerkvilleService.getPerks({ perks ->
            PerkvilleService.getMember(memberEmail, { member -> showMember(member, perks) }, { showSubscribe() })
        }, showError)
    }

    private fun showMember(member: PKVEntity, perks: Array<Perk>) {
        // Callbacks can arrive after the view is destroyed; they are ignored then.
        val view = view ?: return
        view.findViewById<TextView>(R.id.pkv_name).text = member.name
        view.findViewById<TextView>(R.id.pkv_email).text = member.email
        view.findViewById<TextView>(R.id.pkv_points).text = getString(R.string.pkv_perks_pts, member.points.toString())
        val actions = view.findViewById<LinearLayout>(R.id.perkville_main)
        // Cleared first because every resume runs this again; without it, rows would pile up.
        actions.removeAllViews()
        val nav = findNavController()
        // The perks and member travel as navigation arguments, so the later screens never fetch
        // them again.
        actions.addAction(R.string.pkv_perks) { nav.navigate(PerkvilleMainFragmentDirections.toPerkvillePerks(perks)) }
        actions.addAction(R.string.pkv_redeem) { nav.navigate(PerkvilleMainFragmentDirections.toPerkvilleRedeem(perks, member)) }
        actions.addAction(R.string.pkv_vouchers) { nav.navigate(PerkvilleMainFragmentDirections.toPerkvilleVouchers()) }
        actions.addAction(R.string.pkv_invite) { nav.navigate(PerkvilleMainFragmentDirections.toPerkvilleInvite(perks)) }
    }

    private fun showSubscribe() {
        // Replaces any member rows with the single subscribe row.
        val actions = view?.findViewById<LinearLayout>(R.id.perkville_main) ?: return
        actions.removeAllViews()
        actions.addAction(R.string.pkv_subscribe) { findNavController().navigate(PerkvilleMainFragmentDirections.toPerkvilleSubscribe()) }
    }
}

/** The perks to earn and to redeem, under their headers. */
class PerkvillePerksFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_perks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val perks = PerkvillePerksFragmentArgs.fromBundle(requireArguments()).perks
        view.findViewById<RecyclerView>(android.R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // Sorting by a Boolean puts false first, and the sort is stable. For example, [redeem
            // A, earn B, redeem C] becomes [earn B, redeem A, redeem C].
            adapter = PerkAdapter(context, perks.sortedBy { it.isRedeem })
        }
    }
}

/** Choosing a perk to redeem: the balance left after it, and redeeming it into a voucher. */
class PerkvilleRedeemFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_redeem, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = PerkvilleRedeemFragmentArgs.fromBundle(requireArguments())
        // The member comes from the arguments, so its points are those loaded by the main screen.
        val member = args.userEntity
        val remaining = view.findViewById<TextView>(R.id.pkv_redeem_remaining_balance)
        view.findViewById<TextView>(R.id.pkv_redeem_points).text = getString(R.string.pkv_perks_pts, member.points.toString())
        // Only redeemable perks are listed.
        val adapter = PerkAdapter(requireContext(), args.perks.filter { it.isRedeem })
        // Shows the member's points minus the perk's cost. For example, 500 points and a 200-point
        // perk show 300; the result goes negative when the perk costs more.
        adapter.setOnItemClickListener { perk -> remaining.text = getString(R.string.pkv_remaining, member.points - perk.points) }
        view.findViewById<RecyclerView>(android.R.id.list).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.pkv_redeem_perk_point).setOnClickListener {
            // With no perk selected, the button does nothing.
            val perk = adapter.selectedPerk ?: return@setOnClickListener
            // Uses the email of the member passed in, not memberEmail.
            PerkvilleService.redeem(member.email, perk, {
                findNavController().navigate(PerkvilleRedeemDirections.toPerkvilleVouchers())
            }, {
                // Every refusal shows the same text; the service's own error is not shown.
                dialogHelper.showErrorDialog(AppException(getString(R.string.pkv_redeem_refused)), null)
            })
        }
    }
}

/** The member's vouchers. */
class PerkvilleVouchersFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_vouchers, container, false)

    override fun onResume() {
        super.onResume()
        // Reloads on each resume.
        PerkvilleService.getVouchers(memberEmail, { vouchers ->
            val list = view?.findViewById<LinearLayout>(R.id.vouchers) ?: return@getVouchers
            // Cleared so a reload replaces the rows instead of adding to them.
            list.removeAllViews()
            vouchers.forEach { voucher ->
                val row = LayoutInflater.from(list.context).inflate(R.layout.item_more_menu, list, false) as TextView
                // Each row shows the voucher's title and code in one string.
                row.text = getString(R.string.pkv_voucher, voucher.title, voucher.code)
                list.addView(row)
            }
        }, showError)
    }
}

/** Connecting the member's account to Perkville; back to the start once done. */
class PerkvilleSubscribeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_subscribe, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(android.R.id.button1).setOnClickListener {
            // Each tap sends a new request. On success, the back stack pops to the previous
            // screen, whose onResume loads again when it is the main screen.
            PerkvilleService.subscribe(memberEmail, { findNavController().popBackStack() }, showError)
        }
    }
}

/** Inviting a friend by email to earn the referral perk. */
class PerkvilleInviteFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_invite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val friend = view.findViewById<EditText>(R.id.pkv_email)
        val success = view.findViewById<View>(R.id.pkv_success)
        view.findViewById<View>(android.R.id.button1).setOnClickListener {
            // The friend's email is sent exactly as typed. The success view only ever becomes
            // visible and stays so for later invites.
            PerkvilleService.invite(memberEmail, friend.text.toString(), { success.isVisible = true }, showError)
        }
    }
}
