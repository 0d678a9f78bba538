/*
 * Builds a layout tree from SAX events and passes each event on to the parent filter. A cursor,
 * currentContainer, moves down into each horizontal or vertical element and back to its parent
 * when that element ends. Each control is added under the cursor and held in lastNode until its
 * end tag, so nested meta-data, titles and descriptions attach to it. Text is collected only
 * through the buffer: title and description set mode flags, nls-string records the locale, and the
 * end of nls-string stores the collected text for that locale.
 */
package com.ibm.mm.server.persistence.layout.file;

import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;
import com.ibm.mm.server.persistence.layout.model.MetaDataNode;
import com.ibm.mm.server.persistence.layout.model.TreeNode;
import com.ibm.mm.server.persistence.layout.model.impl.ContainerLayoutTreeNodeImpl;
import com.ibm.mm.server.persistence.layout.model.impl.ControlLayoutTreeNodeImpl;
import com.ibm.mm.server.persistence.parser.Buffer;
import com.ibm.mm.util.LocalHelper;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX content handler to parse a layout.xml file.
 * 
 * 
 */
public class LayoutHandler extends XMLFilterImpl implements Constants, ContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
                                            ", (C) 5724-U69 " + //$NON-NLS-1$
                                            "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Logging related
	private static final String CLASS_NAME = LayoutHandler.class.getName();

	protected final TreeNode rootNode;
	/**
	 * Always the innermost open container element, or rootNode outside any; it starts at the root
	 * passed in.
	 */
	protected TreeNode currentContainer = null;
	/**
	 * Non-null only between a control's start and end tags.
	 */
	protected ControlLayoutNode lastNode=null;
	/**
	 * Collects character data; it is activated at each nls-string start inside a title or
	 * description and deactivated at each nls-string end.
	 */
	protected final Buffer buffer = new Buffer();
	private boolean titleMode;
	private boolean descrMode;
	
	private Locale currentLocale;
	
	/**
	 * Constructor.
	 * 
	 * @param rootNode
	 *            root of the layout tree
	 */
	public LayoutHandler(final TreeNode rootNode) {
		this.rootNode = rootNode;
		this.currentContainer = rootNode;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see
	 * org.xml.sax.helpers.XMLFilterImpl#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(final String uri, final String localName, final String qName,
			final Attributes attributes) throws SAXException {

		if ("horizontal".equals(localName) || "vertical".equals(localName)) {
			final String id = attributes.getValue("id");
			final ContainerLayoutTreeNodeImpl containerNode = new ContainerLayoutTreeNodeImpl();
			// Mirror of the writer's mapping: horizontal gives UnlayeredContainer-H and vertical
			// gives UnlayeredContainer-V. The id is null when the attribute is absent.
			containerNode.setTemplateName("horizontal".equals(localName)?"UnlayeredContainer-H":"UnlayeredContainer-V");
			containerNode.setIdentifier(id);
			currentContainer.add(containerNode);
			currentContainer = containerNode;
		} else if ("control".equals(localName)) {
			final String url = attributes.getValue("url");
			final String id = attributes.getValue("id");
			final ControlLayoutTreeNodeImpl controlNode = new ControlLayoutTreeNodeImpl(url);
			controlNode.setIdentifier(id);
			currentContainer.add(controlNode);
			lastNode = controlNode;
		} else if ("meta-data".equals(localName)) {
			final String name= attributes.getValue("name");
			final String value = attributes.getValue("value");
			// Meta-data belongs to the open control, or to the current container outside a control.
			final Object target = lastNode != null ? lastNode : currentContainer;
			// Meta-data is dropped when the target does not implement MetaDataNode.
			if (target instanceof MetaDataNode) {
				MetaDataNode extNode = (MetaDataNode) target;
				extNode.addMetaData(name, value);
			}			
		} else if ( "nls-string".equals(localName)) {
			// An nls-string outside a title or description is ignored.
			if (titleMode || descrMode) {
				buffer.activate();
				currentLocale = LocalHelper.getLocale(attributes.getValue("language"));
			}
		} else if ( "title".equals(localName)) {
			titleMode = true;
		} else if ( "description".equals(localName)) {
			descrMode = true;
		}

		// Forwarded after the tree is updated, so a downstream handler also receives the element.
		super.startElement(uri, localName, qName, attributes);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.XMLFilterImpl#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(final String uri, final String localName, final String qName)
			throws SAXException {

		// Here the event is forwarded first and the state is updated afterwards.
		super.endElement(uri, localName, qName);
		if ("horizontal".equals(localName) || "vertical".equals(localName)) {
					// Example: inside a vertical element holding a horizontal one, ending
					// horizontal moves the cursor back to the vertical node, and ending vertical
					// moves it back to the root.
					this.currentContainer = this.currentContainer.getParent();
		} else if ( "control".equals(localName)) {
				this.lastNode = null;
		} else if ( "nls-string".equals(localName)) {
			// Titles and descriptions are expected inside a control, because lastNode is used
			// without a check; when both flags are set, the title takes precedence.
			if (titleMode) {
				lastNode.setTitle(currentLocale, buffer.toString());
			} else if (descrMode) {
				lastNode.setDescription(currentLocale, buffer.toString());
			}
			buffer.deactivate();
		} else if ( "title".equals(localName)) {
			titleMode = false;
		} else if ( "description".equals(localName)) {
			descrMode = false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.XMLFilterImpl#characters(char[], int,
	 * int)
	 */
	@Override
	public final void characters(final char[] ch, final int off, final int len)
			throws SAXException {
		// Every text event is handed to the buffer; the method is final, so subclasses cannot
		// override this routing.
		buffer.put(ch, off, len);
	}	
}
