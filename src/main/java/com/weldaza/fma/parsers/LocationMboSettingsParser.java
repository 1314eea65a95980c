/*
 * Reads one Row element of location settings into a LocationMBOSettings object. Most children are
 * flags converted with parseBoolean, UseRegionCurrency is parsed as an integer, and locale,
 * country code and time-offset values are kept as text. Unknown children are skipped;
 * getListParser wraps the shared instance so a container of Row elements becomes a list.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

public class LocationMboSettingsParser extends BaseElementParser<LocationMBOSettings> {

    private static LocationMboSettingsParser instance = new LocationMboSettingsParser();

    /**
     * The settings arrive as generic Row elements, so this name is required at both the opening
     * and closing tag.
     */
    protected String getElementName() {
        return "Row";
    }

    /**
     * A new ListParser is created on every call, each delegating to the same instance.
     */
    public static ListParser<LocationMBOSettings> getListParser() {
        return new ListParser<LocationMBOSettings>(instance);
    }

    @Override
    public LocationMBOSettings parse(XmlPullParser parser) throws Exception {
        // Throws if the parser is not on a Row start tag, so callers must position it there first.
        parser.require(XmlPullParser.START_TAG, null, getElementName());

        LocationMBOSettings settings = new LocationMBOSettings();

        // The children may appear in any order; each branch reads exactly one child before nextTag
        // looks for the next.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("AutoEmail")) {
                settings.setAutoEmail(parseBoolean(readText(parser)));
            } else if (name.equals("UseResources")) {
                settings.setUseResources(parseBoolean(readText(parser)));
            } else if (name.equals("UseResourcesAppt")) {
                settings.setUseResourcesAppt(parseBoolean(readText(parser)));
            } else if (name.equals("StudioLocale")) {
                settings.setStudioLocale(readText(parser));
            } else if (name.equals("TimeZoneOffset")) {
                settings.setTimeZoneOffset(readText(parser));
            } else if (name.equals("TimeZoneOffsetMin")) {
                settings.setTimeZoneOffsetMin(readText(parser));
            } else if (name.equals("DisplayTimeOffset")) {
                settings.setDisplayTimeOffset(readText(parser));
            } else if (name.equals("UseOnlineStore")) {
                settings.setUseOnlineStore(parseBoolean(readText(parser)));
            } else if (name.equals("UseClientPhotos")) {
                settings.setUseClientPhotos(parseBoolean(readText(parser)));
            } else if (name.equals("StudioCountryCode")) {
                settings.setStudioCountryCode(readText(parser));
            } else if (name.equals("LocationCountryCode")) {
                settings.setLocationCountryCode(readText(parser));
            } else if (name.equals("UseRegionCurrency")) {
                settings.setUseRegionCurrency(parseInteger(readText(parser)));
            } else if (name.equals("ApptVariableEndTime")) {
                settings.setApptVariableEndTime(parseBoolean(readText(parser)));
            } else if (name.equals("ApptDirectConfirm")) {
                settings.setApptDirectConfirm(parseBoolean(readText(parser)));
            } else if (name.equals("ApptRequireResource")) {
                settings.setApptRequireResource(parseBoolean(readText(parser)));
            } else if (name.equals("ApptEnableSmartBooking")) {
                settings.setApptEnableSmartBooking(parseBoolean(readText(parser)));
            } else if (name.equals("ApptStartByBookTime")) {
                settings.setApptStartByBookTime(parseBoolean(readText(parser)));
            } else if (name.equals("ShowFullTrnName")) {
                settings.setShowFullTrnName(parseBoolean(readText(parser)));
            } else if (name.equals("ShowLiability")) {
                settings.setShowLiability(parseBoolean(readText(parser)));
            } else if (name.equals("AllowSignup")) {
                settings.setAllowSignup(parseBoolean(readText(parser)));
            } else if (name.equals("UseStates")) {
                settings.setUseStates(parseBoolean(readText(parser)));
            } else if (name.equals("UseClientPhotos1")) {
                settings.setUseClientPhotos1(parseBoolean(readText(parser)));
            } else if (name.equals("UseOnlineStore1")) {
                settings.setUseOnlineStore1(parseBoolean(readText(parser)));
            } else if (name.equals("EnableOnlineStore")) {
                settings.setEnableOnlineStore(parseBoolean(readText(parser)));
            } else if (name.equals("EnableFacebookLogin")) {
                settings.setEnableFacebookLogin(parseBoolean(readText(parser)));
            } else if (name.equals("SubsInRed")) {
                settings.setSubsInRed(parseBoolean(readText(parser)));
            } else {
                skip(parser);
            }
        }

        // After the loop the parser must be on the Row end tag; otherwise require throws.
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return settings;
    }
}
