/*
 * Supplies a ViewPager2 with one fragment per TabItem, choosing the fragment class by tab kind and
 * passing the tab's program ids as one comma-joined argument. setTabs replaces the list and
 * notifies the pager. getItemId and containsItem both use itemsId as the stable id, which
 * FragmentStateAdapter uses to keep or drop saved fragment state.
 */
package com.weldaza.fma.feature.book.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.fma.core.domain.TabItem
import com.weldaza.fma.mapping2.itemsId
import com.weldaza.fma.views.fragments.AppointmentsTabFragment
import com.weldaza.fma.views.fragments.ClassesTabFragment
import com.weldaza.fma.views.fragments.EnrollmentsTabFragment
import com.weldaza.fma.views.fragments.StaffTabFragment

class TabsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Starts empty, so the pager shows no pages until setTabs is called.
     */
    private var tabs: List<TabItem> = emptyList()

    /**
     * Must use the same itemsId value as getItemId, or saved fragments are not matched to current
     * tabs.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabs.any { it.itemsId() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = when (tabs[position]) {
            is TabItem.AppointmentsTab -> AppointmentsTabFragment()
            is TabItem.ClassesTab -> ClassesTabFragment()
            is TabItem.CustomTab -> Fragment()
            is TabItem.EnrollmentItem -> EnrollmentsTabFragment()
            is TabItem.SecondaryEnrollmentsTab -> StaffTabFragment()
        }
        fragment.arguments = createTabArguments(tabs[position])
        return fragment
    }

    private fun createTabArguments(tabConfig: TabItem): Bundle {
        return Bundle().also {
            val programIds = when (tabConfig) {
                is TabItem.AppointmentsTab -> tabConfig.programIds
                is TabItem.ClassesTab -> tabConfig.programIds
                is TabItem.EnrollmentItem -> tabConfig.programIds
                is TabItem.SecondaryEnrollmentsTab -> tabConfig.programsIds
                is TabItem.CustomTab -> emptyList()
            }
            // For example, program ids 3 and 7 become "3,7"; a CustomTab gets an empty string.
            it.putString("ScheduleMainAbstract.ARG_PROGRAM_IDS", programIds.joinToString(","))
        }
    }

    /**
     * Returns null instead of throwing for a position outside the current list.
     */
    fun getTab(position: Int): TabItem? = tabs.getOrNull(position)

    fun setTabs(tabs: List<TabItem>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = tabs[position].itemsId()
}
