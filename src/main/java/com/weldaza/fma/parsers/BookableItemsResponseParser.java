/*
 * Builds a GetBookableItemsResponse from a GetBookableItemsResult element through one shared
 * instance; createResponse supplies the empty response and parseElement fills it from child
 * elements.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.GetBookableItemsResponse;

import org.xmlpull.v1.XmlPullParser;

public class BookableItemsResponseParser extends BaseResponseParser<GetBookableItemsResponse> {
	
	private static BookableItemsResponseParser instance = new BookableItemsResponseParser();
	
	public static BookableItemsResponseParser getInstance() {
		return instance;
	}

	@Override
	protected GetBookableItemsResponse createResponse() {
		return new GetBookableItemsResponse();
	}

	@Override
	protected boolean parseElement(String name, GetBookableItemsResponse response,
			XmlPullParser parser) throws Exception {
		// ScheduleItems children become a list through a fresh ScheduleItem list parser; true
		// tells the caller the element was read.
		if (name.equals("ScheduleItems")) {
			response.setScheduleItems(ScheduleItemParser.getListParser().parse(parser));
			return true;
		}
		return false;
	}
	

	@Override
	public String getResultElementName() {
		return "GetBookableItemsResult";
	}
}
