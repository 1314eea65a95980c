/*
 * Builds its own vertical layout in code, in this order: seven weekday check boxes with Sunday
 * first, a weeks field preset to 1, and a book button. The button stays disabled until the
 * presenter's schedule arrives in onClassScheduleLoaded. A click reads the boxes and the weeks,
 * works out the end date, asks the presenter for the session dates and books them while a progress
 * dialog shows. The listener callbacks close that dialog with either the booked count or the
 * error. Other methods read the children by position (0 to 6, 7 and 8), so the add order in
 * onCreateView must not change.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import com.galrelor.domain.ClassTypeObject
import com.galrelor.domain.FavoriteClass
import com.weldaza.fma.checkout.ClassBookingPresenter
import com.weldaza.fma.model.AddClientsToClassesResponse
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.mpowerfitnessstudio.R
import java.util.Calendar
import java.util.Date

/** Books a class on the chosen weekdays over the chosen number of weeks, in one request. */
class ScheduleClassSignupFragment : BaseFragment(), ClassBookingPresenter.ClassBookingListener {
    private lateinit var presenter: ClassBookingPresenter
    private var schedule: ClassSchedule? = null

    /** The week's day names as %ta writes them, Sunday first. */
    private val dayNames = Calendar.getInstance().let { day ->
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        (0 until 7).map { String.format("%ta", day.time).also { day.add(Calendar.DAY_OF_MONTH, 1) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Children 0 to 6 follow dayNames order, so index i of the selected array in book()
            // stands for dayNames[i].
            dayNames.forEach { addView(CheckBox(context).apply { text = it }) }
            addView(EditText(context).apply { setText("1") })
            // Child 8 stays disabled until onClassScheduleLoaded has stored the schedule, so
            // book() cannot run before the schedule has loaded.
            addView(Button(context).apply { setText(R.string.class_signup_book); isEnabled = false; setOnClickListener { book() } })
        }

    /**
     * Read from the arguments again on every access; without a classData argument it falls back to
     * a new FavoriteClass().
     */
    private val classData: ClassTypeObject
        get() = requireArguments().getParcelable<ClassTypeObject>("classData") ?: FavoriteClass()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = ClassBookingPresenter(this, getFMAApplication().getCredentialsManager(), this)
        // The answer comes back through onClassScheduleLoaded, or through onLoadFailed.
        presenter.loadClassSchedule(classData)
    }

    private fun book() {
        val root = requireView() as LinearLayout
        // Any text that is not a whole number, an empty field included, counts as one week.
        val weeks = (root.getChildAt(7) as EditText).text.toString().toIntOrNull() ?: 1
        val start = Date()
        // The end is the last day of the span that starts today: for 2 weeks that is 2 * 7 - 1 =
        // 13 days ahead, which covers 14 days.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, weeks * 7 - 1) }.time
        val selected = BooleanArray(7) { (root.getChildAt(it) as CheckBox).isChecked }
        val dates = ClassBookingPresenter.buildSessionDates(dayNames.toTypedArray(), "1", selected, getString(R.string.class_signup_weeks),
            schedule, start, end)
        // Shown before the request starts; onClientsAdded or onError closes it.
        dialogHelper.showProgress(R.string.progress_dialog_processing_message)
        presenter.fetchClassesAndBook(getFMAApplication().getCredentialsManager(), dates, start, end, classData.classTypeId, schedule?.id)
    }

    override fun onClassScheduleLoaded(classSchedule: ClassSchedule) {
        schedule = classSchedule
        ((requireView() as LinearLayout).getChildAt(8)).isEnabled = true
    }

    override fun onClientsAdded(ids: Array<Int>, stopOnWarnings: Boolean, response: AddClientsToClassesResponse) {
        dialogHelper.dismissProgress()
        // The message counts the visits in the response, and its button leaves the screen.
        dialogHelper.showMessageDialog(getString(R.string.class_signup_booked, response.visits.size)) { _, _ -> findNavController().popBackStack() }
    }

    override fun onClassesLoaded(classList: Array<ClassTypeObject>) {}

    /**
     * A failed schedule load is handled like a failed booking: the progress dialog closes and the
     * error shows.
     */
    override fun onLoadFailed(e: Exception) = onError(e)

    override fun onError(error: Exception) {
        dialogHelper.dismissProgress()
        dialogHelper.showError(error)
    }

    override fun onFavoriteUpdated(isFavorite: Boolean) {}

    override fun onFavoriteFailed(e: Exception) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released along with the view that its callbacks write to.
        presenter.destroy()
    }
}
