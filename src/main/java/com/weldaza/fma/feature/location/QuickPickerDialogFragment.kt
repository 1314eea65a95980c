/*
 * Dialog that lets the user switch location. It shows the selected location with its own star, a
 * list of locations, and an optional "other locations" label. onCreateDialog builds the view,
 * gives a LocationPickerAdapter this fragment as its listener, and observes the view model's
 * loading and locations data. It then calls showList, which triggers the first loadLocations.
 * PickerObserver swaps between the list and an error layout, and the error layout's retry calls
 * showList again. Picking a row asks the view model to select it, hands the result to the
 * QuickPickerCallback and closes the dialog.
 */
package com.weldaza.fma.feature.location

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.databinding.DialogQuickPickerBinding
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.navigation.domain.interactor.clientstate.ClientStateResult
import com.weldaza.fma.feature.navigation.domain.interactor.clientstate.PickerState
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.fma.pos.IconHelper
import com.weldaza.fma.views.fragments.session.viewmodel.SessionScreenViewModel
import com.weldaza.mpowerfitnessstudio.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Quick Picker dialog for choosing a location.
 */
class QuickPickerDialogFragment : DialogFragment(),
    LocationPickerAdapter.LocationPickerListener {

    /**
     * Implemented by the host. Events are dropped while listener is null.
     */
    interface QuickPickerCallback {
        fun onLocationResult(result: FunctionalResult<ClientStateResult>)
        fun onOtherLocationsClicked()
    }

    private lateinit var dialogQuickPickerBinding: DialogQuickPickerBinding

    // listener
    var listener: QuickPickerCallback? = null

    /**
     * View model obtained through Koin and scoped to this fragment.
     */
    private val viewModel: SessionScreenViewModel by viewModel()

    private inner class PickerObserver :
        Observer<FunctionalResult<PickerState>> {

        // A Failure shows the error layout and hides the list. A Success does the reverse. Any
        // other kind of result hides both.
        override fun onChanged(result: FunctionalResult<PickerState>) {

            // Update the empty list layout
            dialogQuickPickerBinding.emptyLayout.emptyLayout.visibility = when (result) {
                is FunctionalResult.Failure<*> -> View.VISIBLE
                else -> View.GONE
            }

            // Update the list layout
            dialogQuickPickerBinding.list.visibility = when (result) {
                is FunctionalResult.Success<*> -> View.VISIBLE
                else -> View.GONE
            }

            // Update the data.
            if (result is FunctionalResult.Success<PickerState>) {

                // selected location and subtitle / star
                dialogQuickPickerBinding.selectedLocationView.pickerTitle.text = result.value.selectedLocation().name()
                dialogQuickPickerBinding.selectedLocationView.pickerSubtitle.text = result.value.selectedLocation().subtitle()
                // The old listener is removed before isChecked is restored, so that setting it
                // does not call setStarred. A new listener is attached afterwards that captures
                // this result's selected location.
                dialogQuickPickerBinding.selectedLocationView.pickerStar.setOnCheckedChangeListener(null)
                dialogQuickPickerBinding.selectedLocationView.pickerStar.isChecked = result.value.selectedLocation().isFavorite
                // The label that opens other locations is shown only when the state reports other
                // locations.
                dialogQuickPickerBinding.pickerOtherLocations.visibility = if (result.value.hasOtherLocations()) View.VISIBLE else View.GONE

                // Populate the location list.
                (dialogQuickPickerBinding.list.adapter as? LocationPickerAdapter)?.setItems(result.value.locations())

                // star on the currently-selected location
                dialogQuickPickerBinding.selectedLocationView.pickerStar.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setStarred(result.value.selectedLocation(), isChecked)
                }

            } else if (result is FunctionalResult.Failure<PickerState>) {
                // Both error branches differ only in their text. Each retry action calls showList,
                // which hides this layout, shows the list and reloads.
                when (val error = result.error) {
                    is NoNetworkException -> {
                        dialogQuickPickerBinding.emptyLayout.emptyLayout.bindErrorMessage(
                            getString(R.string.generic_error_message_network_unavailable_header),
                            getString(R.string.generic_error_message_network_unavailable_sub_header),
                        ) {
                            showList()
                        }
                    }

                    else -> {
                        dialogQuickPickerBinding.emptyLayout.emptyLayout.bindErrorMessage(
                            getString(R.string.generic_error_message_header),
                            getString(R.string.generic_error_message_sub_header),
                        ) {
                            showList()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogHelper.buildFmaAlertDialog(context)
        val inflater = LayoutInflater.from(context)

        /* Inflate and set the layout for the dialog */
        dialogQuickPickerBinding = DialogQuickPickerBinding.inflate(inflater)

        // Tapping the label closes this dialog and asks the listener to show other locations.
        dialogQuickPickerBinding.pickerOtherLocations.onDebounceClickDo {
            // The dialog is closed before the host is told, so the host can open its own screen.
            dismiss()
            listener?.onOtherLocationsClicked()
        }

        // Themed star on the selected location
        var wrapper = ContextThemeWrapper(context, R.style.QuickPickerCheckboxStarsSelected)
        // The selected-location star gets the same themed icon as the list rows.
        dialogQuickPickerBinding.selectedLocationView.pickerStar.background = IconHelper.starIcon(wrapper, R.dimen.quickPickerStarIconSize)

        // Wire up the location picker.
        val adapter = LocationPickerAdapter(this)
        // The adapter reports taps and toggles back to onPickerSelected and onStarToggled.
        dialogQuickPickerBinding.list.adapter = adapter

        builder.setTitleRes(R.string.switch_studio)

        // Wire up observers.
        viewModel.loading.observe(this) { loading ->
            dialogQuickPickerBinding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // Every update to the locations data, including reloads after a retry, goes through
        // PickerObserver.
        viewModel.locations.observe(this, PickerObserver())

        builder.setView(dialogQuickPickerBinding.root)
        builder.setCancelable(true)

        // Starts the first load while the dialog is being built.
        showList()

        return builder.create()
    }

    /**
     * Optimistically shows the list and requests data. PickerObserver then sets the final
     * visibility from the result.
     */
    private fun showList() {
        dialogQuickPickerBinding.emptyLayout.emptyLayout.visibility = View.GONE
        dialogQuickPickerBinding.list.visibility = View.VISIBLE
        viewModel.loadLocations()
    }

    /**
     * A null item is ignored. Each tap observes the data returned by selectLocation. Every
     * emission is forwarded to the host and dismisses the dialog.
     */
    override fun onPickerSelected(item: GymDomain?) {
        item?.let { item ->
            viewModel.selectLocation(item).observe(this@QuickPickerDialogFragment) { result ->
                listener?.onLocationResult(result)
                dismiss()
            }
        }
    }

    /**
     * The position comes from the row's layout position, and the location is looked up in the
     * adapter's current items.
     */
    override fun onStarToggled(adapter: LocationPickerAdapter?, position: Int, checked: Boolean) {
        adapter?.getItem(position)?.let { location ->
            viewModel.setStarred(location, checked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Creates the dialog without arguments. The host sets listener after creating it.
         */
        fun newInstance(): QuickPickerDialogFragment = QuickPickerDialogFragment()
    }
}
