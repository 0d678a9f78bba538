package com.ibm.mm.xml.utils;

import com.ibm.mm.utils.Hash;

import org.xml.sax.Attributes;

/**
 * Almost a copy if the class {@link org.xml.sax.helpers.AttributesImpl},
 * but enables a different type of usage with the method <tt>
 * addAttribute</tt>: when
 * adding an attribute to it, if the buffer is not long enough, it internally
 * doubles the buffer in size.
 * <p>
 * You can for example use one instance of this class and call <tt>clear
 * </tt> after
 * having delivered the attributes till the peak in number of attributes is
 * reached. 
 * @see org.xml.sax.Attributes
 * @see org.xml.sax.helpers.AttributesImpl
 *
 */
public class AttributesImpl implements Attributes, Constants {

	/**
	 * Controls if the buffer is setted to null if the number of entries goes
	 * down so far that there is no need for a buffer.
	 */
	public static final boolean CLEAR_EMTPY_ATTRS = false;
	/**
	 * A memory buffer for the padded strings (name1, value1, name2, value2,
	 * ...)
	 */
	protected String[] buffer;

	/** Number of attributes in the buffer. */
	protected int len;

	/**
	 * Creates a new empty Attributes object.
	 */
	public AttributesImpl() {
		this.len = 0;
	}

	/**
	 * Copy an existing Attributes object.
	 * <p>
	 * This constructor is especially useful inside a
	 * {@link org.xml.sax.ContentHandler#startElement startElement} event.
	 * </p>
	 * @param atts The existing Attributes object.
	 */
	public AttributesImpl(Attributes atts) {
		copyAttrs(atts);
	}

	/**
	 * Add an attribute to the end of the list.
	 * <p>
	 * Autmomatically doubles the internal size of the buffer if there is
	 * no more
	 * </p>
	 * <p>
	 * For the sake of speed, this method does no checking to see if the
	 * attribute is already in the list: that is the responsibility of the
	 * application.
	 * </p>
	 * @param qName
	 *            The QName of the attribute.
	 * @param value
	 *            The attribute's value.
	 * @see AttributesImpl#setAttribute
	 */
	public void addAttribute(String qName, String value) {
		// the buffer grows if it is too small
		int newLen = this.len + 1;
		// Grows the buffer before writing, so the new pair always fits.
		assertSize(newLen);
		int pos = this.len * 2;
		this.buffer[pos] = qName;
		this.buffer[pos+1] = value;
		this.len = newLen;
	}

	/**
	 * Assures that the internal buffer has a minimum size.
	 * @param len
	 * 				The number of attributes the buffer must hold.
	 */
	private void assertSize(int len) {
		// Each attribute takes two slots, name then value. For example, 3 attributes need 6 slots.
		int newSize = len * 2;
		if (this.buffer == null) {
			// The first allocation is exact. Later growth allocates twice the required size:
			// growing from 2 to 3 attributes replaces 4 slots with 12.
			this.buffer = new String[newSize];
		} else if (this.buffer.length < newSize) {
			String[] str = new String[2 * newSize];
			if (this.len > 0) {
				// Only the slots in use are carried over.
				System.arraycopy(this.buffer, 0, str, 0, this.len * 2);
			}
			this.buffer = str;
		}
	}

	/**
	 * Clear the attribute list for reuse.
	 * <p>
	 * Note that little memory is freed by this call: the current array is
	 * kept so it can be reused.
	 * </p>
	 */
	public void clear() {
		// Old strings stay in the buffer until they are overwritten. Only the count is reset.
		this.len = 0;
	}

	/**
	 * Copy an entire Attributes object.
	 * <p>
	 * It may be more efficient to reuse an existing object rather than
	 * constantly allocating new ones.
	 * </p>
	 * @param atts The attributes to copy.
	 */
	private void copy(Attributes atts) {

		int newLen = atts.getLength();

		if (newLen > 0) {
			assertSize(newLen);
			// set the buffer with the content of the attributes object
			int offset = 0;
			for (int i = 0; i < newLen; i++) {
				// The local name is stored in the name slot, or the qName when the local name is
				// empty, and getQName reads the same slot, so prefixes may be lost on this path.
				String name = atts.getLocalName(i);
				if (name == null || name.length() == 0) {
					name = atts.getQName(i);
				}
				this.buffer[offset++] = name;
				this.buffer[offset++] = atts.getValue(i);
			}
		}
		this.len = newLen;
	}

	/**
	 * Copy an entire Attributes object.
	 * <p>
	 * It may be more efficient to reuse an existing object rather than
	 * constantly allocating new ones.
	 * </p>
	 * @param attr The attributes to copy.
	 */
	private void copy(AttributesImpl attr) {

		int newLen = attr.getLength();

		if (newLen > 0) {
			assertSize(newLen);
			// Copies the pairs as the source stored them, with no re-reading through the
			// Attributes interface.
			System.arraycopy(attr.buffer, 0, this.buffer, 0, newLen * 2);
		}
		this.len = newLen;

	}

	/**
	 * Copies the attributesd to the internal buffer
	 * @param atts
	 * 				The attributes to copy.
	 */
	private void copyAttrs(Attributes atts) {

		// A source of this class is copied by array copy. Other sources are copied pair by pair.
		if (atts instanceof AttributesImpl) {
			copy((AttributesImpl) atts);
		} else {
			copy(atts);
		}
	}

	/**
	 * Look up the index of an attribute by XML qualified (prefixed) name.
	 * @param qName The qualified (prefixed) name.
	 * @return The index of the attribute, or -1 if it does not
	 *         appear in the list.
	 */
	public int getIndex(String qName) {
		return internalGetIndex(qName);
	}

