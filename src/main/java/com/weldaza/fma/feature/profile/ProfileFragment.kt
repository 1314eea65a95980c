/*
 * Switches the Profile tab between its signed-out and signed-in layouts from ProfileViewModel's
 * state, which is reloaded on every resume. Each signed-in state installs a fresh four-page
 * ViewPager adapter and starts loads of passes, wallet and purchases in their own view models. The
 * adapter fills a page only when the pager instantiates it. It observes that page's view model
 * with viewLifecycleOwner, so results arriving after the load still reach the page. The passes
 * view model is built lazily through PassesViewModelCreator, and the other three come from Koin.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.profile.presentation.EmptyStateAction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.fma.feature.profile.ProfileViewModel.ProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource
import com.weldaza.fma.feature.profile.presentation.mapper.toAccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toCreditCardPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileEmptyViewItem
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Profile tab: signed out it offers sign-in; signed in, the user's header and the profile's pages. */
class ProfileFragment : Fragment() {

    private val viewModel: ProfileViewModel by viewModel()
    private val accountViewModel: ProfileAccountViewModel by viewModel()
    private val purchasesViewModel: ProfilePurchasesViewModel by viewModel()

    /**
     * lazy takes the creator as its initializer, so the passes view model is made on first use,
     * from show or the passes page.
     */
    private val passesViewModel by lazy(PassesViewModelCreator(this, null, null))

