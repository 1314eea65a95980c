/*
 * Reads a Visit element into a Visit, taking its ID, name, start and end times, appointment id,
 * and a nested Location that LocationParser reads. Other children are skipped whole. getListParser
 * wraps the shared instance for lists of visits.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

/** Reads one Visit element: ID, Name, StartDateTime, EndDateTime, AppointmentID and Location. */
public class VisitParser extends BaseElementParser<Visit> {

    private static VisitParser instance = new VisitParser();

    public static ListParser<Visit> getListParser() {
        return new ListParser<Visit>(instance);
    }

    @Override
    public Visit parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Visit");
        Visit visit = new Visit();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // The ID is trimmed and parsed as a long; an empty ID throws NumberFormatException and
            // fails the whole parse.
            if (name.equals("ID")) visit.setId(Long.parseLong(readText(parser).trim()));
            else if (name.equals("Name")) visit.setName(readText(parser));
            else if (name.equals("StartDateTime")) visit.setStartDateTime(parseDate(readText(parser)));
            else if (name.equals("EndDateTime")) visit.setEndDateTime(parseDate(readText(parser)));
            else if (name.equals("AppointmentID")) visit.setAppointmentID(parseInteger(readText(parser)));
            else if (name.equals("Location")) visit.setLocation(LocationParser.getInstance().parse(parser));
            else skip(parser);
        }
        return visit;
    }
}