	/**
	 * Look up the index of an attribute by Namespace name.
	 * @param localName The local name, or the empty string if Namespace
	 * processing is not being performed.
	 * @return The index of the attribute, or -1 if it does not
	 *         appear in the list.
	 */
	public int getIndex(String uri, String localName) {
		// The uri is ignored, and the local name is compared against the single stored name.
		return internalGetIndex(localName);
	}

	/**
	 * Return the number of attributes in the list.
	 * <p>
	 * Once you know the number of attributes, you can iterate through the
	 * list.
	 * </p>
	 * @return The number of attributes in the list.
	 * @see AttributesImpl#getLocalName(int)
	 * @see AttributesImpl#getValue(int)
	 * @see AttributesImpl#getLocalName(int)
	 */
	public int getLength() {
		return this.len;
	}

	/**
	 * Return an attribute's local name.
	 * @param index The attribute's index (zero-based).
	 * @return The attribute's name.
	 * @see #getLength
	 */
	public String getLocalName(int index) {
		// we saved in the local name part of the buffer the name
		// getQName always returns the localName also
		return this.buffer[index * 2];
	}

	/**
	 * Return an attribute's qualified (prefixed) name.
	 * @param index The attribute's index (zero-based).
	 * @return The attribute's name.
	 * @see #getLength
	 */
	public String getQName(int index) {
		// see comment at getLocalName
		return this.buffer[index * 2];
	}

	/**
	 * Get the type of an attribute (by index).
	 * @param index The attribute's index (zero-based).
	 * @return Always "NMTOKEN".
	 * @see #getLength
	 */
	public String getType(int index) {
		// Only names and values are stored, so type and URI answers are fixed for every attribute.
		return "NMTOKEN";
	}

	/**
	 * Get the type of an attribute (by qualified/prefixed name).
	 * @param qName The attribute's qualified (prefixed) name.
	 * @return Always "NMTOKEN".
	 */
	public String getType(String qName) {
		return "NMTOKEN";
	}

	/**
	 * Get the type of an attribute (by local name).
	 * @param localName The attribute's local name.
	 * @param uri The attribute's Namespace URI.
	 * @return Always "NMTOKEN".
	 */
	public String getType(String uri, String localName) {
		return "NMTOKEN";
	}

	/**
	 * Get URI of an attribute at a given index.
	 * @param index The attribute's index (zero-based).
	 * @return Always the empty String.
	 * @see #getLength
	 */
	public String getURI(int index) {
		return "";
	}

	/**
	 * Get an attribute's value by index.
	 * @param index The attribute's index (zero-based).
	 * @return The attribute's value.
	 * @see #getLength
	 */
	public String getValue(int index) {
		// The index must be below getLength(). Slots past it may still hold pairs from before a
		// clear or removal.
		return this.buffer[index * 2 + 1];
	}

	/**
	 * @param qName
	 * @return Returns the value from the attribute with the given <code>qName</code>.
	 */
	public String getValue(String qName) {
		return internalGetValue(qName);
	}

	/**
	 * @param uri
	 * @param localName
	 * @return Returns the value from the attribute with the <code>localName</code> given.
	 *         The <code>uri</code> is ignored!
	 */
	public String getValue(String uri, String localName) {
		return internalGetValue(localName);
	}

	private int internalGetIndex(String qName) {
		int pos = 0;
		int i = 0;
		while (i < this.len) {
			// Linear scan where the first match wins. addAttribute allows duplicates, so later
			// ones with the same name are never found here.
			if (Hash.equals(this.buffer[pos], qName)) {
				return i;
			}
			i++;
			pos += 2;
		}

		return -1;
	}

	private String internalGetValue(String qName) {
		int pos = 0;
		int i = 0;
		while (i < this.len) {
			if (Hash.equals(this.buffer[pos], qName)) {
				return this.buffer[pos + 1];
			}
			i++;
			pos += 2;
		}

		return null;
	}

	/**
	 * Removes the attribute at a given index with the attribute-list.
	 * @param index
	 *            index of the attribute that is removed
	 */
	public void removeAttribute(int index) {
	   	// Decrements the count first, then shifts the following pairs down by one. For example,
	   	// with 3 attributes, removing index 0 moves 4 slots from position 2 to 0. Removing the
	   	// last pair only shrinks the count. The index must be below getLength().
	   	if (index < --this.len) {
			int pos = index * 2;
			System.arraycopy(this.buffer, pos + 2, this.buffer, pos, (this.len - index) * 2);
		}
	}

	/**
	 * Sets a new value for a name at a position
	 * @param index
	 *            index of the attribute where new values have to be set
	 * @param qName
	 *            name of the attribute
	 * @param value
	 *            value of the attribute
	 */
	public void setAttribute(int index, String qName, String value) {
		// The count is not changed, so this only replaces an existing pair. The index must be
		// below getLength().
		int offset = index * 2;
		this.buffer[offset] = qName;
		this.buffer[offset + 1] = value;

	}

	/**
	 * Set the attribute list.
	 * <p>
	 * Any existing attributes are cleared.
	 * </p>
	 * @param atts The attribute list.
	 */
	public void setAttributes(Attributes atts) {
		copyAttrs(atts);
	}

	/**
	 * Set the attribute list.
	 * <p>
	 * Any existing attributes are cleared.
	 * </p>
	 * @param atts The attribute list.
	 */
	public void setAttributes(AttributesImpl atts) {
		copy(atts);
	}

}
