/*
 * Reads one client element into a Client, comparing each child name against a fixed chain of known
 * names and storing its text, or a parsed boolean, double or nested object. Nested credit card and
 * home location data are delegated to the CreditCardParser and HomeLocationParser singletons, and
 * unknown children are skipped. The tag checked at both ends comes from getElementName, so a
 * subclass can reuse the mapping under another tag name, as HomeLocationParser does for
 * LocationParser.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Client;

import org.xmlpull.v1.XmlPullParser;

public class ClientParser extends BaseElementParser<Client> {

	private static ClientParser instance = new ClientParser();
	
	public static ListParser<Client> getListParser() { 
		return new ListParser<Client>(instance);
	}
	
	public static ClientParser getInstance() { 
		return instance;
	}
	
	/**
	 * Used by both require calls in parse; overriding it changes the expected opening and closing
	 * tag together.
	 */
	protected String getElementName() { 
		return "Client"; 
	} 
	
	@Override
	public Client parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, getElementName()); 
		Client client = new Client(); 

		// Each pass handles one direct child; the loop stops at the client's own end tag, which
		// the final require then checks.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if (name.equals("ID")) {
				// The client ID is kept as text, unlike the integer IDs in the location and
				// schedule parsers.
				client.setId(readText(parser));
			} else if (name.equals("FirstName")) {
				client.setFirstName(readText(parser));
			} else if (name.equals("LastName")) {
				client.setLastName(readText(parser));
			} else if (name.equals("Action")) { 
				client.setAction(readText(parser));
			} else if (name.equals("IsProspect")) { 
				client.setProspect(parseBoolean(readText(parser)));
			} else if (name.equals("Messages")) { 
				// Messages is a list of string child elements.
				client.setMessages(readTextList(parser, "string"));
			} else if (name.equals("MiddleName")) { 
				client.setMiddleName(readText(parser));
			} else if (name.equals("AddressLine1")) { 
				client.setAddressLine1(readText(parser));
			} else if (name.equals("AddressLine2")) { 
				client.setAddressLine2(readText(parser));
			} else if (name.equals("City")) { 
				client.setCity(readText(parser));
			} else if (name.equals("State")) { 
				client.setState(readText(parser));
			} else if (name.equals("Country")) {  
				client.setCountry(readText(parser));
			} else if (name.equals("PostalCode")) { 
				client.setPostalCode(readText(parser));
			} else if (name.equals("Email")) { 
				client.setEmail(readText(parser));
			} else if (name.equals("Gender")) { 
				client.setGender(readText(parser));
			} else if (name.equals("MobilePhone")) { 
				client.setMobilePhone(readText(parser));
			} else if (name.equals("HomePhone")) { 
				client.setHomePhone(readText(parser));
			} else if (name.equals("WorkPhone")) { 
				client.setWorkPhone(readText(parser));
			} else if (name.equals("EmailOptIn")) { 
				client.setEmailOptIn(readText(parser));
			} else if (name.equals("PhotoURL")) { 
				client.setPhotoURL(readText(parser));
			} else if (name.equals("Username")) { 
				client.setUsername(readText(parser));
			} else if (name.equals("Password")) { 
				client.setPassword(readText(parser));
			} else if (name.equals("ReferredBy")) { 
				client.setReferredBy(readText(parser));
			} else if (name.equals("BirthDate")) { 
				// BirthDate is stored as raw text rather than through parseDate.
				client.setBirthDate(readText(parser));
			} else if (name.equals("EmergencyContactInfoName")) { 
				client.setEmergencyContactInfoName(readText(parser));
			} else if (name.equals("EmergencyContactInfoPhone")) {  
				client.setEmergencyContactInfoPhone(readText(parser));
			} else if (name.equals("EmergencyContactInfoEmail")) { 
				client.setEmergencyContactInfoEmail(readText(parser));
			} else if (name.equals("EmergencyContactInfoRelationship")) { 
				client.setEmergencyContactInfoRelationship(readText(parser));
			} else if (name.equals("AccountBalance")) { 
				// AccountBalance goes through parseDouble, so the balance is held as a
				// floating-point number.
				client.setAccountBalance(parseDouble(readText(parser)));
			} else if (name.equals("ClientCreditCard")) {  
				client.setClientCreditCard(CreditCardParser.getInstance().parse(parser));
			} else if (name.equals("Inactive")) { 
				client.setInactive(parseBoolean(readText(parser)));
			} else if (name.equals("HomeLocation")) { 
				// HomeLocationParser requires a HomeLocation tag, matching this child's name; the
				// plain LocationParser would reject it.
				client.setHomeLocation(HomeLocationParser.getInstance().parse(parser));
			}else if (name.equals("LiabilityRelease")) { 
				client.setLiabilityRelease(readText(parser));
			}else {
				skip(parser);
			} 
		} 
		parser.require(XmlPullParser.END_TAG, null, getElementName()); 
		return client;
	}
}
