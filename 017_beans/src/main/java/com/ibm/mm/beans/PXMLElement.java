package com.ibm.mm.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A node of a simple XML tree that renders itself as text. Children take the formatter of the
 * element they are added to, and that formatter controls escaping, the delimiter and memory
 * saving.
 */
class PXMLElement {

    private final static String copyright =
        "Acme Confidential\n" +
        "OCO Source Materials\n" +
        "\n" +
        "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright Acme Corp. 1998,2004.\n" +
        "\n" +
        "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
        "irrespective of what has been deposited with the U.S. Copyright Office.\n";

	/** child nodes */
	protected ArrayList children = null;

	/** text formatter */
	protected PXMLText formatter = null;

	/** map containing all key-value pairs of this element */
	protected HashMap attrMap = null;

	/** a variable containing the actual content of the element */
	protected String content = null;

	/** unique identifier of the node */
	protected String id = null;

	/** xml tag name */
	protected String name = null;

	/** the parent element */
	protected PXMLElement parent = null;

	/**
	 * Constructs a PXMLElement of given name.
	 *
	 * @param name the name of the new element
	 */
	public PXMLElement(String name) {
		this.name = name;
		this.attrMap = new HashMap();
		this.parent = null;
		// The default id is this element's hashCode() as a decimal string. Distinct elements can
		// end up with the same id.
		this.setId(hashCode()+"");
		this.children = new ArrayList();
	}

	/**
	 * Constructs a PXMLElement with the xml tag name "xml".
	 */
	public PXMLElement() {
		// Elements built without a name get the tag name "xml".
		this("xml"); //$NON-NLS-1$
	}

	/**
	 * Returns true if non-ascii character escaping is enabled.
	 *
	 * @return true if non-ascii characters will escaped
	 */
	public boolean getEscapeNonAscii() {
		return isEscapeNonAscii();
	}

	/**
	 * Returns true if non-ascii character escaping is enabled.
	 *
	 * @return true if non-ascii characters will escaped
	 */
	public boolean isEscapeNonAscii() {
		if (formatter != null)
			return formatter.getEscapeNonAscii();
		else
			return false;
	}

	/**
	 * Returns the delimiter character to be used.
	 *
	 * @return the formatter's delimiter character, or '"' if no formatter is set
	 */
	public char getDelim() {
		// A double quote is the attribute delimiter whenever no formatter is set.
		if (formatter != null)
			return formatter.getDelim();
		else
			return '"';
	}

	/**
	 * Returns true if memory use is optimized, i.e. garbage collection of the
	 * subtree while the tree is generated is enabled.
	 *
	 * @return true if memory optimizations are enabled.
	 */
	public boolean isSaveMemory() {
		if (formatter != null)
			return formatter.isSaveMemory();
		else
			return false;
	}

	/**
	 * Clones an element.
	 *
	 * @param recursive if set to true, subnodes will be deep cloned too,
	 *        otherwise only the plain element will be cloned.
	 * @return the new cloned element
	 */
	public PXMLElement clone(boolean recursive) {
		// The clone shares the formatter and gets a new id. It has no parent until it is added
		// somewhere. putAll copies attribute values as already stored, without passing them
		// through addAttr.
		PXMLElement pxml = new PXMLElement(name);
		pxml.setFormatter(formatter);
		pxml.attrMap.putAll(attrMap);
		pxml.content = content;
		if (recursive) {
			int l = children.size();
			PXMLElement elem = null;
			for (int i = 0; i < l; i++) {
				// Each deep-cloned child goes through addChild, so it gets the clone as parent and
				// the clone's formatter.
				elem = ((PXMLElement)children.get(i)).clone(recursive);
				pxml.addChild(elem);
			}
		}
		return pxml;
	}

	/**
	 * Returns the map containing the current attribute settings.
	 *
	 * @return the attribute map object
	 */
	public HashMap getAttrMap() {
		return this.attrMap;
	}

	/**
	 * Sets the content of this element with a char string.
	 *
	 * @param content the content as a character string
	 */
	public void setContent(String content) {
		if (content != null) {
			// Content that starts with a CDATA opener is stored verbatim. Anything else is escaped
			// using the current formatter's non-ascii setting, so set the formatter before the
			// content.
			if (content.startsWith("<![CDATA[")) //$NON-NLS-1$
				this.content = content;
			else
				this.content = PXMLUtil.XMLEscape(content, isEscapeNonAscii());
		} else {
			this.content = null;
		}
	}

	/**
	 * Sets the content of this element with a byte array while
	 * generating a BASE64 coded representation of the byte array.
	 *
	 * @param content the content as byte array
	 */
	public void setContent(byte[] content) throws Exception {
		// Base64 output uses only letters, digits, '+', '/' and '=', so it is stored without XML
		// escaping.
		if (content != null)
			this.content = PXMLUtil.toBase64(content);
		else
			this.content = null;
	}

