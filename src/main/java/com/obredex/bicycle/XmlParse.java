/*
 * SAX handler that builds one station per station element and appends it to the list passed to the
 * constructor when that element closes. startElement creates the station and reads its id from the
 * element's first attribute. characters fills the field named by the current child tag. A list
 * must be supplied, because the no-argument constructor leaves it null.
 */
package com.obredex.bicycle;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParse  extends DefaultHandler {
	private station TempStation;
	private String currentTag;
	/** The text of the current element, which the parser may deliver in several pieces. */
	private StringBuilder tagText = new StringBuilder();
	private List<station> listStation=null;
	public XmlParse(){
		
	}
	public XmlParse(List<station> liststation){
	this.listStation=liststation;
	
	}
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Clearing the tag stops whitespace between elements from being written into the last
		// field read.
		this.currentTag="";
		if("station".equals(localName)){
			listStation.add(TempStation);
		}
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
	
		tagText.append(ch, start, length);
		if("name".equals(this.currentTag)){
		// Each chunk re-sets the field from all text gathered so far, so the last call leaves the
		// complete value; numeric fields parse the partial text too.
		TempStation.setStation_name(tagText.toString());
		}else if("lat".equals(this.currentTag)){
			TempStation.setStation_lat(Float.parseFloat(tagText.toString()));
			
		}else if("lng".equals(this.currentTag)){
			TempStation.setStation_lng(Float.parseFloat(tagText.toString()));
			
		}else if("capacity".equals(this.currentTag)){
			TempStation.setStation_capacity(Integer.parseInt(tagText.toString()));
			
		}else if("availBike".equals(this.currentTag)){
			TempStation.setStation_availbicycle(Integer.parseInt(tagText.toString()));
		
		}else if("address".equals(this.currentTag)){
			TempStation.setStation_address(tagText.toString());
		
		}
		
		super.characters(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.currentTag=localName;
		// Text is reset for each element so one field's value never carries into the next.
		tagText.setLength(0);
		if("station".equals(localName)){
			TempStation=new station();
			TempStation.setStation_id(Integer.parseInt(attributes.getValue(0)));
				
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

}
