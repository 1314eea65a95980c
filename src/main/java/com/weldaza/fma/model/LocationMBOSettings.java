package com.weldaza.fma.model;

/**
 * A business site's settings: its master location and its country.
 */
public class LocationMBOSettings {
    private int masterLocationId;
    private String studioCountryCode;
    private boolean useRegionCurrency;
    private boolean apptDirectConfirm;

    /** Whether an appointment is booked at once (true) or only requested for the studio to confirm. */
    public boolean getApptDirectConfirm() {
        return apptDirectConfirm;
    }

    private boolean subsInRed;

    /** Whether a substitute instructor's name shows in red. */
    public boolean getSubsInRed() {
        return subsInRed;
    }

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public String getStudioCountryCode() {
        return studioCountryCode;
    }

    /** The studio's country as a locale, for its currency. */
    public java.util.Locale getStudioLocale() {
        return new java.util.Locale("en", studioCountryCode == null ? "US" : studioCountryCode);
    }

    /** Whether prices are written in the studio region's format rather than the phone's. */
    public boolean getUseRegionCurrency() {
        return useRegionCurrency;
    }
}
