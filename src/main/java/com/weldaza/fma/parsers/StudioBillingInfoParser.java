/*
 * Builds a GetStudioBillingInfoRequiredResponse from a FunctionDataXmlResult element, using the
 * shared instance. Its Results child is read as a list of client alerts.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;

import org.xmlpull.v1.XmlPullParser;

public class StudioBillingInfoParser extends BaseResponseParser<GetStudioBillingInfoRequiredResponse> {
	
	private static StudioBillingInfoParser instance = new StudioBillingInfoParser();
	
	public static StudioBillingInfoParser getInstance() {
		return instance; 
	}

	@Override
	protected GetStudioBillingInfoRequiredResponse createResponse() {
		
		return new GetStudioBillingInfoRequiredResponse();
	}

	@Override
	protected boolean parseElement(String name, GetStudioBillingInfoRequiredResponse response,
			XmlPullParser parser) throws Exception {
			// isParsed starts true and becomes false only when the name is not Results, telling
			// the caller nothing was consumed.
			boolean isParsed = true;
			if(name.equals("Results")){
				response.setClientAlerts(ClientAlertParser.getListParser().parse(parser));
			}else{
				isParsed = false;
			}
			return isParsed;
	}

	@Override
	public String getResultElementName() {
		return "FunctionDataXmlResult";
	}


}
