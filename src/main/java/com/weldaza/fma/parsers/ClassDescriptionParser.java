/*
 * Reads one ClassDescription element into a ClassDescription object, walking its children in any
 * order and converting each known one by name. Scalar fields come from the element text, with ID
 * parsed as an integer and LastUpdated as a date, while Program and SessionType are handed to
 * their own singleton parsers. Unknown children are skipped, so extra elements do not stop the
 * loop.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.ClassDescription;

import org.xmlpull.v1.XmlPullParser;

public class ClassDescriptionParser extends BaseElementParser<ClassDescription> {
	
	private static ClassDescriptionParser instance = new ClassDescriptionParser();
	
	public static ClassDescriptionParser getInstance() {
		return instance;
	}
	
	
	@Override
	public ClassDescription parse(XmlPullParser parser) throws Exception {
		parser.require(XmlPullParser.START_TAG, null, "ClassDescription");
		
		ClassDescription description = new ClassDescription();
		
		// The loop ends when nextTag reaches the closing ClassDescription tag; each branch must
		// leave the parser at its child's end tag.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if (name.equals("ID")) {
				description.setId(parseInteger(readText(parser)));
			} else if (name.equals("Name")) {
				description.setName(readText(parser));
			} else if (name.equals("Description")) {
				description.setDescription(readText(parser));
			} else if (name.equals("Prereq")) {
				description.setPrereq(readText(parser));
			} else if (name.equals("Notes")) {
				description.setNotes(readText(parser));
			} else if (name.equals("LastUpdated")) {
				description.setLastUpdated(parseDate(readText(parser)));
			} else if (name.equals("Program")) {
				description.setProgram(ProgramParser.getInstance().parse(parser));
			} else if (name.equals("SessionType")) {
				description.setSessionType(SessionTypeParser.getInstance().parse(parser));
			} else {
				skip(parser);
			}
		}
		
		parser.require(XmlPullParser.END_TAG, null, "ClassDescription");
		
		return description;
	}
}
