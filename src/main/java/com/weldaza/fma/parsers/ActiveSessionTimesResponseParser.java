/*
 * Builds a GetActiveSessionTimesResponse from the element named by getResultElementName, using one
 * shared instance. The base response parser gets the empty response from createResponse and passes
 * child element names to parseElement.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;

import org.xmlpull.v1.XmlPullParser;

public class ActiveSessionTimesResponseParser extends BaseResponseParser<GetActiveSessionTimesResponse> {
	
	private static ActiveSessionTimesResponseParser instance = new ActiveSessionTimesResponseParser();
	
	public static ActiveSessionTimesResponseParser getInstance() {
		return instance;
	}
	
	@Override
	protected GetActiveSessionTimesResponse createResponse() {
		return new GetActiveSessionTimesResponse();
	}

	@Override
	protected boolean parseElement(String name, GetActiveSessionTimesResponse response,
			XmlPullParser parser) throws Exception {
		// Only Times is consumed here; returning false for any other name means nothing was read
		// from the parser.
		if (name.equals("Times")) {
			response.setTimes(SessionTimeParser.getListParser().parse(parser));
			return true;
		}
		return false;
	}

	@Override
	public String getResultElementName() {
		return "GetActiveSessionTimesResult";
	}
}
