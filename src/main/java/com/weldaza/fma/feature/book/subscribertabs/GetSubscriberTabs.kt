/*
 * Builds the list of booking tabs to show as a flow, picking one of two sources based on gym
 * settings. When MBO tab management is disabled, a fixed set of default tabs is emitted once;
 * otherwise repository tabs for the selected location's subscriber are streamed. Each repository
 * emission is wrapped by a custom flow and collector that swap in default tabs for disabled types,
 * drop empty tabs, apply the deny list and feature flags, and sort. Both paths end up filtered by
 * the same enable flags and ordered by sortOrder.
 */
package com.weldaza.fma.feature.book.subscribertabs

import com.weldaza.fma.core.domain.TabItem
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.mapping2.toTabSingleDayEnrollment
import com.weldaza.fma.core.domain.query.TabQuery
import com.weldaza.fma.core.domain.repository.CacheMode
import com.weldaza.fma.core.domain.repository.SubscriberTabRepository
import com.weldaza.fma.feature.book.sorting.TabsQuery
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberTabRepository: SubscriberTabRepository,
    private val getGymSettings: GetGymSettings
) : UseCase<TabsQuery, List<TabItem>> {

    /**
     * The flow is cold, so settings are read and the source is chosen only when a collector
     * subscribes, and again on every new collection.
     */
    override fun invoke(params: TabsQuery?): Flow<List<TabItem>> {
        return flow {
            // Thrown inside the flow builder, so a null query fails the collector, not the call to
            // invoke.
            if (params == null) throw IllegalArgumentException()
            val gymSettings = getGymSettings()
            if (gymSettings.disableMBOTabsManagement) {
                emit(collectEnabledTabs())
            } else {
                // Forwards every list the repository flow emits into this outer flow, so
                // repository updates reach the caller.
                getNetworkTabs(params).collect(this)
            }
        }
    }

    /**
     * Reads the settings again instead of taking them from invoke. With only enableClasses and
     * enableAppointments set, the result holds just those two tabs in sortOrder order.
     */
    private fun collectEnabledTabs(): List<TabItem> {
        val gymSettings = getGymSettings()
        return listOf(
            TabItem.ClassesTab.create(),
            TabItem.AppointmentsTab.create(),
            TabItem.EnrollmentItem.create(),
            TabItem.SecondaryEnrollmentsTab.create()
        ).filter {
            // The else branch drops any other TabItem subtype.
            when (it) {
                is TabItem.ClassesTab ->
                    gymSettings.enableClasses
                is TabItem.AppointmentsTab ->
                    gymSettings.enableAppointments
                is TabItem.EnrollmentItem ->
                    gymSettings.enableWorkshops
                is TabItem.SecondaryEnrollmentsTab ->
                    gymSettings.showWorkshopsInClassesTab
                else ->
                    false
            }
        }.sortedWith(TabOrderComparator())
    }

    private fun getNetworkTabs(query: TabsQuery): Flow<List<TabItem>> {
        return flow {
            val gymSettings = getGymSettings()
            // Resolved inside the flow, so the subscriber id is read at collection time.
            val subscriberId = getSelectedLocationSubscriberId.asSuspending()
            val tabQuery = TabQuery(subscriberId = subscriberId, sortOrder = query.sortOrder, includeEnrollments = true)
            // A refresh request forces CacheMode REFRESH; otherwise null is passed, leaving the
            // cache mode to the repository.
            subscriberTabRepository.tabs(tabQuery, if (query.refresh) CacheMode.Option.REFRESH else null)
                .filterTabs(gymSettings)
                .collect(this)
        }
    }

    private fun Flow<List<TabItem>>.filterTabs(gymSettings: GymSettings): Flow<List<TabItem>> = FilteredTabsFlow(this, gymSettings)

    private class TabOrderComparator : Comparator<TabItem> {
        // sortedWith is stable, so tabs with equal sortOrder keep their incoming order.
        override fun compare(o1: TabItem, o2: TabItem): Int = compareValues(o1.sortOrder, o2.sortOrder)
    }

    /**
     * Every collection of this flow collects the upstream once, passing each list through a new
     * filtering collector.
     */
    private class FilteredTabsFlow(private val flow: Flow<List<TabItem>>, private val gymSettings: GymSettings) : Flow<List<TabItem>> {
        override suspend fun collect(collector: FlowCollector<List<TabItem>>) {
            flow.collect(FilterTabsCollector(collector, gymSettings))
        }
    }

    /**
     * Turns each upstream list into one filtered, sorted list and emits it. An empty upstream list
     * still produces an emission.
     */
    private class FilterTabsCollector(private val collector: FlowCollector<List<TabItem>>, private val gymSettings: GymSettings) :
        FlowCollector<List<TabItem>> {
        override suspend fun emit(value: List<TabItem>) {
            // when MBO management of a tab type is disabled, its default tab is used instead of the received ones
            val appointments = if (gymSettings.disableMBOTabsAppointments) listOf(TabItem.AppointmentsTab.create()) else value.filter { it is TabItem.AppointmentsTab && it.enrollments.isNotEmpty() }
            val classes = if (gymSettings.disableMBOTabsClasses) listOf(TabItem.ClassesTab.create()) else value.filter { it is TabItem.ClassesTab && it.enrollments.isNotEmpty() }

            // enrollment tabs are followed by their single-day variants
            val workshops = if (gymSettings.disableMBOTabsWorkshops)
                listOf(
                    TabItem.SecondaryEnrollmentsTab.create(),
                    TabItem.EnrollmentItem.create()
                ) else
                value.filter { it is TabItem.EnrollmentItem && it.enrollments.isNotEmpty() }
                    .let { enrollmentTabs ->
                        enrollmentTabs + enrollmentTabs.mapNotNull { (it as? TabItem.EnrollmentItem)?.toTabSingleDayEnrollment() }
                    }

            collector.emit(((classes + appointments + workshops)
                .filter { // apply settings exclusions; secondary enrollment tabs are listed by negated id
                    // A secondary tab with id 5 is hidden only when -5 is on the deny list, while
                    // other tabs are matched by their plain id.
                    if (it is TabItem.SecondaryEnrollmentsTab) -it.id !in gymSettings.mboTabsDenyList
                    else it.id !in gymSettings.mboTabsDenyList
                }
                .filter { // apply feature flags
                    when (it) {
                        is TabItem.ClassesTab ->
                            gymSettings.enableClasses
                        is TabItem.AppointmentsTab ->
                            gymSettings.enableAppointments
                        is TabItem.EnrollmentItem ->
                            gymSettings.enableWorkshops
                        is TabItem.SecondaryEnrollmentsTab ->
                            gymSettings.showWorkshopsInClassesTab
                        else -> false
                    }
                }).sortedWith(TabOrderComparator())
            )
        }

        /**
         * Orders by sortOrder exactly like the outer TabOrderComparator.
         */
        private inner class TabOrderComparator : Comparator<TabItem> {
            override fun compare(o1: TabItem, o2: TabItem): Int =
                compareValues(o1.sortOrder, o2.sortOrder)
        }
    }
}
