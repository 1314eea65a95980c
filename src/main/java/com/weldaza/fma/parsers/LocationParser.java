/*
 * Reads a location element into a Location, matching each child by name and converting it to an
 * integer, double, boolean or text. The opening and closing tag name comes from getElementName,
 * which HomeLocationParser overrides, so one mapping serves both tag names. getListParser wraps
 * the shared instance for containers of Location elements.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

public class LocationParser extends BaseElementParser<Location> {

	private static LocationParser instance = new LocationParser();
	
	public static ListParser<Location> getListParser() {
		return new ListParser<Location>(instance);
	}
	
	public static LocationParser getInstance() {
		return instance;
	}
	
	/**
	 * Overridden by subclasses to require a different tag; both require calls use it.
	 */
	protected String getElementName() {
		return "Location";
	}

	@Override
	public Location parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, getElementName());
		Location location = new Location();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
        	String name = parser.getName();
        	// ID, SiteID, FacilitySquareFeet and TreatmentRooms all go through parseInteger.
        	if (name.equals("ID")) { 
        		location.setId(parseInteger(readText(parser)));
        	} else if (name.equals("SiteID")) { 
        		location.setSiteId(parseInteger(readText(parser)));
        	} else if (name.equals("BusinessDescription")) { 
        		location.setBusinessDescription(readText(parser));
        	} else if (name.equals("FacilitySquareFeet")) { 
        		location.setFacilitySquareFeet(parseInteger(readText(parser)));
        	} else if (name.equals("TreatmentRooms")) { 
        		location.setTreatmentRooms(parseInteger(readText(parser)));
        	} else if (name.equals("HasClasses")) { 
        		location.setHasClasses(parseBoolean(readText(parser)));
        	} else if (name.equals("Name")) { 
        		location.setName(readText(parser));
        	} else if (name.equals("Address")) {  
        		location.setAddress(readText(parser));
        	} else if (name.equals("Address2")) { 
        		location.setAddress2(readText(parser));
        	} else if (name.equals("Phone")) { 
        		location.setPhone(readText(parser));
        	} else if (name.equals("City")) { 
        		location.setCity(readText(parser));
        	} else if (name.equals("StateProvCode")) { 
        		location.setStateProvCode(readText(parser));
        	} else if (name.equals("PostalCode")) { 
        		location.setPostalCode(readText(parser));
        	} else if (name.equals("Latitude")) { 
        		location.setLatitude(parseDouble(readText(parser)));
        	} else if (name.equals("Longitude")) { 
        		location.setLongitude(parseDouble(readText(parser)));
        	} else if (name.equals("Description")) { 
        		location.setDescription(readText(parser));
        	} else {
        		skip(parser);
        	} 
        }
        // Checks that the closing tag matches getElementName, so a HomeLocation element must end
        // with HomeLocation.
        parser.require(XmlPullParser.END_TAG, null, getElementName());
		return location;
	}
}
