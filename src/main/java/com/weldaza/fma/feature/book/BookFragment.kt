/*
 * Sets up a ViewPager2 with a TabLayout whose titles come from the adapter's tabs. It then
 * observes three values from the view model against the view's lifecycle: the tab list, the
 * loading flag and whether to hide the filter.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.book.presentation.tabTitle
import com.weldaza.fma.feature.book.tabs.TabsPagerAdapter
import com.weldaza.mpowerfitnessstudio.R

/** The Book tab: the studio's schedule tabs (from [BookViewModel]), one page each, and the schedule filter. */
class BookFragment : Fragment(R.layout.fragment_book) {

    /**
     * Built on first access, which is in onViewCreated; the cast throws ClassCastException if the
     * initializer returns another type.
     */
    private val viewModel by lazy { BookViewModelInitializer(this, null, null)() as BookViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TabsPagerAdapter(this)
        val pager = view.findViewById<ViewPager2>(ViewIds.pager)
        pager.adapter = adapter
        // attach() must follow setting the adapter because TabLayoutMediator refuses a pager
        // without one; a position with no tab gets a null title.
        TabLayoutMediator(view.findViewById<TabLayout>(ViewIds.tabLayout), pager) { tab, position ->
            tab.text = adapter.getTab(position)?.tabTitle(requireContext())
        }.attach()
        // A Failure shows the empty layout and keeps the current tabs, while a Success hides it
        // and replaces them.
        viewModel.getSubscriberTabs().observe(viewLifecycleOwner) { result ->
            view.findViewById<View>(ViewIds.emptyLayout).isVisible = result is FunctionalResult.Failure
            if (result is FunctionalResult.Success) adapter.setTabs(result.value)
        }
        viewModel.getLoading().observe(viewLifecycleOwner) { view.findViewById<View>(ViewIds.loading).isVisible = it }
        // A true setting hides the filter and false shows it.
        viewModel.getScheduleFilterSetting().observe(viewLifecycleOwner) { hide -> view.findViewById<View>(ViewIds.filter).isVisible = !hide }
    }
}
