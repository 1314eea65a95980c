/*
 * Reads a ScheduleItem element, parsing its two times as dates and handing the Staff, Location and
 * SessionType children to their own parsers. Each nested parser checks its tag name and stops on
 * the child's end tag, so this loop's next nextTag moves on to the following sibling.
 * getListParser wraps the shared instance for lists of slots.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ScheduleItem;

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
                // The nested parser consumes the whole Staff subtree up to its end tag, so no skip
                // follows.
                case "Staff":
                    item.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "Location":
                    item.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "SessionType":
                    item.setSessionType(SessionTypeParser.getInstance().parse(parser));
                    break;
                default:
                    // Unknown children are skipped whole, nested elements included.
                    skip(parser);
            }
        }
        return item;
    }
}
