package com.weldaza.fma.parsers;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Reads a back-end XML answer: finds the result element and hands each of its children to {@link #parseElement}. */
public abstract class BaseResponseParser<R> extends BaseElementParser<R> {

    protected abstract R createResponse();

    /** Reads the child element [name] into [response]; false leaves it skipped. */
    protected abstract boolean parseElement(String name, R response, XmlPullParser parser) throws Exception;

    public abstract String getResultElementName();

    /** Parses the whole answer [xml]. */
    public R parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(getResultElementName())) {
                return parse(parser);
            }
        }
        throw new IllegalStateException("no " + getResultElementName() + " in the answer");
    }

    @Override
    public R parse(XmlPullParser parser) throws Exception {
        R response = createResponse();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (!parseElement(parser.getName(), response, parser)) {
                skip(parser);
            }
        }
        return response;
    }
}
