package com.ibm.mm.server.persistence.preference;

import com.ibm.mm.framework.persistence.preference.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that rebuilds the Preference objects from the XML written by XMLOutputMediator.
 * Nested preferenceSet elements are tracked with the stacks below.
 */
public class XMLInputMediator extends DefaultHandler {

	private HashMap<String, Preference> preferenceMap;

	private PreferenceHomeImpl prefHome;

	protected char[] _currentCharBuffer = null;

	private PreferenceImpl currentPreference;

	private PreferenceSetImpl currentPreferenceSet = null;

	private Stack<PreferenceSetImpl> preferenceSetStack = new Stack<PreferenceSetImpl>();

	private Stack<String> keysStack = new Stack<String>();

	private Stack<String> valueTypeStack = new Stack<String>();

	private List<String> currentListValue;

	public void setPrefsMap(HashMap<String, Preference> prefMap) {
		this.preferenceMap = prefMap;
	}

	public void setPreferenceHome(PreferenceHomeImpl prefHome) {
		this.prefHome = prefHome;
	}

	public HashMap<String, Preference> getPrefsMap() {
		return this.preferenceMap;
	}

	// XML content handling

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// append to the consecutive char array, the parser may deliver text in chunks
		int oldLength = _currentCharBuffer == null ? 0 : _currentCharBuffer.length;
		// Text may come in several chunks. For example, chunks of 3 and 4 chars give a 7-char
		// buffer.
		char[] combined = new char[oldLength + length];
		if (oldLength > 0)
			System.arraycopy(_currentCharBuffer, 0, combined, 0, oldLength);
		System.arraycopy(ch, start, combined, oldLength, length);
		_currentCharBuffer = combined;

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("preference")) {
			if (currentPreference != null) {
				// Keyed by identifier, so a later preference with the same id replaces an earlier
				// one.
				preferenceMap.put(currentPreference.getObjectID()
						.getIdentifier(), currentPreference);
				currentPreference = null;
			}
		}// preference
		else if (localName.equalsIgnoreCase("associate")) {
			if (currentPreference != null) {
				// The buffer holds only the text since this element's start tag, because associate
				// has no child elements.
				currentPreference.addAssociatedPrefID(new String(_currentCharBuffer));
			} // if currentPreference != null
		}// associate
		else if (localName.equalsIgnoreCase("associated-user")) {
			if (currentPreference != null) {
				currentPreference.addAssociatedUserID(new String(_currentCharBuffer));
			} // if currentPreference != null

		}// associated-user
		else if (localName.equalsIgnoreCase("preferenceSet")) {
			// An empty stack means the outermost set is closing, so it belongs to the enclosing
			// preference. That preference must already be open.
			if (preferenceSetStack.size() == 0) {
				// coming back to a preference
				currentPreference.setPreferenceSet(currentPreferenceSet);
				currentPreferenceSet = null;
			} else {
				// For a nested set, restore the parent and store the finished child under the key
				// pushed by the enclosing value element of type set.
				PreferenceSetImpl thisPrefSet = preferenceSetStack.pop();
				thisPrefSet.addPreference(keysStack.pop(),
						currentPreferenceSet);
				currentPreferenceSet = thisPrefSet;
			}
		}// preferenceSet
		else if (localName.equalsIgnoreCase("value")) {
			// startElement pushes the key and type of every value together. Here, string and list
			// values pop their key. For a set value, the key was already popped at the inner
			// preferenceSet end.
			String valueType = valueTypeStack.pop();
			if (valueType.equalsIgnoreCase("string")) {
				currentPreferenceSet.addPreference(keysStack.pop(),
						new String(_currentCharBuffer));
			} else if (valueType.equalsIgnoreCase("list")) {

				currentPreferenceSet.addPreference(keysStack.pop(),
						currentListValue);

				currentListValue = null;
			} else if (valueType.equalsIgnoreCase("set")) {
				// NOT needed as this is handled by preferenceSet tags
			}

		}// value
		else if (localName.equalsIgnoreCase("listElement")) {

			// currentListValue was created when the enclosing value of type list started.
			currentListValue.add(new String(_currentCharBuffer));

		}// listElement

	}// endElement

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// each element collects its own text
		_currentCharBuffer = new char[0];

		if (localName.equalsIgnoreCase("preference")) {
			currentPreference = new PreferenceImpl(prefHome);
			// The level attribute is required. parseInt throws NumberFormatException if it is
			// missing or not a number.
			currentPreference.setPreferenceLevel(Integer
					.parseInt(attributes.getValue("level")));
			currentPreference.setObjectID(attributes.getValue("id"),
					attributes.getValue("uniqueName"));
		}// (localName == "preference")
		else if (localName.equalsIgnoreCase("associate")) {
			// characters() will collect the text data
		}// (localName == "associate")
		else if (localName.equalsIgnoreCase("associated-user")) {
			// characters() will collect the text data
		}// (localName == "associated-user")
		else if (localName.equalsIgnoreCase("preferenceSet")) {
			// Saving the enclosing set lets endElement restore it once this one closes.
			if (currentPreferenceSet != null)
				preferenceSetStack.push(currentPreferenceSet);

			currentPreferenceSet = new PreferenceSetImpl();

		}// preferenceSet
		else if (localName.equalsIgnoreCase("value")) {
			String key = attributes.getValue("key");
			String valueType = attributes.getValue("type");
			String readOnly = attributes.getValue("read-only");
			// Only a value of "true" (any case) marks the key read-only. A missing or other value
			// leaves it writable.
			if (readOnly != null && Boolean.parseBoolean(readOnly)) {
				currentPreferenceSet.setReadOnly(key);
			}
			keysStack.push(key);
			valueTypeStack.push(valueType);
			// The type attribute is required: a null type fails here.
			if (valueType.equalsIgnoreCase("list")) {
				currentListValue = new ArrayList<String>();
			}
			// if valueType equals string, the characters function will
			// take care of collecting the value
			// if type is set, we will always be here before a
			// preferenceSet element which will create the new set
		}// value
		else if (localName.equalsIgnoreCase("listElement")) {

		}// listElement

	}// startElement
}
