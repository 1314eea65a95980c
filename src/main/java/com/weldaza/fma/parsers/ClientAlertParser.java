/*
 * Reads one client alert into a ClientAlert, taking ID, ClientID and Message and skipping other
 * children. Unlike the other element parsers here, it does not check the start tag's name, so it
 * accepts whatever element the list parser hands it.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClientAlert;

import org.xmlpull.v1.XmlPullParser;

/** Reads one result row of a client alert: ID, ClientID and Message. */
public class ClientAlertParser extends BaseElementParser<ClientAlert> {

    private static ClientAlertParser instance = new ClientAlertParser();

    public static ListParser<ClientAlert> getListParser() {
        return new ListParser<ClientAlert>(instance);
    }

    @Override
    public ClientAlert parse(XmlPullParser parser) throws Exception {
        // Absent children leave id 0 and the texts null; a ClientID or Message that is present but
        // empty gives an empty string.
        int id = 0;
        String clientId = null;
        String message = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("ID")) {
                id = parseInteger(readText(parser));
            } else if (name.equals("ClientID")) {
                clientId = readText(parser);
            } else if (name.equals("Message")) {
                message = readText(parser);
            } else {
                skip(parser);
            }
        }
        return new ClientAlert(id, clientId, message);
    }
}
