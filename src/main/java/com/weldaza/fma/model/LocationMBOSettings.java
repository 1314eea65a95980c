package com.weldaza.fma.model;

/**
 * A business site's settings: its master location and its country.
 */
public class LocationMBOSettings {
    private int masterLocationId;
    private String studioCountryCode;

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public String getStudioCountryCode() {
        return studioCountryCode;
    }
}
