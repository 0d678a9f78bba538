package com.ibm.mm.server.persistence.preference;

import com.ibm.mm.framework.persistence.preference.Preference;
import com.ibm.mm.framework.persistence.preference.PreferenceSet;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class implements a mediator between the view of the preferences
 * maintained by the PreferenceHomeImpl object and the XML view of the
 * preferences.
 * <p>
 * The preference settings maintained by a PreferenceHomeImpl are represented in
 * a hierarchy of Preference objects containing PreferenceSet objects. The
 * PreferenceSets contain key-value preferences represented by a HashMap which
 * contains Strings, Lists of Strings or PreferenceSets as values.
 * <p>
 * To be able to write out this structure this XMLReader fires the SAX events
 * describing the preferences.
 * 
 ***************************************************************************/
public class XMLOutputMediator extends XMLReaderBase {

	/** Reusable attributes and character buffer for the SAX events */
	protected final AttributesImpl attributes = new AttributesImpl();
	/**
	 * These are shared by every event of a parse, so one instance must not run two parses at once.
	 */
	protected final CharWriter buffer = new CharWriter();

	/**
	 * Implementation of parse method which writes the XML files
	 * 
	 ***************************************************************************/
	public void parse(InputSource input) throws SAXException, IOException {

		// The input's stream is never read. The input must be the PreferencesSource from
		// getInputSource, or the cast below throws ClassCastException.
		startDocument();

		attributes.clear();
		startElement("preferences", attributes);

		// loop the preferences and write them out
		for (Iterator i = ((PreferencesSource) input).getPrefMap().values()
				.iterator(); i.hasNext();) {
			Preference thisPref = (Preference) i.next();
			writePreference(thisPref);
		}

		attributes.clear();
		endElement("preferences");
	}

	/**
	 * this method writes out a complete preference
	 * 
	 ***************************************************************************/
	private void writePreference(Preference thisPref) throws SAXException {

		// get the values from the Preference object
		int prefLevel = thisPref.getPreferenceLevel();
		String prefID = thisPref.getObjectID().getIdentifier();
		// When uniqueName is null, the id is written in its place, so the attribute is always
		// present.
		String uniqueName = thisPref.getObjectID().getUniqueName();

		// fix up the uniqueName in case it is null
		if (uniqueName == null)
			uniqueName = prefID;

		// build up preference element
		attributes.clear();
		// level, id and uniqueName are the attributes XMLInputMediator reads back. level must
		// parse as an int.
		attributes.addAttribute("", "level", "level", "NMTOKEN", String
				.valueOf(prefLevel));
		attributes.addAttribute("", "id", "id", "NMTOKEN", prefID);
		attributes.addAttribute("", "uniqueName", "uniqueName", "NMTOKEN",
				uniqueName);
		startElement("preference", attributes);

		// loop and write any associated-preference IDs
		List assocPrefsIDs = ((PreferenceImpl) thisPref).getAssociatedPrefIDs();
		if (assocPrefsIDs != null) {
			Iterator i = assocPrefsIDs.iterator();
			// Cleared once, before the loop: associate elements carry no attributes.
			attributes.clear();
			while (i.hasNext()) {
				startElement("associate", attributes);
				characters((String) i.next());
				endElement("associate");
			} // while
		} // if

		// loop and write any associated-user IDs
		List assocUserIDs = ((PreferenceImpl) thisPref).getAssociatedUserIDs();
		if (assocUserIDs != null) {
			Iterator i = assocUserIDs.iterator();
			attributes.clear();
			while (i.hasNext()) {
				startElement("associated-user", attributes);
				characters((String) i.next());
				endElement("associated-user");
			} // while
		} // if

		// Written last, after the associate and associated-user elements. The preference must have
		// a set, since writePreferenceSet casts and reads it.
		writePreferenceSet(thisPref.getPreferenceSet());
		endElement("preference");
	}

