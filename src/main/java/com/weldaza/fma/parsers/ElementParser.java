package com.weldaza.fma.parsers;

import org.xmlpull.v1.XmlPullParser;

/** Reads one XML element (the parser stands on its start tag) into a value. */
public interface ElementParser<T> {
    T parse(XmlPullParser parser) throws Exception;
}
