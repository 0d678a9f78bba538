/*
 * Serialises a layout tree to XML by acting as its own SAX source. writeToStream installs an
 * XMLSerializer as content handler and calls parse, which emits events straight from the tree and
 * ignores the InputSource. addNode walks the tree depth first: containers become horizontal or
 * vertical elements with their meta-data and children, and controls become control elements with
 * localized titles, descriptions and meta-data. The element and attribute names are the ones
 * LayoutHandler reads, so a written tree parses back to the same shape.
 */
package com.ibm.mm.server.persistence.layout.file;

import com.ibm.mm.server.persistence.layout.model.ContainerLayoutNode;
import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;
import com.ibm.mm.server.persistence.layout.model.TreeNode;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Writes the layout tree out to an xml file. <br>
 * To call :<br>
 * <code>
 * <br>
 * LayoutConfigFileWriter writer = new LayoutConfigFileWriter(rootNode);<br>
 * writer.writeToStream(new FileOutputStream(layoutFile));<br>
 * <br>
 * </code>
 * 
 * 
 */
public class LayoutConfigFileWriter extends XMLFilterImpl implements Constants {

	/**
	 * Written as the single child of the layout document element.
	 */
	private final TreeNode rootNode;

	/**
	 * Constructor.
	 * 
	 * @param rootNode
	 *            the root of the tree
	 */
	public LayoutConfigFileWriter(TreeNode rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * Writes out to an output stream.
	 * 
	 * @param os
	 *            stream to write to
	 */
	public void writeToStream(final OutputStream os) {

		try {
			final OutputFormat format = new OutputFormat();
			// The output carries an XML declaration, is UTF-8 and indented, and ends lines with
			// the platform separator.
			format.setOmitXMLDeclaration(false);
			format.setEncoding("UTF-8");
			format.setIndenting(true);
			format.setLineSeparator(System.getProperty("line.separator"));

			final XMLSerializer serializer = new XMLSerializer(os, format);
			setContentHandler(serializer);
			// The empty InputSource only satisfies the signature; the overridden parse reads from
			// rootNode.
			parse(new InputSource());

		} catch (final SAXException e) {
			// Checked SAX and I/O failures become unchecked. The stream is not closed here, so the
			// caller must close it.
			throw new RuntimeException(e);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.XMLFilterImpl#parse(org.xml.sax.InputSource)
	 */
	@Override
	public void parse(final InputSource input) throws SAXException, IOException {
		// The document, the namespace mapping and the layout element are opened and then closed in
		// mirrored order, as SAX requires for well-formed output.
		startDocument();
		startPrefixMapping("", "http://www.ibm.com/ns/mashups/layout"); //$NON-NLS-1$ //$NON-NLS-2$
		startElement("", "layout", "layout", AttributesImpl.NULL_ATTRS); //$NON-NLS-1$
		addNode(rootNode);
		endElement("", "layout", "layout"); //$NON-NLS-1$
		endPrefixMapping(""); //$NON-NLS-1$
		endDocument();
	}

	private void addNode(final TreeNode node) throws SAXException {
	 
		// One attribute set is reused for several elements; it is cleared before each element's
		// attributes are added, so no element carries attributes left over from an earlier one.
		final AttributesImpl atts = new AttributesImpl();
		atts.clear();
		if (node instanceof ContainerLayoutNode) {
			ContainerLayoutNode container = (ContainerLayoutNode) node;
			atts.clear();
			atts.addAttribute("id", ((ContainerLayoutNode)node).getIdentifier());
			// write start of container element
			if ("UnlayeredContainer-H".equals(container.getTemplateName())) { //$NON-NLS-1$
				startElement("", "horizontal", "horizontal",atts); //$NON-NLS-1$
			} else {
				startElement("", "vertical", "vertical",atts); //$NON-NLS-1$
			}
			//write out the meta data
			if (container.metaDataSet().size() > 0) {
				// Each entry becomes an empty meta-data element with name and value attributes,
				// written before the container's children.
				for (String paramName : container.metaDataSet()) {
					atts.clear();
					atts.addAttribute("name", paramName); //$NON-NLS-1$
					atts.addAttribute("value", container.getMetaDataValue(paramName)); //$NON-NLS-1$
					startElement("", "meta-data","meta-data",atts); //$NON-NLS-1$
					endElement("", "meta-data", "meta-data"); //$NON-NLS-1$
				}
			}
			
			//write out children
			for (final TreeNode child : node.getChildren()) {
				// Recursion depth equals the depth of the tree.
				addNode(child);
			}
			
			// End container element
			if ("UnlayeredContainer-H".equals(container.getTemplateName())) { //$NON-NLS-1$
				endElement("", "horizontal", "horizontal"); //$NON-NLS-1$
			} else {
				endElement("", "vertical", "vertical"); //$NON-NLS-1$
			}			
			
		} else if (node instanceof ControlLayoutNode) {
			ControlLayoutNode control = (ControlLayoutNode) node;
			// A control carries url and id attributes, and its title and description blocks come
			// before its meta-data.
			atts.addAttribute("url", control.getURL()); //$NON-NLS-1$
			atts.addAttribute("id", ((ControlLayoutNode)node).getIdentifier());
			// write start of control element
			startElement("", "control","control", atts); //$NON-NLS-1$
			//write out child element titles and descriptions
			handleTitles(control);
			handleDescriptions(control);
			if (control.metaDataSet().size() > 0) {
				for (String paramName : control.metaDataSet()) {
					atts.clear();
					atts.addAttribute("name", paramName); //$NON-NLS-1$
					atts.addAttribute("value", control.getMetaDataValue(paramName)); //$NON-NLS-1$
					
					startElement("", "meta-data","meta-data",atts); //$NON-NLS-1$
					endElement("", "meta-data", "meta-data"); //$NON-NLS-1$
				}
			}
			// End control element
			endElement("", "control", "control"); //$NON-NLS-1$
			
		}
	}
	

	protected void handleTitles(ControlLayoutNode control) throws SAXException {
		final AttributesImpl attributes = new AttributesImpl();
		handleLocalized("title", attributes, control.getTitles()); //$NON-NLS-1$
	}

	protected void handleDescriptions(ControlLayoutNode control) throws SAXException {
		final AttributesImpl attributes = new AttributesImpl();
		handleLocalized("description", attributes, control.getDescriptions()); //$NON-NLS-1$
	}

	protected void handleLocalized(final String element, final AttributesImpl attributes, final Map<Locale,String> map) 
			throws SAXException{
		// An empty map writes nothing, not even the wrapper element. Example: titles {en=News}
		// give a title element holding one nls-string with language en and text News; keys are
		// written with Locale.toString, so en_US stays en_US.
		if (!map.isEmpty()) {
			attributes.clear();
			startElement(element, attributes);
			for (final Iterator<Map.Entry<Locale,String>> mapEntries = map.entrySet().iterator(); mapEntries.hasNext();) {
				final Map.Entry<Locale,String> e = mapEntries.next();
				attributes.clear();
				attributes.addAttribute("language", e.getKey().toString()); //$NON-NLS-1$
				writeElement("nls-string", attributes, e.getValue()); //$NON-NLS-1$
			}
			endElement(element);
		}
	}	
	
	protected final void writeElement(final String name, final Attributes attr, final String text)
			throws SAXException {
		startElement(name, attr);
		characters(text);
		endElement(name);
	}

	protected final void startElement(final String name, final Attributes attr) throws SAXException {
		startElement("", name, name, attr); //$NON-NLS-1$
	}

	protected final void endElement(final String name) throws SAXException {
		endElement("", name, name); //$NON-NLS-1$
	}
	
	/**
	 * One reusable buffer per writer; it is reset before each text, so content never carries over
	 * from one element to the next.
	 */
	protected final CharWriter buffer = new CharWriter();
	
	protected void characters(final String chars) throws SAXException {
		buffer.reset();
		buffer.write(chars);
		// The buffer's backing array is passed with its start offset and size instead of a new
		// copy of the text.
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}	
	
	

}
