/*
 * Collects the first name, last name and country for the account migration, then moves to step
 * two. The email is taken from this screen's own MigrationParam argument. The country list from
 * MigrationStepOneViewModel.countries fills the suggestions and is kept so that next() can turn
 * the typed name into a code. Each tap on next validates all three fields, shows or clears each
 * field's error, and navigates only when there are no errors and a code was found.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.presentation.mapper.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.navigation.setupWithNavControllerTopDestinations
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Migration, step one: the account's names and country, each checked before step two. */
class MigrationStepOneFragment : Fragment(R.layout.fragment_migration_step_one) {

    private val viewModel: MigrationStepOneViewModel by viewModel()

    private val args: MigrationStepOneFragmentArgs by navArgs()

    private var countries: List<Country> = emptyList()

    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.appToolbar).setupWithNavControllerTopDestinations(findNavController())
        val country = view.findViewById<AutoCompleteTextView>(R.id.country)
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            if (result is FunctionalResult.Success) {
                // If the load fails this list stays empty, so no typed country can match.
                countries = result.value
                country.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, countries))
            }
        }
        view.findViewById<View>(R.id.nextButton).onDebounceClickDo { next() }
    }

    private fun next() {
        val firstName = text(R.id.firstName)
        val lastName = text(R.id.lastName)
        // Matched by name with case ignored: "france" matches an entry named "France". Text that
        // is not in the list gives a null code.
        val countryCode = countries.firstOrNull { it.name.equals(text(R.id.country), true) }?.code
        val errors = viewModel.validate(firstName, lastName, countryCode)
        // Each container shows only its own kind of error, and a null clears any message left from
        // an earlier tap.
        showError(R.id.firstNameContainer, errors.firstOrNull { it == ValidationError.FirstNameMissing })
        showError(R.id.lastNameContainer, errors.firstOrNull { it == ValidationError.LastNameMissing })
        showError(R.id.countryContainer, errors.firstOrNull { it == ValidationError.CountryCodeMissing })
        // The null check also lets countryCode go into MigrationParam as a non-null String.
        if (errors.isEmpty() && countryCode != null) {
            val param = MigrationParam(args.param.email, firstName, lastName, countryCode)
            findNavController().navigate(MigrationStepOneFragmentDirections.actionToMigrationStepTwo(param))
        }
    }

    private fun showError(containerId: Int, error: ValidationError?) {
        requireView().findViewById<TextInputLayout>(containerId).error = error?.toPresentation(requireContext())
    }
}
