package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

/** Reads one bookable slot (ScheduleItem): start, end, staff, location and session type. */
public class ScheduleItemParser extends BaseElementParser<ScheduleItem> {

    private static ScheduleItemParser instance = new ScheduleItemParser();

    public static ListParser<ScheduleItem> getListParser() {
        return new ListParser<ScheduleItem>(instance);
    }

    @Override
    public ScheduleItem parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ScheduleItem");
        ScheduleItem item = new ScheduleItem();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "StartDateTime":
                    item.setStartDateTime(parseDate(readText(parser)));
                    break;
                case "EndDateTime":
                    item.setEndDateTime(parseDate(readText(parser)));
                    break;
                case "Staff":
                    Staff staff = new Staff();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("ID")) staff.setId(Long.valueOf(readText(parser)));
                        else if (parser.getName().equals("Name")) staff.setName(readText(parser));
                        else skip(parser);
                    }
                    item.setStaff(staff);
                    break;
                case "Location":
                    Location location = new Location();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("ID")) location.setId(parseInteger(readText(parser)));
                        else if (parser.getName().equals("SiteID")) location.setSiteId(parseInteger(readText(parser)));
                        else if (parser.getName().equals("Name")) location.setName(readText(parser));
                        else skip(parser);
                    }
                    item.setLocation(location);
                    break;
                case "SessionType":
                    SessionType type = new SessionType();
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("ID")) type.setId(parseInteger(readText(parser)));
                        else if (parser.getName().equals("Name")) type.setName(readText(parser));
                        else if (parser.getName().equals("DefaultTimeLength")) type.setDefaultTimeLength(parseInteger(readText(parser)));
                        else skip(parser);
                    }
                    item.setSessionType(type);
                    break;
                default:
                    skip(parser);
            }
        }
        return item;
    }
}
