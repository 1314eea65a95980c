/*
 * Turns one ClassSchedule element into a ClassSchedule by filling a ClassSchedule.Builder child by
 * child and calling build once the closing tag is confirmed. Day flags and IsAvailable go through
 * parseBoolean, identifiers through parseInteger, and nested staff, location, description, classes
 * and clients through their own parsers. getListParser wraps the single shared instance in a new
 * ListParser on each call.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClassSchedule;

import org.xmlpull.v1.XmlPullParser;

public class ClassScheduleParser extends BaseElementParser<ClassSchedule> {
	
	private static ClassScheduleParser instance = new ClassScheduleParser();

	public static ListParser<ClassSchedule> getListParser() {
		return new ListParser<ClassSchedule>(instance);
	}
	
	@Override
	public ClassSchedule parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, "ClassSchedule");

		// The Builder collects values so children may arrive in any order; a field whose element
		// is absent is never set on the Builder.
		ClassSchedule.Builder builder = new ClassSchedule.Builder();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			switch (name) {
			case "SemesterID":
				builder.setSemesterId(parseInteger(readText(parser)));
				break;
			case "Action":
				builder.setAction(readText(parser));
				break;
			case "ID":
				builder.setId(parseInteger(readText(parser)));
				break;
			case "Messages":
				// Messages holds a list of string child elements, each read as text.
				builder.setMessages(readTextList(parser, "string"));
				break;
			case "DaySunday":
				builder.setDaySunday(parseBoolean(readText(parser)));
				break;
			case "DayMonday":
				builder.setDayMonday(parseBoolean(readText(parser)));
				break;
			case "DayTuesday":
				builder.setDayTuesday(parseBoolean(readText(parser)));
				break;
			case "DayWednesday":
				builder.setDayWednesday(parseBoolean(readText(parser)));
				break;
			case "DayThursday":
				builder.setDayThursday(parseBoolean(readText(parser)));
				break;
			case "DayFriday":
				builder.setDayFriday(parseBoolean(readText(parser)));
				break;
			case "DaySaturday":
				builder.setDaySaturday(parseBoolean(readText(parser)));
				break;
			// Times and dates are stored as raw strings through the String setters; no parsing
			// happens here.
			case "StartTime":
				builder.setStartTimeString(readText(parser));
				break;
			case "EndTime":
				builder.setEndTimeString(readText(parser));
				break;
			case "StartDate":
				builder.setStartDateString(readText(parser));
				break;
			case "EndDate":
				builder.setEndDateString(readText(parser));
				break;
			case "Staff":
				builder.setStaff(StaffParser.getInstance().parse(parser));
				break;
			case "Location":
				builder.setLocation(LocationParser.getInstance().parse(parser));
				break;
			case "ClassDescription":
				builder.setClassDescription(ClassDescriptionParser
						.getInstance().parse(parser));
				break;
			case "Classes":
				builder.setClasses(ClassParser.getListParser().parse(parser));
				break;
			case "Clients":
				builder.setClients(ClientParser.getListParser().parse(parser));
				break;
			case "IsAvailable":
				builder.setAvailable(parseBoolean(readText(parser)));
				break;
			// Any unrecognised child is skipped so the loop stays aligned on sibling tags.
			default:
				skip(parser);
				break;
			}
		}

		parser.require(XmlPullParser.END_TAG, null, "ClassSchedule");

		return builder.build();
	}
}
