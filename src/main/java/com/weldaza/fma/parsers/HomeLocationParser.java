package com.weldaza.fma.parsers;

public class HomeLocationParser extends LocationParser {

    private static HomeLocationParser instance2 = new HomeLocationParser();

    public static LocationParser getInstance() {
        return instance2;
    }

    @Override
    protected String getElementName() {
        return "HomeLocation";
    }
}