    /** Opens the Buy tab (held here: the passes list keeps only a weak reference to it). */
    private val openBuy: (EmptyStateAction) -> Unit = { findNavController().navigate(passesViewModel.getDeepLinkUri()) }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Signed-out users start authentication in LOGIN mode.
        view.findViewById<View>(ViewIds.signInButton).setOnClickListener {
            findNavController().navigate(ProfileFragmentDirections.actionToAuthentication(StartMode.LOGIN))
        }
        // Editing runs in its own activity. Returning from it resumes this fragment, and onResume
        // then reloads the profile.
        view.findViewById<View>(R.id.profileEdit).setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
        // Tied to the view's lifecycle, so the observer goes away with the view.
        viewModel.state.observe(viewLifecycleOwner) { show(view, it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a sign-in or an edit made elsewhere shows up on return.
        viewModel.load()
    }

    private fun show(view: View, state: ProfileState) {
        // Both visibilities are set on every state, so a state that is neither SignedOut nor
        // SignedIn hides both layouts.
        view.findViewById<View>(R.id.profileSignedOut).isVisible = state is ProfileState.SignedOut
        view.findViewById<View>(ViewIds.profile_info).isVisible = state is ProfileState.SignedIn
        // Only the signed-in state goes on to build the header and pages.
        if (state !is ProfileState.SignedIn) return
        val context = requireContext()
        // The placeholder name and both avatar colours go to the mapper, which picks the name and
        // background for this account.
        val avatar = state.account.toPresentation(
            getString(R.string.profile_no_name),
            ContextCompat.getColor(context, R.color.profileAvatarEmpty),
            ContextCompat.getColor(context, R.color.profileAvatar)
        )
        view.findViewById<TextView>(ViewIds.profile_pic).apply {
            // The initials come from the profile details, while the name below comes from the
            // mapped account.
            text = state.details.initials
            setBackgroundColor(avatar.backgroundColor)
        }
        view.findViewById<TextView>(ViewIds.profile_client_name).text = avatar.name
        // Each signed-in state replaces the adapter, so every page is inflated and filled again.
        val pages = view.findViewById<ViewPager>(ViewIds.tabViewPager).apply { adapter = ProfilePagesAdapter(state) }
        // Tab titles come from the adapter's getPageTitle.
        view.findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(pages)
        // These loads only start work. Their results reach the pages through the LiveData the
        // adapter observes.
        passesViewModel.loadGymSettings()
        passesViewModel.fetchPasses()
        accountViewModel.load()
        purchasesViewModel.load()
    }

    /** The passes page: active and inactive passes; with buying enabled its Buy action opens the Buy tab. */
    private fun showPasses(page: View) {
        val list = page.findViewById<RecyclerView>(R.id.profilePassesList)
        list.layoutManager = LinearLayoutManager(requireContext())
        val buy = page.findViewById<View>(R.id.profilePassesBuy)
        // The Buy button passes NoAction. openBuy ignores its argument and always navigates to the
        // passes view model's deep link.
        buy.setOnClickListener { openBuy(EmptyStateAction.NoAction) }
        // The button follows the studio's header setting each time the header changes.
        passesViewModel.header.observe(viewLifecycleOwner) { buy.isVisible = it.enableBuyServicesTab }
        // Loading and failed results are ignored, leaving whatever list was shown before.
        passesViewModel.passes.observe(viewLifecycleOwner) { result ->
            if (result !is FunctionalResult.Success) return@observe
            // The header is read as it stands when the passes arrive. If it has not loaded yet,
            // false is passed.
            list.adapter = PassesListAdapter(passesViewModel.header.value?.enableBuyServicesTab == true, requireContext(), result.value)
                .apply { setListener(openBuy) }
        }
    }

    // The Wallet page's rows: account balance, cards (expired ones marked) and gift cards, or the empty wallet.
    private fun showWallet(list: LinearLayout, wallet: List<SavedPaymentMethod>) {
        // Cleared first, so each new wallet emission replaces the rows rather than appending to
        // them.
        list.removeAllViews()
        val context = requireContext()
        // An empty wallet shows a heading, a subheading and a button that opens the card form. The
        // loop below then adds nothing.
        if (wallet.isEmpty()) {
            val empty = ProfileItemSource.ProfileWalletEmptySource.toProfileEmptyViewItem(context)
            list.addRow(empty.heading())
            list.addRow(empty.subheading())
            list.addView(Button(context).apply {
                // The label is taken from the wallet-empty item's action, read as a
                // ProfileEmptyAction.
                text = (empty.action() as EmptyStateAction.ProfileEmptyAction).label()
                setOnClickListener { findNavController().navigate(ViewIds.profileUpdateCCFragment) }
            })
        }
        wallet.forEach { method ->
            when (method) {
                is SavedPaymentMethod.AccountBalanceCard -> method.toAccountBalancePresentation(context).let {
                    // addRow returns the TextView, so the balance row can be coloured after it is
                    // added.
                    list.addRow("${it.balanceLabel}: ${it.balance}").setTextColor(it.balanceColor)
                }
                is SavedPaymentMethod.GiftCard -> method.toGiftCardPresentation(context).let {
                    list.addRow("${it.label} ${it.maskedNumber} ${it.subtitle}", it.icon)
                }
                is SavedPaymentMethod.Account, is SavedPaymentMethod.CreditCardSummary -> method.toCreditCardPresentation(context).let {
                    // Empty parts are dropped before joining. For example, label "Visa", mask
                    // "1234", no expiry and subtitle "Expired" give "Visa •••• 1234 Expired". The
                    // masked part is never empty, so it always stays.
                    list.addRow(listOf(it.label, "•••• " + it.mask, it.expirationDate, it.subtitle).filter(String::isNotEmpty).joinToString(" "), it.icon)
                }
                // Methods of unknown kind add no row.
                SavedPaymentMethod.Unknown -> Unit
            }
        }
    }

    // The Purchases page's rows: what was bought, when, and with which card.
    private fun showPurchases(list: LinearLayout, purchases: List<ProfileItemSource.Detail>) {
        // Cleared for the same reason as the wallet: each emission rebuilds the list.
        list.removeAllViews()
        // An empty history shows one message row, and the map below adds nothing.
        if (purchases.isEmpty()) list.addRow(getString(R.string.profile_purchases_empty))
        purchases.map { it.toPresentation() }.forEach { list.addRow("${it.title} ${it.date} ${it.cardNumber}") }
    }

    /**
     * An icon of 0 sets no drawable. The new row is returned for further styling.
     */
    private fun LinearLayout.addRow(text: String, icon: Int = 0) =
        TextView(context).also {
            it.text = text
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            addView(it)
        }

    /** The profile's pages, each a view filled from the signed-in state. */
    private inner class ProfilePagesAdapter(private val state: ProfileState.SignedIn) : PagerAdapter() {
        /**
         * Each entry pairs a tab title with the layout for that position. Wallet and purchases
         * share the list layout and differ only by position in instantiateItem.
         */
        private val pages = listOf(
            R.string.profile_page_details to R.layout.profile_page_details,
            R.string.profile_page_passes to R.layout.profile_page_passes,
            R.string.profile_page_wallet to R.layout.profile_page_list,
            R.string.profile_page_purchases to R.layout.profile_page_list
        )

        override fun getCount() = pages.size

        override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)

        /**
         * instantiateItem returns the page view itself as its key, so identity comparison matches
         * it.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // attachToRoot is false here, because the page is added to the container explicitly
            // below.
            val page = layoutInflater.inflate(pages[position].second, container, false)
            when (position) {
                0 -> {
                    page.findViewById<TextView>(ViewIds.profile_client_mail).text = state.account.email
                    // Without a client record, phone and city are set to null and show empty.
                    page.findViewById<TextView>(ViewIds.profile_client_phone).text = state.client?.mobilePhone
                    page.findViewById<TextView>(ViewIds.profile_client_city).text = state.client?.city
                }
                1 -> showPasses(page)
                // A null wallet, meaning the load failed, leaves the page as it is.
                2 -> accountViewModel.wallet.observe(viewLifecycleOwner) { it?.let { showWallet(page.findViewById(R.id.profilePageList), it) } }
                else -> purchasesViewModel.purchases.observe(viewLifecycleOwner) { it?.let { showPurchases(page.findViewById(R.id.profilePageList), it) } }
            }
            // The page must be in the container before it is returned as the pager's key.
            container.addView(page)
            return page
        }

        /**
         * The key is the page view, so it is removed directly.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }
}
