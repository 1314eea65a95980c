/*
 * Holds one business site's settings as the back-end's XML row gives them, filled through setters
 * and read through the getters. Most fields are plain stored values, but two are derived. The
 * studio locale comes from the country code, and the region-currency flag is turned from the
 * back-end's number into a boolean when it is set. The object holds no defaults beyond Java's:
 * false, 0 and null until a setter runs.
 */
package com.weldaza.fma.model;

/**
 * A business site's settings: its master location and its country.
 */
public class LocationMBOSettings {
    /**
     * The id of the site's master location; 0 until set.
     */
    private int masterLocationId;
    /**
     * Country code from the back-end; null until set, which getStudioLocale treats as US.
     */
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
        // Language is fixed at English and only the country varies: code "GB" gives en_GB, and a
        // null code gives en_US. The code is passed through without checking, so an unknown value
        // still yields a Locale.
        return new java.util.Locale("en", studioCountryCode == null ? "US" : studioCountryCode);
    }

    /** Whether prices are written in the studio region's format rather than the phone's. */
    public boolean getUseRegionCurrency() {
        return useRegionCurrency;
    }

    // The rest of the settings that the back-end's XML row gives.
    private boolean autoEmail;
    private boolean useResources;
    private boolean useResourcesAppt;
    private boolean useOnlineStore;
    private boolean useClientPhotos;
    private boolean apptVariableEndTime;
    private boolean apptRequireResource;
    private boolean apptEnableSmartBooking;
    private boolean apptStartByBookTime;
    private boolean showFullTrnName;
    private boolean showLiability;
    private boolean allowSignup;
    private boolean useStates;
    private boolean useClientPhotos1;
    private boolean useOnlineStore1;
    private boolean enableOnlineStore;
    private boolean enableFacebookLogin;
    /**
     * getStudioLocale builds its Locale from studioCountryCode, not from this field.
     */
    private String studioLocale;
    /**
     * The offsets are kept as the row's strings; nothing in this class parses or converts them.
     */
    private String timeZoneOffset;
    private String timeZoneOffsetMin;
    private String displayTimeOffset;
    /**
     * A separate country code from studioCountryCode; getStudioLocale reads only the studio one.
     */
    private String locationCountryCode;

    /**
     * Each setter below stores its argument unchanged; setUseRegionCurrency at the end is the one
     * that converts.
     */
    public void setAutoEmail(boolean autoEmail) {
        this.autoEmail = autoEmail;
    }

    public void setUseResources(boolean useResources) {
        this.useResources = useResources;
    }

    public void setUseResourcesAppt(boolean useResourcesAppt) {
        this.useResourcesAppt = useResourcesAppt;
    }

    public void setUseOnlineStore(boolean useOnlineStore) {
        this.useOnlineStore = useOnlineStore;
    }

    public void setUseClientPhotos(boolean useClientPhotos) {
        this.useClientPhotos = useClientPhotos;
    }

    public void setApptVariableEndTime(boolean apptVariableEndTime) {
        this.apptVariableEndTime = apptVariableEndTime;
    }

    public void setApptRequireResource(boolean apptRequireResource) {
        this.apptRequireResource = apptRequireResource;
    }

    public void setApptEnableSmartBooking(boolean apptEnableSmartBooking) {
        this.apptEnableSmartBooking = apptEnableSmartBooking;
    }

    public void setApptStartByBookTime(boolean apptStartByBookTime) {
        this.apptStartByBookTime = apptStartByBookTime;
    }

    public void setShowFullTrnName(boolean showFullTrnName) {
        this.showFullTrnName = showFullTrnName;
    }

    public void setShowLiability(boolean showLiability) {
        this.showLiability = showLiability;
    }

    public void setAllowSignup(boolean allowSignup) {
        this.allowSignup = allowSignup;
    }

    public void setUseStates(boolean useStates) {
        this.useStates = useStates;
    }

    public void setUseClientPhotos1(boolean useClientPhotos1) {
        this.useClientPhotos1 = useClientPhotos1;
    }

    public void setUseOnlineStore1(boolean useOnlineStore1) {
        this.useOnlineStore1 = useOnlineStore1;
    }

    public void setEnableOnlineStore(boolean enableOnlineStore) {
        this.enableOnlineStore = enableOnlineStore;
    }

    public void setEnableFacebookLogin(boolean enableFacebookLogin) {
        this.enableFacebookLogin = enableFacebookLogin;
    }

    public void setStudioLocale(String studioLocale) {
        this.studioLocale = studioLocale;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setTimeZoneOffsetMin(String timeZoneOffsetMin) {
        this.timeZoneOffsetMin = timeZoneOffsetMin;
    }

    public void setDisplayTimeOffset(String displayTimeOffset) {
        this.displayTimeOffset = displayTimeOffset;
    }

    public void setLocationCountryCode(String locationCountryCode) {
        this.locationCountryCode = locationCountryCode;
    }

    /**
     * Backs getApptDirectConfirm: true books at once, false leaves the appointment for the studio
     * to confirm.
     */
    public void setApptDirectConfirm(boolean apptDirectConfirm) {
        this.apptDirectConfirm = apptDirectConfirm;
    }

    public void setSubsInRed(boolean subsInRed) {
        this.subsInRed = subsInRed;
    }

    /**
     * Null is allowed and makes getStudioLocale fall back to US.
     */
    public void setStudioCountryCode(String studioCountryCode) {
        this.studioCountryCode = studioCountryCode;
    }

    /** The back-end gives 1 for the region's currency format, 0 for the phone's. */
    public void setUseRegionCurrency(Integer useRegionCurrency) {
        // The null check runs first, since comparing a null Integer with 0 would unbox it and
        // throw. So null and 0 give false, and 1 or any other non-zero value gives true.
        this.useRegionCurrency = useRegionCurrency != null && useRegionCurrency != 0;
    }
}
