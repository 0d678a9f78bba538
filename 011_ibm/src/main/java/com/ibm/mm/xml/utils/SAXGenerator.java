package com.ibm.mm.xml.utils;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.utils.Stack;

import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Convenience class primarily for generating SAX-Events.
 * <p>
 * Documents can be generated in either pull-mode, push-mode or a combination.
 * To use pull-mode, the user must subclass SAXGenerator and implement the parse
 * method. The parse method can be supplemented by private utility methods (in
 * the subclass) using the other methods available in this class.
 * </p>
*/

public abstract class SAXGenerator extends XMLReaderBase implements Constants {

	/**
	 * Mutable holder for the names of one open element. Instances are recycled through freeStack
	 * instead of being allocated for each element.
	 */
	private static class Name {
		protected String localName;
		protected String namespaceURI;
		protected String qName;

		protected Name() {};

		public String getLocalName() {
			return this.localName;
		}

		public String getNamespaceURI() {
			return this.namespaceURI;
		}

		public String getQName() {
			return this.qName;
		}

		protected Name reset(String namespaceURI, String localName, String qName) {
			this.namespaceURI = namespaceURI;
			this.localName = localName;
			this.qName = qName;
			return this;
		}
	}

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor - All Rights reserved.";

	private static final String CLASS_NAME = SAXGenerator.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Combines a set of attributes which will be delivered to a start element
	 * event
	 */
	protected final AttributesImpl attributes = new AttributesImpl();

	/**
	 * Accumulation buffer to use with
	 * {@link #write(char[]) write}.
	 *  
	 */
	protected final CharWriter buffer = new CharWriter();

	/** Stack of Names. */
	private final Stack elementStack = new Stack();

	/** Stack of free names. */
	private final Stack freeStack = new Stack();

	/**
	 * @param name
	 * @param value
	 * @return Returns the attribute list. To the list is the <code>value</code>
	 * added for the <code>name</code>.
	 */
	protected Attributes addAttribute(String name, int value) {
		return addAttribute(name, String.valueOf(value));
	}

	/**
	 * Calls {@link AttributesImpl#addAttribute AttributesImpl.addAttribute}
	 * @param name
	 * @param value
	 * @return Returns the attribute list. To the list is the <code>value</code>
	 * added for the <code>name</code>.
	 */
	protected Attributes addAttribute(String name, String value) {
		// Returns the shared attribute list. Values accumulate across calls until clearAttributes,
		// so callers must clear it between elements.
		this.attributes.addAttribute(name, value);
		return this.attributes;
	}

	/**
	 * Calls {@link AttributesImpl#clear AttributesImpl.clear}
	 * @return Returns the internal cleared attribute list
	 */
	protected Attributes clearAttributes() {
		this.attributes.clear();
		return this.attributes;
	}

	/**
	 * @param name
	 */
	private void disposeName(Name name) {
		this.freeStack.push(name);
	}

	/**
	 * Push empty element.
	 * <p>
	 * This is a shortcut method which will automatically call endElement. NOte,
	 * no empty-element event will be generated!
	 * </p>
	 * @param name The QName of the element.
	 * @throws SAXException Only if there are errors from the document
	 *         handler.
	 */
	public void element(String name) throws SAXException {
		// The handler sees a separate start and end event, with any pending text flushed before
		// the start.
		push(name);
		pop();
	}

	/**
	 * Push empty element.
	 * <p>
	 * This is a shortcut method which will automatically call endElement
	 * </p>
	 * @param name The QName of the element.
	 * @param attributes The attributes to attach to the element.
	 * @throws SAXException Thrown by the handler.
	 * @see AttributesImpl
	 */
	public void element(String name, Attributes attributes) throws SAXException {
		push(name, attributes);
		pop();
	}

	/**
	 * Push empty element.
	 * <p>
	 * This is a shortcut method which will automatically call endElement
	 * </p>
	 * @param namespaceURI The element's Namespace uri.
	 * @param localName The element's local tag.
	 * @param qName The element's qualified name.
	 * @param attributes The attributes to attach to the element.
	 * @throws SAXException Thrown by the handler.
	 * @see AttributesImpl
	 */
	public void element(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		push(namespaceURI, localName, qName, attributes);
		pop();
	}

	/**
	 * End document.
	 * <p>
	 * Automatically pops any open elements.
	 * </p>
	 * @throws SAXException Thrown by the document handler.
	 * @see ContentHandler#endDocument
	 */
	public void endDocument() throws SAXException {
		// automatically end all elements
		while (!this.elementStack.isEmpty()) {
			// Closes the remaining open elements innermost first, each flushing pending text. Text
			// written after the last element closed is not flushed before endDocument is
			// forwarded.
			pop();
		}

		super.endDocument();
	}

	/**
	 * Ends an element.
	 * <p>
	 * Flushes any accumulated text prior to ending the element and then calls
	 * super.endElement
	 * </p>
	 * @param namespaceURI See ContentHandler.
	 * @param localName See ContentHandler.
	 * @param qName See ContentHandler.
	 * @throws SAXException Thrown by handler.
	 * @see ContentHandler#endElement
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Flushing first makes text written since the last event belong to this element and not to
		// its parent.
		flush();
		super.endElement(namespaceURI, localName, qName);
	}

	/**
	 * Flush accumulated text as character event.
	 * @throws SAXException Thrown by document handler.
	 */
	public void flush() throws SAXException {
		if (!this.buffer.isEmpty()) {
			// The buffer is reset only after the handler returns. If the handler throws, the text
			// stays pending and is sent again on the next flush.
			characters(this.buffer.getData(), this.buffer.getBegin(), this.buffer.getSize());
			this.buffer.reset();
		}

	}

