package com.weldaza.fma.feature.navigation

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.fma.databinding.FragmentMoreBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.presentation.AccountPresentation
import com.weldaza.fma.feature.navigation.presentation.MenuItemPresentation
import com.weldaza.fma.feature.navigation.presentation.mapper.toPresentation
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The More tab: the signed-in user's header and the menu of the selected studio; sign out asks first, then clears the
 * sign-in and shows the signed-out menu.
 */
class MoreFragment : Fragment() {

    internal val logoutViewModel: LogoutViewModel by lazy {
        LogoutViewModelInitializer(this, null, null).invoke() as LogoutViewModel
    }

    private val navigationController: NavigationController by viewModel()

    private var binding: FragmentMoreBinding? = null

    private val menuAdapter = MoreMenuAdapter(::onItemClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMoreBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        views.moreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        views.moreRecyclerView.adapter = menuAdapter
        navigationController.account.observe(viewLifecycleOwner) { showAccount(it.toPresentation()) }
        navigationController.items.observe(viewLifecycleOwner) { actions ->
            menuAdapter.submit(actions.map { it.toPresentation(requireContext()) })
        }
        logoutViewModel.loggedOut.observe(viewLifecycleOwner) { done -> if (done) navigationController.load() }
    }

    override fun onResume() {
        super.onResume()
        navigationController.load()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showAccount(account: AccountPresentation) {
        val views = binding ?: return
        views.moreUserInformation.isVisible = account is AccountPresentation.SignedIn
        if (account is AccountPresentation.SignedIn) {
            views.moreUserIcon.text = account.profileDetails.initials
            views.moreClientName.text = account.profileDetails.label
            views.moreClientId.text = account.clientId.orEmpty()
            views.moreClientId.isVisible = account.clientId != null
        }
    }

    // Sign out asks first; the other entries open screens that this build does not have yet.
    private fun onItemClick(item: MenuItemPresentation) {
        if (item is MenuItemPresentation.SignOut) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.sign_out_confirm)
                .setPositiveButton(R.string.sign_out, LogoutClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else if (item is MenuItemPresentation.Login) {
            val args = AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle()
            startActivity(Intent(requireContext(), AuthenticationActivity::class.java).putExtras(args))
        }
    }
}
