/*
 * SAX content handler that fills a given AcInstance from access-control XML as parse events
 * arrive. startElement reads attributes: the access-control element sets the linked resource ID,
 * and each role element creates a role, parses its comma-separated access levels and adds the role
 * at once. Role-block elements create role blocks, and member elements remember their type. Text
 * goes into one shared buffer that each start tag clears and each end tag stops filling, so
 * endElement sees only the text of the element just closed and uses it to set the owner, members
 * and dates. currentRole and currentType carry state from start to end tags, so member elements
 * must sit inside a role.
 */
package com.ibm.mm.server.persistence.ac.xml;

import com.ibm.mashups.ResourceType;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.server.persistence.TypedObjectIDImpl;
import com.ibm.mm.server.persistence.ac.RoleInstanceImpl;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to interpret the access control XML and load it
 * into an AcInstance.
 */
public class AcInputMediatorImpl extends DefaultHandler implements Constants {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own copy. The pattern and
	 * locale match those the output mediator writes with, which lets stored dates parse back.
	 */
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};

	private final StringWriter buffer = new StringWriter();
	/**
	 * Non-null only between a start tag and the next end tag, so character data outside that
	 * window is dropped.
	 */
	private StringWriter out; // where the text is delivered

	private final AcInstance acInstance;
	RoleInstance currentRole;
	String currentType;

	public AcInputMediatorImpl(AcInstance ac) {
		this.acInstance = ac;
	}

	public void startDocument() throws SAXException {
		out = null;
	}

	/**
	 * A parser may deliver one element's text in several calls; each call appends to the buffer.
	 */
	public void characters(char[] ch, int off, int len) throws SAXException {
		if (out != null) {
			out.write(ch, off, len);
		}
	}

	public void startElement(String url, String localName, String qName, Attributes atts) throws SAXException {
		if ("access-control".equals(localName)) {
			String typeString = atts.getValue("resource-type");
			ResourceType type = ResourceType.getByName(typeString);
			TypedObjectIDImpl oid = new TypedObjectIDImpl(atts.getValue("id"), null, type);
			acInstance.setLinkedResourceID(oid);
		} else if ("role".equals(localName)) {
			currentRole = new RoleInstanceImpl();
			currentRole.setName(atts.getValue("name"));
			currentRole.setResourceID(acInstance.getObjectID());
			String acList = atts.getValue("access-level");
			// For example "p,,q" splits into "p", "" and "q"; the empty item is skipped and only p
			// and q are looked up. An empty attribute gives a single empty item, so the role gets
			// no permissions.
			String[] acItems = acList.split(",");
			for (String acItem : acItems) {
				if (acItem.length() == 0) {
					continue;
				}
				AcPermission newpermission = AcPermission.getByName(acItem);
				currentRole.addPermission(newpermission);
			}
			// The role is attached as soon as its start tag is seen; its members are added to the
			// same object later, in endElement.
			acInstance.addRole(currentRole);
		}
		else if("role-block".equals(localName)) {
			String sType = atts.getValue("access-level");
			String sPermission = atts.getValue("role");
			AcBlockType type = AcBlockType.getByName(sType);
			AcPermission permission = AcPermission.getByName(sPermission);
			acInstance.createRoleBlock(type, permission);
		}
		else if ("member".equals(localName)) {
			currentType = atts.getValue("type");
		}
		// Every start tag, known or not, resets the buffer, so any text a parent holds before a
		// child tag is discarded.
		out = buffer;
		buffer.getBuffer().setLength(0);
	}

	public void endElement(String url, String localName, String qName) throws SAXException {
		if ("owner".equals(localName)) {
			acInstance.setOwner(buffer.toString());
		} else if ("member".equals(localName)) {
			// Any type value other than "group" makes the member a user.
			boolean isGroup = currentType.equals("group");
			currentRole.addMember(buffer.toString(), isGroup);
			currentType = null;
		} else if ("role".equals(localName)) {
			currentRole = null;
		} else if ("created".equals(localName)) {
			// A date that does not match the pattern is ignored, and the instance keeps its
			// previous value.
			try {
				acInstance.setCreated(df.get().parse(buffer.toString()));
			} catch (ParseException e) {
				// ignore
			}
		} else if ("last-modified".equals(localName)) {
			try {
				acInstance.setLastModified(df.get().parse(buffer.toString()));
			} catch (ParseException e) {
				// ignore
			}
		}
		// Stops collecting so that whitespace between elements never reaches the buffer.
		out = null;
	}
}
