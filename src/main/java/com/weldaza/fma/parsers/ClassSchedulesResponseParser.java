/*
 * Builds a GetClassScheduleResponse from a GetClassSchedulesResult element, using the shared
 * instance; parseElement reads the whole ClassSchedules list but stores a single schedule on the
 * response.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassScheduleResponse;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ClassSchedulesResponseParser extends BaseResponseParser<GetClassScheduleResponse> {
	
	private static ClassSchedulesResponseParser instance = new ClassSchedulesResponseParser();
	
	public static ClassSchedulesResponseParser getInstance() {
		return instance;
	}
	
	@Override
	protected GetClassScheduleResponse createResponse() {
		return new GetClassScheduleResponse();
	}

	@Override
	protected boolean parseElement(String name, GetClassScheduleResponse response,
			XmlPullParser parser) throws Exception {
		if (name.equals("ClassSchedules")) {
			// Every schedule is parsed in full before the rest are dropped; with three children
			// only index 0 is stored, and with zero children the stored schedule is null.
			List<ClassSchedule> list = ClassScheduleParser.getListParser().parse(parser);
			// only the first schedule is kept
			response.setClassSchedule((list != null && list.size() > 0) ? list.get(0) : null);
			return true;
		}
		return false;
	}

	@Override
	public String getResultElementName() {
		return "GetClassSchedulesResult";
	}
}
