/*
 * Reads a ClientCreditCard element into a ClientCreditCard, storing every recognised child as
 * plain text and skipping the rest; it is reached through the shared instance, for example from
 * ClientParser.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

public class CreditCardParser extends BaseElementParser<ClientCreditCard> { 
	private static CreditCardParser instance = new CreditCardParser();
	
	public static CreditCardParser getInstance() { 
		return instance;
	}
	
	@Override
	public ClientCreditCard parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, "ClientCreditCard");

		ClientCreditCard creditCard = new ClientCreditCard();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if (name.equals("CardType")) { 
				creditCard.setCardType(readText(parser));
			} else if (name.equals("LastFour")) {
				creditCard.setLastFour(readText(parser));
			} else if (name.equals("CardHolder")) {
				creditCard.setCardHolder(readText(parser));
			} else if (name.equals("ExpMonth")) { 
				// Expiry month and year are kept as strings, so no range or numeric checks are
				// applied here.
				creditCard.setExpMonth(readText(parser));
			} else if (name.equals("ExpYear")) { 
				creditCard.setExpYear(readText(parser));
			} else if (name.equals("Address")) {
				creditCard.setAddress(readText(parser));
			} else if (name.equals("PostalCode")) {
				creditCard.setPostalCode(readText(parser));
			} else { 
				skip(parser);
			} 
		}
		// Confirms the loop stopped on the card's own closing tag, not another element's.
		parser.require(XmlPullParser.END_TAG, null, "ClientCreditCard");
		return creditCard;
	} 
}
