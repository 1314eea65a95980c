/*
 * Builds a GetVisitsResponse from a GetClientVisitsResult element, reading the Visits list and
 * removing repeated entries before storing it.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.GetVisitsResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class VisitsResponseParser extends BaseResponseParser<GetVisitsResponse> {

	@Override
	protected GetVisitsResponse createResponse() {
		return new GetVisitsResponse();
	}

	@Override
	protected boolean parseElement(String name, GetVisitsResponse response,
			XmlPullParser parser) throws Exception {
		if (name.equals("Visits")) {
			List visits = VisitParser.getListParser().parse(parser);
			// removes duplicate visits
			Set setVisits = new HashSet<>(visits);
			// Duplicates are judged by the visit type's equals and hashCode, and refilling from a
			// HashSet means the list no longer follows document order.
			visits.clear();
			visits.addAll(setVisits);
			response.setVisits(visits);
			return true;
		}
		return false;
	}

	@Override
	public String getResultElementName() {
		return "GetClientVisitsResult";
	}
}
