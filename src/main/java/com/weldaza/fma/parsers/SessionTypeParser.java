/*
 * Reads a SessionType element into a SessionType with its ID, Name and DefaultTimeLength.
 * ScheduleItemParser calls the shared instance for each slot's session type.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

/** Reads a SessionType element: ID, Name and DefaultTimeLength. */
public class SessionTypeParser extends BaseElementParser<SessionType> {

    private static SessionTypeParser instance = new SessionTypeParser();

    public static SessionTypeParser getInstance() {
        return instance;
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        // Fails unless the parser stands on a SessionType start tag.
        parser.require(XmlPullParser.START_TAG, null, "SessionType");
        SessionType type = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("ID")) type.setId(parseInteger(readText(parser)));
            else if (parser.getName().equals("Name")) type.setName(readText(parser));
            else if (parser.getName().equals("DefaultTimeLength")) type.setDefaultTimeLength(parseInteger(readText(parser)));
            else skip(parser);
        }
        return type;
    }
}