	/**
	 * Returns the current content of this element.
	 *
	 * @return the content
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * Returns true if an element is completely empty, i.e. has
	 * neither a content nor subnodes of any kind.
	 *
	 * @return true if the node is completely empty
	 */
	public boolean isEmpty() {
		// Drives both tag methods. An empty element is written as a self-closing tag. Content of
		// "" counts as not empty and yields an open and close tag pair.
		if (content == null && children.size() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Sets the id of an element.
	 *
	 * @param id the new element id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the id of an element.
	 *
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the name of an element.
	 *
	 * @param name the new element name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the name of an element.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the parent of the element. The parent has not to be
	 * the parent node in the dom tree, it is set internally to
	 * keep position information.
	 *
	 * @param parent the parent of the node
	 */
	public void setParent(PXMLElement parent) {
		this.parent = parent;
	}

	/**
	 * Returns the parent element. The parent has not to be
	 * the parent node in the dom tree, it is set internally to
	 * keep position information.
	 *
	 * @return the parent element
	 */
	public PXMLElement getParent() {
		return parent;
	}

	/**
	 * Adds an attribute to an element, i.e. a key-value pair.
	 *
	 * @param key the attribute name
	 * @param value the attribute value
	 */
	public void addAttr(String key, String value) {
		// Values are escaped when they are added, so the map holds escaped text. Entries put
		// directly through getAttrMap are written exactly as given.
		String s = PXMLUtil.XMLEscape(value, isEscapeNonAscii());
		attrMap.put(key, s);
	}

	/**
	 * Adds an attribute to an element, i.e. a key-value pair, by first
	 * creating a BASE64 coded representation of the byte array.
	 *
	 * @param key the attribute name
	 * @param value the attribute value
	 */
	public void addAttr(String key, byte[] value) throws Exception {
		String s = PXMLUtil.toBase64(value);
		// The Base64 text goes through the one-argument escape, without the formatter's non-ascii
		// flag.
		attrMap.put(key, PXMLUtil.XMLEscape(s));
	}

	/**
	 * Adds a subnode of the current element.
	 *
	 * @param name the tag name of the new subnode
	 * @return the newly created subnode object
	 */
	public PXMLElement addChild(String name) {
		return addChild(new PXMLElement(name));
	}

	/**
	 * Adds a subnode object to the current element. Especially usefull
	 * for tagging elements together to tree structures, it allows the
	 * adoption of predefined structures.
	 *
	 * @param pxml the subnode to be added
	 * @return the added subnode object
	 */
	public PXMLElement addChild(PXMLElement pxml) {
		// Adding a node that already has a parent repoints its parent but leaves it in the old
		// parent's child list. Only this node's formatter is replaced; its own descendants keep
		// theirs.
		pxml.setParent(this);
		pxml.setFormatter(formatter);
		children.add(pxml);
		return pxml;
	}

	/**
	 * Imports an element into the current tree.
	 *
	 * @param pxml the element to be imported
	 * @return the newly imported element
	 */
	public PXMLElement importElement(PXMLElement pxml) {
		return addChild(pxml);
	}

	/**
	 * Appends the char string to the elements content if it was already set.
	 *
	 * @param content the new content part
	 */
	public void appendContent(String content) {
		if (content != null) {
			String s = null;
			// Only the new part is checked for the CDATA opener, then it is escaped or kept
			// verbatim and appended.
			if (content.startsWith("<![CDATA[")) { //$NON-NLS-1$
				s = content;
			} else {
				s = PXMLUtil.XMLEscape(content, isEscapeNonAscii());
			}

			if (this.content != null) {
				this.content += s;
			} else {
				this.content = s;
			}
		} else {
			// A null argument clears the whole content rather than being ignored.
			this.content = null;
		}
	}

	/**
	 * Releases references for memory saving. Afterwards children and attrMap are null, so most
	 * methods on this element throw NullPointerException. The formatter and id are kept.
	 */
	public void destroy() {
		children.clear();
		children = null;
		attrMap.clear();
		attrMap = null;
		name = null;
		parent = null;
		content = null;
	}

	/**
	 * prepends the char string to the elements content if it was already set.
	 *
	 * @param content the new content part
	 */
	public void prependContent(String content) {
		if (content != null) {
			String s = null;
			if (!content.startsWith("<![CDATA[")) //$NON-NLS-1$
				s = PXMLUtil.XMLEscape(content, isEscapeNonAscii());
			else
				s = content;

			if (this.content != null) {
				this.content = s + this.content;
			} else {
				this.content = s;
			}
		} else {
			// As in appendContent, null clears the content.
			this.content = null;
		}
	}

	/**
	 * Removes an attribute from an element.
	 * @param key the key of the key-value pair
	 */
	public void removeAttr(String key) {
		attrMap.remove(key);
	}

	/**
	 * Removes a child from a an element.
	 *
	 * @param pxml the child to be removed
	 *
	 * @return true if the element was a child of the current element
	 */
	public boolean removeChild(PXMLElement pxml) {
		int i = -1;
		boolean res = false;

		if (pxml != null) {
			// indexOf matches by equals(), which this class does not override. Only the first
			// occurrence is removed, and the removed child's parent field is left unchanged.
			i = children.indexOf(pxml);
			if (i != -1) {
				children.remove(i);
				res = true;
			}
		}
		return res;
	}

	/**
	 * @return the current content of the instance as a string, generated
	 *         with the current formatting attributes.
	 * @see toText(boolean deep, int level);
	 */
	public String toString() {
		return toText(true);
	}

	/**
	 * @return the current content of the instance as a string, generated
	 *         with the current formatting attributes.
	 * @see toText(boolean deep, int level);
	 */
	public String toText(boolean deep) {
		return toText(deep, 0);
	}

	/**
	 * @return the content of the instance as a string, starting from the
	 * 		   <code>level</code> subnode, generated with the current formatting attributes.
	 */
	public String toText(boolean deep, int level) {
		// level is a start index into this element's direct children only, e.g. 2 skips the first
		// two children. Deeper levels always start at 0.
		String prolog = ""; //$NON-NLS-1$
		StringBuffer sb = new StringBuffer();
		openTag(sb);
		fillContent(sb);
		toText(sb, level, deep);
		closeTag(sb);

		// Only the top-level call adds the formatter's header; nested children are written through
		// the protected overloads.
		if (formatter != null)
			prolog = formatter.printHeader();

		return prolog + sb.toString();
	}

	/**
	 * Sets the text formatter for the element.
	 *
	 * @param formatter the text formatter object
	 */
	protected void setFormatter(PXMLText formatter) {
		this.formatter = formatter;
	}

	/**
	 * Writes the close tag to the string buffer unless the element is
	 * completely empty, in which case the open tag is self-closing.
	 */
	protected void closeTag(StringBuffer sb) {
		if (!isEmpty()) {
			// Closing tags end with a newline; a non-empty open tag does not.
			sb.append("</" + name + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * fills the current element's content into the string buffer.
	 */
	protected void fillContent(StringBuffer sb) {
		if (content != null) {
			sb.append(content);
		}
	}

	/**
	 * Writes the open tag of an element to the string buffer, using
	 * the formatter's delimiter character.
	 */
	protected void openTag(StringBuffer sb) {
		String key = null;
		String value = null;

		char delim = getDelim();

		sb.append("<" + name); //$NON-NLS-1$

		if (!attrMap.isEmpty()) {
			// HashMap order is unspecified, so attributes can come out in any order. Each
			// attribute is followed by a space, e.g. <a k="v" >.
			Iterator kit = attrMap.keySet().iterator();
			while (kit.hasNext()) {
				key = (String) kit.next();
				value = (String) attrMap.get(key);

				// Null keys are skipped and null values are written as an empty string.
				if (key != null) {
					if (value == null) {
						value = ""; //$NON-NLS-1$
					}

					sb.append(" " + key + "=" + delim + value + delim + " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
				key = null;
				value = null;
			}
			kit = null;
		}
		if (isEmpty()) {
			sb.append("/>\n"); //$NON-NLS-1$
		} else {
			sb.append(">"); //$NON-NLS-1$
		}
	}

	/**
	 * Creates a string buffer of the entire tree or subtree beginning
	 * from the given start position.
	 */
	protected void toText(StringBuffer sb, int start, boolean deep) {
		PXMLElement pxml = null;
		int l = children.size();

		if (deep) {
			for (int i = start; i<l; i++) {
				pxml = (PXMLElement)children.get(i);

				pxml.openTag(sb);
				pxml.fillContent(sb);
				pxml.toText(sb, 0, true);
				pxml.closeTag(sb);

				// Each child is destroyed only after its whole subtree has been written. Its slot
				// is set to null, so after a deep rendering with memory saving this tree cannot be
				// rendered or traversed again.
				if (isSaveMemory()) {
					pxml.destroy();
					pxml = null;
					children.set(i, null);
				}
			}
		} else {
			// In a shallow rendering each child's tags still depend on its own children. A child
			// with children but no content comes out as an empty open and close tag pair.
			toText(sb, start);
		}
	}

	/**
	 * Writes the direct children beginning from the start position to the
	 * string buffer, without descending into their subnodes.
	 */
	protected void toText(StringBuffer sb, int start) {
		PXMLElement pxml = null;
		int l = children.size();
		for (int i = start; i<l; i++) {
			pxml = (PXMLElement)children.get(i);
			pxml.openTag(sb);
			pxml.fillContent(sb);
			pxml.closeTag(sb);
			pxml = null;
		}
	}
}
