/*
 * Wraps the parsed date of one element's text in a Time; getListParser builds the list parser for
 * many such elements.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Time;

import org.xmlpull.v1.XmlPullParser;

/** Reads one open start time (a dateTime element). */
public class SessionTimeParser extends BaseElementParser<Time> {

    private static SessionTimeParser instance = new SessionTimeParser();

    public static ListParser<Time> getListParser() {
        return new ListParser<Time>(instance);
    }

    @Override
    public Time parse(XmlPullParser parser) throws Exception {
        // An empty element gives a Time with a null date.
        return new Time(parseDate(readText(parser)));
    }
}