	private void writePreferenceSet(PreferenceSet prefSet) throws SAXException {

		attributes.clear();
		startElement("preferenceSet", attributes);

		// loop the preferences and write them out
		// get the iterator for the string values
		Iterator i = ((PreferenceSetImpl) prefSet).getStringValueKeys();
		if (i != null) {
			while (i.hasNext()) {
				String key = (String) i.next();
				attributes.clear();
				attributes.addAttribute("", "key", "key", "NMTOKEN", key);
				attributes.addAttribute("", "type", "type", "NMTOKEN", "string");
				// Written as "true" or "false"; the reader parses it with Boolean.parseBoolean.
				attributes.addAttribute("", "read-only", "read-only", "NMTOKEN", String.valueOf(prefSet.isReadOnly(key)));
				startElement("value", attributes);
				characters(prefSet.getStringValue(key));
				endElement("value");
			} // while
		} // if string values exist

		// get the iterator for the multi-valued preferences
		i = ((PreferenceSetImpl) prefSet).getListValueKeys();
		if (i != null) {
			while (i.hasNext()) {
				String key = (String) i.next();
				attributes.clear();
				attributes.addAttribute("", "key", "key", "NMTOKEN", key);
				attributes.addAttribute("", "type", "type", "NMTOKEN", "list");
				attributes.addAttribute("", "read-only", "read-only", "NMTOKEN", String.valueOf(prefSet.isReadOnly(key)));
				// List entries are written in list order. An empty list gives a value element with
				// no children.
				startElement("value", attributes);

				// write the list
				for (Iterator j = prefSet.getListValue(key).iterator(); j
						.hasNext();) {
					attributes.clear();
					startElement("listElement", attributes);
					characters((String) j.next());
					endElement("listElement");
				}
				endElement("value");
			} // while
		} // if list values exist

		// get the iterator for the preferenceSet values
		i = ((PreferenceSetImpl) prefSet).getSetValueKeys();
		if (i != null) {
			while (i.hasNext()) {
				String key = (String) i.next();
				attributes.clear();
				attributes.addAttribute("", "key", "key", "NMTOKEN", key);
				attributes.addAttribute("", "type", "type", "NMTOKEN", "set");
				attributes.addAttribute("", "read-only", "read-only", "NMTOKEN", String.valueOf(prefSet.isReadOnly(key)));
				// A nested set is written as a preferenceSet inside a value of type set.
				// XMLInputMediator expects that shape, and it takes the key from this value
				// element.
				startElement("value", attributes);

				// write the PreferenceSet
				writePreferenceSet(prefSet.getSetValue(key));
				endElement("value");
			} // while
		} // if set values exist

		endElement("preferenceSet");

	}

	/**
	 * Convenience method for fire startTag SAX event.
	 */
	private void startElement(String qName, AttributesImpl atts)
			throws SAXException {
		// The namespace URI is empty and qName doubles as the local name, because the reader
		// matches on localName.
		startElement("", qName, qName, atts);
	}

	/**
	 * Convenience method fire endTag SAX event.
	 */
	private void endElement(String qName) throws SAXException {
		endElement("", qName, qName);
	}

	/**
	 * Convenience method for fire PCDATA items.
	 */
	private void characters(String s) throws SAXException {
		// Reset before each write so text from the previous event is not emitted again.
		buffer.reset();
		buffer.write(s);

		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}

	/**
	 * This method extracts the data from a given object to be processed and
	 * returns an InputSource object which wraps this data object and is to be
	 * passed to the <code>parse</code> method of this class.
	 * 
	 * @param prefMap
	 *            the preferences to be written
	 ***************************************************************************/
	public InputSource getInputSource(HashMap<String, Preference> prefMap) {
		return new PreferencesSource(prefMap);
	}

	/**
	 * This class is responsible for getting the preference HashMap of the
	 * PreferenceHomeImpl and representing this source in a form that it can be
	 * passed to the parse method
	 * 
	 ***************************************************************************/
	protected static class PreferencesSource extends InputSource {
		protected HashMap<String, Preference> prefs;

		/**
		 * Holds the caller's map by reference.
		 */
		public PreferencesSource(HashMap<String, Preference> prefMap) {
			prefs = prefMap;
		}

		public HashMap<String, Preference> getPrefMap() {
			return prefs;
		}
	}

}
