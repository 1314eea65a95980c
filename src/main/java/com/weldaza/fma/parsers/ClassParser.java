/*
 * Turns one Class element into a ClassData, reading ID, ClassScheduleID and StartDateTime and
 * skipping every other child. getListParser wraps the shared instance for lists of classes.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

import java.util.Date;

/** Reads one Class element of a schedule: ID, ClassScheduleID and StartDateTime. */
public class ClassParser extends BaseElementParser<ClassData> {

    private static ClassParser instance = new ClassParser();

    public static ListParser<ClassData> getListParser() {
        return new ListParser<ClassData>(instance);
    }

    @Override
    public ClassData parse(XmlPullParser parser) throws Exception {
        // Throws if the parser is not on a Class start tag.
        parser.require(XmlPullParser.START_TAG, null, "Class");
        int id = 0;
        Integer classScheduleId = null;
        Date start = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // If the element has no ID child, id stays 0; ClassScheduleID and StartDateTime stay
            // null when they are absent.
            if (name.equals("ID")) id = parseInteger(readText(parser));
            else if (name.equals("ClassScheduleID")) classScheduleId = parseInteger(readText(parser));
            else if (name.equals("StartDateTime")) start = parseDate(readText(parser));
            else skip(parser);
        }
        return new ClassData(id, classScheduleId, start);
    }
}
