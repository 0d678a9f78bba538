package com.ibm.mm.xml.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Provides various static generally useful utility methods for performing
 * operations on XML-based files.
 * 
 */
public final class XMLUtil
{
	/**
	 * Copyright statement.
	 * 
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, (C) Copyright IBM Corp. 2001, 2006 - "
			+ "All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The <code>TransformerFactory</code> instance to use across the
	 * methods in <code>XMLUtil</code>.
	 * 
	 */
	protected static final TransformerFactory FACTORY = TransformerFactory.newInstance();
	/**
	 * The <code>Logger</code> name for <code>XMLUtil</code>.
	 * 
	 */
	private static final String CLASS_NAME = XMLUtil.class.getName();
	/**
	 * The logging level in use for any logging messages which are recorded.
	 * 
	 */
	protected static final Level LOG_LEVEL = Level.FINE;
	/**
	 * The <code>Logger</code> to use to output any logging messages from
	 * <code>XMLUtil</code>.
	 * 
	 */
	protected static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Obtains a <code>Transformer</code> suitable for a simple identity
	 * transformation operation.
	 * 
	 * @param indent true to indent the output; false otherwise
	 * @return a <code>Transformer</code> suitable for a simple identity
	 *         transformation operation
	 * @throws TransformerConfigurationException if a Transformer can not be
	 *           constructed
	 * 
	 * @see TransformerFactory#newTransformer()
	 */
	public static Transformer getIdentity (boolean indent) throws TransformerConfigurationException
	{
		// With no stylesheet, the factory yields an identity transform that copies input to
		// output. A new Transformer is built on each call because a Transformer must not be shared
		// across threads.
		Transformer transformer = FACTORY.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
		// This only matters when INDENT is yes, and only a processor that reads this
		// Apache-namespace key applies the 2-space step.
		transformer.setOutputProperty ("{http://xml.apache.org/xslt}indent-amount", "2");
		return transformer;
	}

	/**
	 * Writes the specified XML source to the specified output. This
	 * implementation uses the JAXP transformation API to write the XML source.
	 * 
	 * @param reader the XMLReader to write
	 * @param identitySource an InputSource that will be used by the identity
	 *          transformer
	 * @param output the OutputStream to write to
	 * @throws TransformerConfigurationException if there is a problem creating
	 *           the transformer
	 * @throws TransformerException if there is a problem transforming the input
	 *           XML source
	 */
	public static void write (XMLReader reader, InputSource identitySource, OutputStream output) throws TransformerConfigurationException, TransformerException
	{
		// The XMLReader is used as the actual data capture mechanism.
		Transformer id = getIdentity(true);
		// The transformer has the reader parse identitySource and serializes the resulting SAX
		// events. Output is always indented, and the stream is neither flushed nor closed here.
		id.transform(new SAXSource (reader, identitySource), new StreamResult (output));
	}
	
	/**
	 * Writes the specified XML source to the specified output. This
	 * implementation uses the JAXP transformation API to write the XML source.
	 * 
	 * @param reader the XMLReader to write
	 * @param identitySource a Reader that will be used by the identity
	 *          transformer
	 * @param output the OutputStream to write to
	 * @throws TransformerConfigurationException if there is a problem creating
	 *           the transformer
	 * @throws TransformerException if there is a problem transforming the input
	 *           XML source
	 */
	public static void write (XMLReader reader, Reader identitySource, OutputStream output) throws TransformerConfigurationException, TransformerException
	{
		// The Reader becomes the character stream, so decoding is left to the Reader rather than
		// detected from the bytes.
		write (reader, new InputSource (identitySource), output);
	}
	
	/**
	 * Writes the attributes as a bracketed, comma separated list of
	 * <code>'localName' = 'value'</code> pairs to the given writer.
	 * 
	 * @param output the Writer to write to
	 * @param atts the attributes to write
	 * @return the given writer
	 * @throws IOException if writing fails
	 */
	public static Writer write (Writer output, Attributes atts) throws IOException
	{
		output.write ("[");
		// Empty attributes write just "[]".
		for (int i = 0, n = atts.getLength(); i < n; ++i)
		{
			String localName;
			String value;
			
			// The separator goes before every pair except the first, so there is no trailing
			// comma.
			if (i > 0)
				output.write (", ");
			
			// Without namespace processing, SAX may report an empty local name, which is written
			// as ''.
			localName = atts.getLocalName(i);
			value = atts.getValue(i);
			output.write ("'");
			// A null prints as (null), the same as a literal "(null)" value. Nothing is escaped.
			// For example, a=1 and b=null give ['a' = '1', 'b' = '(null)'].
			output.write ((localName != null) ? localName : "(null)");
			output.write ("' = '");
			output.write ((value != null) ? value : "(null)");
			output.write ("'");
		}
		output.write ("]");
		// The writer is returned for chaining and is left open and unflushed.
		return output;
	}

	/**
	 * Private constructor to prevent instantiation of this helper class.
	 * 
	 */
	private XMLUtil ()
	{
		super ();
	}
}
