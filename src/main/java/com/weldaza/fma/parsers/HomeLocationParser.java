/*
 * Parses a HomeLocation element with LocationParser's field mapping, changing only the tag name
 * required at both ends.
 */
package com.weldaza.fma.parsers;

public class HomeLocationParser extends LocationParser {

    private static HomeLocationParser instance = new HomeLocationParser();

    public static LocationParser getInstance() {
        return instance;
    }

    @Override
    protected String getElementName() {
        return "HomeLocation";
    }
}
