/*
 * Feeds hand-written XML to the element, list and string parsers and checks the mapped objects.
 * Elements the parsers do not know are skipped without losing later siblings, and nested elements
 * are handed to their sub-parsers.
 */
package com.weldaza.fma.parsers

import android.util.Xml
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/** The back-end's XML read by the parsers: nested elements through their sub-parsers, unknown ones skipped. */
@RunWith(RobolectricTestRunner::class)
class XmlParsersTest {
    /**
     * Stops any Koin context after each test, so the next test can start one without finding it
     * already running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Element parsers expect the pull parser to sit on the element's start tag, which nextTag()
     * reaches from the document start.
     */
    private fun <T> parseElement(parser: ElementParser<T>, xml: String): T {
        val pull = Xml.newPullParser()
        pull.setInput(StringReader(xml))
        pull.nextTag()
        return parser.parse(pull)
    }

    @Test
    fun clientKeepsItsCardAndHomeLocation() {
        // The unknown element with a nested child comes before LastName, so the "Lee" assertion
        // shows that the whole subtree was skipped.
        val client = parseElement(ClientParser.getInstance(), "<Client><ID>100015</ID><FirstName>Ana</FirstName>" +
            "<Unknown><Deep>x</Deep></Unknown><Messages><string>ok</string></Messages>" +
            "<ClientCreditCard><CardType>Visa</CardType><LastFour>4242</LastFour><ExpYear>2030</ExpYear></ClientCreditCard>" +
            "<HomeLocation><ID>2</ID><Name>Downtown</Name><Latitude>40.5</Latitude></HomeLocation>" +
            "<AccountBalance>12.5</AccountBalance><LastName>Lee</LastName></Client>")

        assertEquals("100015", client.id)
        assertEquals("Lee", client.lastName)
        // Each string child of Messages becomes one list entry.
        assertEquals(listOf("ok"), client.messages)
        assertEquals("4242", client.clientCreditCard?.lastFour)
        assertEquals("Downtown", client.homeLocation?.name)
        assertEquals(40.5, client.homeLocation?.latitude!!, 0.0)
        assertEquals(12.5, client.accountBalance!!, 0.0)

        // The list parser yields one settings object per Row, and single() asserts there is
        // exactly one. Both "1" and "true" read as true.
        val settings = LocationMboSettingsParser.getListParser().parse(Xml.newPullParser().apply {
            setInput(StringReader("<Results><Row><UseRegionCurrency>1</UseRegionCurrency><StudioCountryCode>GB</StudioCountryCode>" +
                "<ApptDirectConfirm>true</ApptDirectConfirm></Row></Results>"))
            nextTag()
        }).single()
        assertTrue(settings.useRegionCurrency && settings.apptDirectConfirm)
        assertEquals("GB", settings.studioCountryCode)

        // This parser takes the whole string and finds the rows under Envelope,
        // FunctionDataXmlResult and Results.
        val alerts = StudioBillingInfoParser.getInstance().parse("<Envelope><FunctionDataXmlResult><Results>" +
            "<Row><ID>7</ID><ClientID>100015</ClientID><Message>Card required</Message></Row></Results></FunctionDataXmlResult></Envelope>")
        assertEquals("Card required", alerts.clientAlerts?.single()?.message)
    }

    @Test
    fun classScheduleAnswerKeepsTheFirstSchedule() {
        // The answer holds two schedules, and getClassSchedule returns the first, id 11, with all
        // its nested parts.
        val answer = ClassSchedulesResponseParser.getInstance().parse("<GetClassSchedulesResult><ClassSchedules>" +
            "<ClassSchedule><ID>11</ID><DayMonday>true</DayMonday><StartDate>2026-12-14T00:00:00</StartDate>" +
            "<StartTime>1899-12-30T09:30:00</StartTime><Staff><ID>5</ID><Name>Kim</Name></Staff>" +
            "<Location><ID>1</ID><Name>Main</Name></Location>" +
            "<ClassDescription><ID>3</ID><Name>Yoga</Name><Program><ID>2</ID><Name>Classes</Name></Program>" +
            "<SessionType><ID>9</ID><Name>Flow</Name></SessionType></ClassDescription>" +
            "<Classes><Class><ID>301</ID><ClassScheduleID>11</ClassScheduleID></Class></Classes>" +
            "<Clients><Client><ID>100015</ID></Client></Clients></ClassSchedule>" +
            "<ClassSchedule><ID>12</ID></ClassSchedule></ClassSchedules></GetClassSchedulesResult>")

        val schedule = answer.getClassSchedule()!!
        assertEquals(11, schedule.id)
        // Only DayMonday is true, giving the single value 2, equal to java.util.Calendar.MONDAY.
        assertEquals(listOf(2), schedule.daysOfWeekString.values.toList())
        assertEquals("Kim", schedule.staff?.name)
        assertEquals("Main", schedule.location?.name)
        assertEquals("Classes", schedule.classDescription?.program?.name)
        assertEquals("Flow", schedule.classDescription?.sessionType?.name)
        assertEquals(301, schedule.classes.single().id)
        assertEquals("100015", schedule.clients.single().id)
        // The hour read back, 9, is StartTime's, with its date taken from StartDate.
        assertEquals(9, java.util.Calendar.getInstance().apply { time = schedule.startDateTime!! }.get(java.util.Calendar.HOUR_OF_DAY))
    }
}
