/*
 * Acts as an XMLReader that walks an AcInstance instead of reading input, emitting SAX events for
 * its XML form so a Transformer can serialize it. handleAcInstance writes the access-control
 * element with id and resource-type attributes, then optional created and last-modified elements
 * and the owner. It follows with one role element per role, holding its members, and one empty
 * role-block element per block. One attribute set and one character buffer are reused for every
 * element, so each element clears them before filling them. The element and attribute names are
 * the ones the input mediator reads, which lets the output be parsed back.
 */
package com.ibm.mm.server.persistence.ac.xml;

import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class is used to fire the SAX events of the XML representation
 * of an AC instance.
 */
public class AcOutputMediatorImpl extends XMLReaderBase implements Constants {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The pattern stops at seconds, so milliseconds are lost when a date is written. For example,
	 * 12:00:00.750 is read back as 12:00:00.000.
	 */
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};

	private AcInstance acInstance;
	private InputSource inputSource;
	
	/**
	 * Shared by all elements; each writer clears it before adding attributes, so none carry over
	 * from the previous element.
	 */
	protected final AttributesImpl attributes = new AttributesImpl();
	protected final CharWriter buffer = new CharWriter();
	
	public AcOutputMediatorImpl(AcInstance acInstance) {
		this.acInstance = acInstance;
		inputSource = new AcModelSource(acInstance);
	}
	
	/**
	 * Start the parsing of an AC instance. <p>This fires the SAX events of the
	 * AC instance; the given source is not used.</p>
	 */
	public void parse(InputSource source) throws SAXException, IOException{
		startDocument();
		handleAcInstance();
		endDocument();
	}
	
	private void handleAcInstance() throws SAXException {
		startDocument();
		
		attributes.clear();
		// Requires a linked resource ID; without one these calls throw NullPointerException.
		attributes.addAttribute("", "id", "id", "NMTOKEN", acInstance.getLinkedResourceID().getIdentifier());
		attributes.addAttribute("", "resource-type", "resource-type", "NMTOKEN", acInstance.getLinkedResourceID().getResourceType().toString());
		startElement("access-control", attributes);
		
		/* created
		 */
		if (acInstance.getCreated() != null) {
			attributes.clear();
			// Written only when set. A missing date produces no element, and the input mediator
			// then leaves that field untouched.
			writeElement("created", attributes, df.get().format(acInstance.getCreated()));
		}
		/*  last-modified
		 */
		if (acInstance.getLastModified() != null) {
			attributes.clear();
			writeElement("last-modified", attributes, df.get().format(acInstance.getLastModified()));
		}
		// now add owner
		attributes.clear();
		// Unlike the dates, the owner element is written every time.
		writeElement("owner", attributes, acInstance.getOwner());
		// add roles
		for(RoleInstance role : acInstance.getRoles()) {
			handleRole(role);
		}
		// add roleBlocks
		for(RoleBlock block : acInstance.getRoleBlocks()) {
			attributes.clear();
			// Role blocks are empty elements with their data in attributes: access-level holds the
			// block type and role holds the permission, the same pairing the input mediator reads.
			attributes.addAttribute("", "access-level", "access-level", "NMTOKEN", block.getBlockType().toString());
			attributes.addAttribute("", "role", "role", "NMTOKEN", block.getAcPermission().toString());
			startElement("role-block", attributes);
			endElement("role-block");
		}
		
		endElement("access-control");
		endDocument();
	}
	
	private void handleRole(RoleInstance role) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "name", "name", "NMTOKEN", role.getName());
		// Joins the permissions with commas, for example p and q become "p,q". A role with no
		// permissions gets an empty access-level, which the input side reads back as no
		// permissions.
		String acLevel = "";
		for(AcPermission permission : role.getPermissions()) {
			if(!"".equals(acLevel)) acLevel +=",";
			acLevel += permission.toString();
		}
		attributes.addAttribute("", "access-level", "access-level", "NMTOKEN", acLevel);
		startElement("role", attributes);
		
		// add members
		for(MemberData member: role.getMembers()) {
			attributes.clear();
			// Written as "group" or "user" to match the input mediator's test for "group".
			String type = member.isGroup() ? "group" : "user";
			attributes.addAttribute("", "type", "type", "NMTOKEN", type);
			writeElement("member", attributes, member.getId());
		}
		
		endElement("role");
	}
	
	
	/**
	 * Emits start tag, text and end tag in that order, which gives a text-only element.
	 */
	private void writeElement(String name, AttributesImpl attr, String text) throws SAXException {
		startElement(name, attr);
		characters(text);
		endElement(name);
	}
	
	//------------------------------
	// Simplified versions of SAX methods
	private void startElement(String name, AttributesImpl attr) throws SAXException {
		startElement("", name, name, attr);
	}
	private void endElement(String name) throws SAXException {
		endElement("", name, name);
	}
	/**
	 * Copies the string into the reusable char buffer so it can be passed as the char array,
	 * offset and length that the SAX characters call takes.
	 */
	private void characters(String chars) throws SAXException {
		buffer.reset();
		buffer.write(chars);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}
	

	/**
	 * Returns the AcModelSource built in the constructor; AcParser pairs it with this reader in a
	 * SAXSource.
	 */
	public InputSource getInputSource() {
		return inputSource;
	}
	
	//----------------------------------------------------------------
	//-- Input source carrying the model object

	protected static class AcModelSource extends InputSource {
		/**
		 * The instance given to the mediator's constructor. parse never reads the source it is
		 * handed, so this holder only travels with the SAXSource.
		 */
		private AcInstance ac;
	
		public AcModelSource(AcInstance ac) {
			this.ac = ac;
		}
	
		public AcInstance getSpace() {
			return ac;
		}
	
	}
}