	/**
	 * @return Returns the internal set of attributes
	 */
	protected Attributes getAttributes() {
		return this.attributes;
	}

	/**
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @return Returns a name with content
	 */
	private Name getName(String namespaceURI, String localName, String qName) {
		Name result;
		// Reuses a recycled Name when one is available, then overwrites all three fields.
		if (this.freeStack.isEmpty()) {
			result = new Name();
		} else {
			result = (Name) this.freeStack.pop();
		}

		return result.reset(namespaceURI, localName, qName);
	}

	/**
	 * Pull-mode parsing method. Called by client.
	 * <p>
	 * Subclasses generate the document events in this method.
	 * </p>
	 * @exception SAXException Thrown by the handlers or the subclass.
	 * @exception IOException Thrown by the subclass.
	 */
	public abstract void parse() throws SAXException, IOException;

	/**
	 * Pull-mode parsing method. Called by client.
	 * <p>
	 * This method calls {@link #parse()} and ignores the given argument.
	 * </p>
	 * @param source the input source to use.
	 * @see #parse()
	 * @see #parse(String)
	 */
	public void parse(InputSource source) throws SAXException, IOException {
		// The source is ignored, and the subclass produces all events itself.
		parse();
	}

	/**
	 * Pull-mode parsing method. Called by client.
	 * <p>
	 * This method calls {@link #parse()} and ignores the given argument.
	 * </p>
	 * @param systemID the system identidifier to use.
	 * @see #parse()
	 * @see #parse(InputSource)
	 */
	public void parse(String systemID) throws SAXException, IOException {
		parse();
	}

	/**
	 * Pop the current element off the top of the stack and close it.
	 * <p>
	 * Uses all the information on this element from the saved stack variables,
	 * then calls endElement().
	 * </p>
	 * @exception SAXException Thrown by document handler.
	 * @see #push
	 */
	public void pop() throws SAXException {

		// Must be balanced with push, because each pop closes the most recently pushed open
		// element.
		Name name = (Name) this.elementStack.pop();

		endElement(name.getNamespaceURI(), name.getLocalName(), name.getQName());

		// The Name is recycled only after endElement returns normally.
		disposeName(name);
	}

	/**
	 * Push element without attributes.
	 * @param name element name.
	 * @throws SAXException Thrown by the handler.
	 */
	public void push(String name) throws SAXException {
		push(name, NULL_ATTRS);
	}

	/**
	 * Push only localName and attributes.
	 * @param localName the name of the element.
	 * @param attributes the attributes to the element.
	 */
	public void push(String localName, Attributes attributes) throws SAXException {
		// Uses an empty namespace URI, and the local name also serves as the qualified name.
		push("", localName, localName, attributes);
	}

	/**
	 * Push element.
	 * <p>
	 * Updates element stack and then calls startElement.
	 * </p>
	 * @param namespaceURI See ContentHandler.
	 * @param localName See ContentHandler.
	 * @param qName See ContentHandler.
	 * @param attributes See ContentHandler.
	 * @throws SAXException Thrown by document handler.
	 * @see #pop
	 * @see ContentHandler#startElement
	 */
	public void push(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		// The element is recorded as open before startElement is called. If the handler throws
		// there, a later endDocument still sends its endElement.
		this.elementStack.push(getName(namespaceURI, localName, qName));
		// startElement flushes pending text first, so text written before push goes to the parent
		// element.
		startElement(namespaceURI, localName, qName, attributes);
	}

	/**
	 * Start document
	 * <p>
	 * Resets internal state and propagates the event.
	 * </p>
	 * @throws SAXException Thrown by the document handler.
	 * @see #buffer
	 * @see #elementStack
	 * @see #freeStack
	 * @see ContentHandler#startDocument
	 */
	public void startDocument() throws SAXException {
		// Forwards the event first, then recycles the names of elements left open by an earlier
		// run and discards unsent text, so none of it leaks into the new document.
		super.startDocument();
		this.freeStack.pushAll(this.elementStack);

		this.elementStack.clear();
		this.buffer.reset();
	}

	/**
	 * Starts an element.
	 * <p>
	 * Flushes out any accumulated text prior to starting the new element, then
	 * starts the new element using super.startElement.
	 * </p>
	 * @param namespaceURI See ContentHandler.
	 * @param localName See ContentHandler.
	 * @param qName See ContentHandler.
	 * @param attributes See ContentHandler.
	 * @throws SAXException Thrown by the document handler.
	 * @see #flush
	 * @see ContentHandler#startElement
	 * @see #push
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		flush();
		super.startElement(namespaceURI, localName, qName, attributes);
	}

	/**
	 * Write data through accumulation buffer.
	 * @param data Character data.
	 * @see ContentHandler#characters
	 * @see #buffer
	 */
	public void write(char[] data) throws IOException {
		// Only buffers the data. Nothing reaches the handler until the next element event or
		// flush.
		this.buffer.write(data);
	}

	/**
	 * Write data through accumulation buffer.
	 * @param data Character data.
	 * @param offset Starting offset.
	 * @param count Number of characters to write.
	 * @see ContentHandler#characters
	 * @see #buffer
	 */
	public void write(char[] data, int offset, int count) throws IOException {
		this.buffer.write(data, offset, count);
	}

	/**
	 * Write data through accumulation buffer.
	 * @param data Character data.
	 * @see ContentHandler#characters
	 * @see #buffer
	 */
	public void write(String data) throws IOException {
		this.buffer.write(data);
	}

	/**
	 * Write data through accumulation buffer.
	 * @param data Character data.
	 * @param offset Starting offset.
	 * @param count Number of characters to write.
	 * @see ContentHandler#characters
	 * @see #buffer
	 */
	public void write(String data, int offset, int count) throws IOException {
		this.buffer.write(data, offset, count);
	}

}
