/*
 * Adapts a single-element parser into one that reads a run of sibling elements into a list.
 */
package com.weldaza.fma.parsers;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ListParser<T> implements ElementParser<List<T>> { 
	
	private ElementParser<T> elementParser;
	
	public ListParser(ElementParser<T> elementParser) {
		super(); 
		this.elementParser = elementParser;
	}
	public static <T> List<T> parseList(XmlPullParser xmlPullParser, ElementParser<T> parser) 
			throws Exception {
		
		List<T> list = new ArrayList<T>();
		
		// Each child start tag is passed to the element parser, which must consume through its end
		// tag; an empty container yields an empty list, never null.
		while(xmlPullParser.nextTag() == XmlPullParser.START_TAG) { 
			list.add(parser.parse(xmlPullParser));
		}
		return list;
	} 

	@Override
	public List<T> parse(XmlPullParser xmlPullParser) throws Exception {
		return ListParser.parseList(xmlPullParser, this.elementParser);
	}
}
