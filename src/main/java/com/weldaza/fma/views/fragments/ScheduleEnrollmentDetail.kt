/*
 * Shows one workshop schedule from the navigation arguments and enrolls the client in it through
 * EnrollmentPresenter. Before enrolling, the code asks the credentials manager whether a login is
 * required. If so, the login screen opens, and an OK result runs the enrollment again. Otherwise a
 * progress dialog stays up until the presenter reports success or error, and both callbacks
 * dismiss it.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.checkout.EnrollmentPresenter
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.fragments.adapters.EnrollmentAdapter
import com.weldaza.mpowerfitnessstudio.R

/** A workshop (its dates, times and weekdays) and the button that enrolls the client, signing in first when needed. */
class ScheduleEnrollmentDetail : BaseFragment(), EnrollmentPresenter.EnrollmentListener {

    /**
     * Lazy, so the arguments are read only on first use, once the fragment has them.
     */
    private val args by lazy { ScheduleEnrollmentDetailArgs.fromBundle(requireArguments()) }
    /**
     * Created on first use, with this fragment as its listener.
     */
    private val presenter by lazy { EnrollmentPresenter(this, getFMAApplication().getCredentialsManager(), this) }

    /**
     * Registered at construction, as the Activity Result API requires. A cancelled login does
     * nothing.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) enroll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enrollment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(android.R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // The list holds exactly one entry, the schedule passed in.
            adapter = EnrollmentAdapter(context, listOf(args.classSchedule))
        }
        view.findViewById<Button>(R.id.enroll_button).setOnClickListener { enroll() }
        // savedInstanceState is null only on first creation, so recreating the view does not
        // enroll a second time.
        if (args.autoSignUp && savedInstanceState == null) enroll()
    }

    private fun enroll() {
        // Checked on every attempt, so the retry after a successful login reaches the else branch
        // once no login is required.
        if (getFMAApplication().getCredentialsManager().isLoginRequired) {
            loginLauncher.launch(Intent(context, AuthenticationActivity::class.java)
                .putExtras(AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle()))
        } else {
            dialogHelper.showProgress(R.string.progress_dialog_processing_message)
            presenter.enroll(args.classSchedule)
        }
    }

    override fun onEnrollmentSuccess(enrollment: ClassSchedule, response: AddClientsToEnrollmentsResponse) {
        dialogHelper.dismissProgress()
        // The message uses the class description's name, which can be null.
        dialogHelper.showSuccessDialog(getString(R.string.dialog_success_title),
            getString(R.string.enrollment_success, enrollment.classDescription?.name), null)
    }

    override fun onError(error: Exception) {
        dialogHelper.dismissProgress()
        dialogHelper.showError(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
