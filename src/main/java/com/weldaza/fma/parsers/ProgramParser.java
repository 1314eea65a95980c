/*
 * Reads a Program element into a Program through its setters, keeping ID and Name and skipping
 * other children. getInstance returns the one shared instance.
 */
package com.weldaza.fma.parsers;

import com.weldaza.fma.model.Program;

import org.xmlpull.v1.XmlPullParser;

/** Reads a Program element: ID and Name. */
public class ProgramParser extends BaseElementParser<Program> {

    private static ProgramParser instance = new ProgramParser();

    public static ProgramParser getInstance() {
        return instance;
    }

    @Override
    public Program parse(XmlPullParser parser) throws Exception {
        // Fails unless the parser stands on a Program start tag; any child that is absent leaves
        // the Program's own default.
        parser.require(XmlPullParser.START_TAG, null, "Program");
        Program program = new Program();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("ID")) program.setId(parseInteger(readText(parser)));
            else if (parser.getName().equals("Name")) program.setName(readText(parser));
            else skip(parser);
        }
        return program;
    }
}
