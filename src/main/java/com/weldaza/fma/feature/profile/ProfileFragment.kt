package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.fma.feature.profile.ProfileViewModel.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Profile tab: signed out it offers sign-in; signed in, the user's header and the profile's pages. */
class ProfileFragment : Fragment() {

    private val viewModel: ProfileViewModel by viewModel()

    private val passesViewModel by lazy(PassesViewModelCreator(this, null, null))

    /** Opens the Buy tab (held here: the passes list keeps only a weak reference to it). */
    private val openBuy: (EmptyStateAction) -> Unit = { findNavController().navigate(passesViewModel.getDeepLinkUri()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.signInButton).setOnClickListener {
            findNavController().navigate(ProfileFragmentDirections.actionToAuthentication(StartMode.LOGIN))
        }
        view.findViewById<View>(R.id.profileEdit).setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
        viewModel.state.observe(viewLifecycleOwner) { show(view, it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    private fun show(view: View, state: ProfileState) {
        view.findViewById<View>(R.id.profileSignedOut).isVisible = state is ProfileState.SignedOut
        view.findViewById<View>(ViewIds.profile_info).isVisible = state is ProfileState.SignedIn
        if (state !is ProfileState.SignedIn) return
        val context = requireContext()
        val avatar = state.account.toPresentation(
            getString(R.string.profile_no_name),
            ContextCompat.getColor(context, R.color.profileAvatarEmpty),
            ContextCompat.getColor(context, R.color.profileAvatar)
        )
        view.findViewById<TextView>(ViewIds.profile_pic).apply {
            text = state.details.initials
            setBackgroundColor(avatar.backgroundColor)
        }
        view.findViewById<TextView>(ViewIds.profile_client_name).text = avatar.name
        view.findViewById<ViewPager>(ViewIds.tabViewPager).adapter = ProfilePagesAdapter(state)
        passesViewModel.loadGymSettings()
        passesViewModel.fetchPasses()
    }

    /** The passes page: active and inactive passes; with buying enabled its Buy action opens the Buy tab. */
    private fun showPasses(page: View) {
        val list = page.findViewById<RecyclerView>(R.id.profilePassesList)
        list.layoutManager = LinearLayoutManager(requireContext())
        val buy = page.findViewById<View>(R.id.profilePassesBuy)
        buy.setOnClickListener { openBuy(EmptyStateAction.NoAction) }
        passesViewModel.header.observe(viewLifecycleOwner) { buy.isVisible = it.enableBuyServicesTab }
        passesViewModel.passes.observe(viewLifecycleOwner) { result ->
            if (result !is FunctionalResult.Success) return@observe
            list.adapter = PassesListAdapter(passesViewModel.header.value?.enableBuyServicesTab == true, requireContext(), result.value)
                .apply { setListener(openBuy) }
        }
    }

    /** The profile's pages, each a view filled from the signed-in state. */
    private inner class ProfilePagesAdapter(private val state: ProfileState.SignedIn) : PagerAdapter() {
        private val pages = listOf(
            R.string.profile_page_details to R.layout.profile_page_details,
            R.string.profile_page_passes to R.layout.profile_page_passes
        )

        override fun getCount() = pages.size

        override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = layoutInflater.inflate(pages[position].second, container, false)
            if (pages[position].second == R.layout.profile_page_passes) showPasses(page) else {
                page.findViewById<TextView>(ViewIds.profile_client_mail).text = state.account.email
                page.findViewById<TextView>(ViewIds.profile_client_phone).text = state.client?.mobilePhone
                page.findViewById<TextView>(ViewIds.profile_client_city).text = state.client?.city
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }
}
