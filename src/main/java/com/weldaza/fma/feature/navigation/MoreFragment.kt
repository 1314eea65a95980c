/*
 * Shows the More tab's account header and menu from MoreViewModel's two LiveData streams, turning
 * each domain value into a presentation before it reaches the views or the MoreMenuAdapter. The
 * data is reloaded on every resume and again whenever LogoutViewModel reports a finished sign-out,
 * so the screen moves to the signed-out menu without being recreated. Menu clicks come back
 * through onItemClick, which picks an action by the entry's type. The view binding exists only
 * between onCreateView and onDestroyView, and every view update checks for it first.
 */
package com.weldaza.fma.feature.navigation

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.fma.databinding.FragmentMoreBinding
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.profile.ProfileMemberCardFragment
import com.weldaza.fma.feature.navigation.presentation.AccountPresentation
import com.weldaza.fma.feature.navigation.presentation.MenuItemPresentation
import com.weldaza.fma.feature.navigation.presentation.mapper.toPresentation
import com.weldaza.fma.views.fragments.PromosArgs
import com.weldaza.mpowerfitnessstudio.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The More tab: the signed-in user's header and the menu of the selected studio; sign out asks first, then clears the
 * sign-in and shows the signed-out menu.
 */
class MoreFragment : Fragment() {

    /**
     * Built on first access, which onViewCreated triggers when it observes loggedOut; it is
     * internal so other classes of the module can reach this same instance.
     */
    internal val logoutViewModel: LogoutViewModel by lazy {
        LogoutViewModelInitializer(this, null, null).invoke() as LogoutViewModel
    }

    private val moreViewModel: MoreViewModel by viewModel()

    private val deepLinks: DeepLinkFactory by inject()

    /**
     * Null before onCreateView and after onDestroyView, so each use reads it through a null check
     * and skips the work when the view is gone.
     */
    private var binding: FragmentMoreBinding? = null

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached to each new RecyclerView.
     */
    private val menuAdapter = MoreMenuAdapter(::onItemClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMoreBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        views.moreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        views.moreRecyclerView.adapter = menuAdapter
        // Each account state is mapped to its presentation form here, so showAccount deals only
        // with SignedIn or SignedOut.
        moreViewModel.account.observe(viewLifecycleOwner) { showAccount(it.toPresentation()) }
        // The presentation mapping needs a Context, so each action list is mapped here and
        // replaces the adapter's content as a whole.
        moreViewModel.items.observe(viewLifecycleOwner) { actions ->
            menuAdapter.submit(actions.map { it.toPresentation(requireContext()) })
        }
        // Only a true value triggers the reload, which swaps the header and menu to what
        // MoreViewModel now reports after the session is cleared.
        logoutViewModel.loggedOut.observe(viewLifecycleOwner) { done -> if (done) moreViewModel.load() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the header and menu current after returning from sign-in
        // or any screen opened from the menu.
        moreViewModel.load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showAccount(account: AccountPresentation) {
        val views = binding ?: return
        // When signed out, the header is only hidden: the name and id views keep their earlier
        // text until a later SignedIn fills them again.
        views.moreUserInformation.isVisible = account is AccountPresentation.SignedIn
        if (account is AccountPresentation.SignedIn) {
            views.moreUserIcon.text = account.profileDetails.initials
            views.moreClientName.text = account.profileDetails.label
            views.moreClientId.text = account.clientId.orEmpty()
            // A null client id hides its row, and orEmpty keeps the text empty rather than the
            // literal "null".
            views.moreClientId.isVisible = account.clientId != null
        }
    }

    // Sign out asks first; each other entry opens its screen (schedule and store only once the graph has them).
    private fun onItemClick(item: MenuItemPresentation) {
        // Entries with no branch here fall to else and do nothing when tapped.
        when (item) {
            is MenuItemPresentation.SignOut -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.sign_out_confirm)
                .setPositiveButton(R.string.sign_out, LogoutClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            is MenuItemPresentation.Login -> startActivity(
                Intent(requireContext(), AuthenticationActivity::class.java)
                    .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
            )
            is MenuItemPresentation.Barcode -> findNavController().navigate(
                R.id.action_moreFragment_to_profileMemberCardFragment,
                ProfileMemberCardFragment.arguments(item.title, item.format, item.subtitle)
            )
            is MenuItemPresentation.Promos ->
                findNavController().navigate(R.id.action_moreFragment_to_whatsHotFragment, PromosArgs(item.promosGroup).toBundle())
            is MenuItemPresentation.Perkville -> findNavController().navigate(R.id.action_moreFragment_to_perkvilleMainFragment)
            is MenuItemPresentation.Reviews -> findNavController().navigate(R.id.action_moreFragment_to_reviewsFragment)
            is MenuItemPresentation.Support -> findNavController().navigate(R.id.action_moreFragment_to_contactFragment)
            is MenuItemPresentation.Schedule -> navigateIfInGraph(deepLinks.profileScheduleUri(null))
            is MenuItemPresentation.Store -> navigateIfInGraph(deepLinks.categoriesUri())
            else -> Unit
        }
    }

    private fun navigateIfInGraph(uri: Uri) {
        val navController = findNavController()
        // NavController.navigate(Uri) throws when no destination matches, so an unmatched schedule
        // or store link is ignored instead.
        if (navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
        }
    }
}
