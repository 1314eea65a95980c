/*
 * Gives the element parsers shared pull-parser helpers that read a leaf element's text, collect
 * repeated text children, skip a whole subtree, and turn text into nullable numbers, booleans and
 * dates. Each reading helper starts on a start tag and ends on the matching end tag, which the
 * subclasses' nextTag loops rely on.
 */
package com.weldaza.fma.parsers;

import com.galrelor.connect.utils.date.DateParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** An element parser with the readers of the back-end's XML values: text, numbers, booleans, dates, skipped elements. */
public abstract class BaseElementParser<T> implements ElementParser<T> {

    /**
     * For an empty element the first next() already lands on the end tag, so the method returns an
     * empty string and does not move further.
     */
    protected String readText(XmlPullParser parser) throws Exception {
        String text = "";
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        return text;
    }

    protected List<String> readTextList(XmlPullParser parser, String element) throws Exception {
        List<String> list = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals(element)) {
                list.add(readText(parser));
            } else {
                skip(parser);
            }
        }
        return list;
    }

    /**
     * Counts depth from the current start tag: for <a><b/></a> depth goes 1, 2, 1, 0 and the loop
     * stops on </a>.
     */
    protected void skip(XmlPullParser parser) throws Exception {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.START_TAG) depth++;
        }
    }

    /**
     * Empty text gives null; other text is trimmed first, so " 42 " gives 42.
     */
    protected Integer parseInteger(String text) {
        return text == null || text.isEmpty() ? null : Integer.valueOf(text.trim());
    }

    protected Double parseDouble(String text) {
        return text == null || text.isEmpty() ? null : Double.valueOf(text.trim());
    }

    /**
     * Missing text gives false; only "true", in any letter case, gives true.
     */
    protected boolean parseBoolean(String text) {
        return text != null && Boolean.parseBoolean(text.trim());
    }

    /**
     * Empty text gives null instead of a date parse error.
     */
    protected Date parseDate(String text) throws java.text.ParseException {
        return text == null || text.isEmpty() ? null : DateParser.INSTANCE.parseDate(text.trim());
    }
}
