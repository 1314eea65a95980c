/*
 * Reads a Staff element into a Staff with its ID and Name; ScheduleItemParser uses the shared
 * instance.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

/** Reads a Staff element: ID and Name. */
public class StaffParser extends BaseElementParser<Staff> {

    private static StaffParser instance = new StaffParser();

    public static StaffParser getInstance() {
        return instance;
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Staff");
        Staff staff = new Staff();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            // The ID is read with Long.valueOf without trimming, so the element must hold plain
            // digits.
            if (parser.getName().equals("ID")) staff.setId(Long.valueOf(readText(parser)));
            else if (parser.getName().equals("Name")) staff.setName(readText(parser));
            else skip(parser);
        }
        return staff;
    }
}
