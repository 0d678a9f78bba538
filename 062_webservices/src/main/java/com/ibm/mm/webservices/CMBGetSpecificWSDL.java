/*
 * Builds a zip bundle that describes a web service for chosen item types: a WSDL, a messages
 * schema, a data-model schema and an item-type schema. Each piece comes from an XSLT stylesheet
 * loaded from the classpath. Its placeholders are filled with MessageFormat (item type names,
 * namespace references, a query string), and the stylesheet is then applied with JAXP to a source
 * document. The four results are buffered in memory as strings, turned into byte streams and
 * written as zip entries by makeZipFile. Sources come either from local files (the static
 * getSpecificWSDL and main) or from the install root's config directory and a server export (the
 * instance methods).
 */
package com.ibm.mm.webservices;

import com.ibm.mm.sdk.xml.DKXMLExportList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class CMBGetSpecificWSDL
{
	/**
	 * Created in the constructor, so every instance method that traces or logs can use it without
	 * a null check.
	 */
	private CMBWebServicesLogger logger = null;
	/**
	 * True by default, so the instance export paths append the query string from getQueryString to
	 * schema references. getSpecificWSDL turns it off, so references in its bundle point at the
	 * bare "itemtype.xsd" entry.
	 */
	private boolean displayQueryString = true;
	/**
	 * Chunk size of the copy buffer in makeZipFile; it sets only the chunk size, not a limit on
	 * entry size.
	 */
	public static final int BUF_SIZE = 1024;
	/**
	 * Writes one zip entry per name, pairing fileNames[i] with inputStreams[i], so both arrays
	 * must be in the same order and inputStreams must be at least as long as fileNames. Each
	 * stream is copied in BUF_SIZE chunks until read reports end of stream, then closed. Closing
	 * the ZipOutputStream at the end writes the zip directory and also closes outStream, so
	 * callers must not write to it afterwards.
	 */
	private void makeZipFile(OutputStream outStream, InputStream[] inputStreams, String[] fileNames) throws IOException
	{
		ZipOutputStream out = new ZipOutputStream(outStream);
		byte[] data = new byte[BUF_SIZE];
		int bytesRead = 0;
		for (int i = 0; i < fileNames.length; i++)
		{
			ZipEntry entry = new ZipEntry(fileNames[i]);
			// putNextEntry must come before the copy, because written bytes go to whichever entry
			// is currently open.
			out.putNextEntry(entry);
			while ((bytesRead = inputStreams[i].read(data)) > 0)
			{
				out.write(data, 0, bytesRead);
			}
			// Finishes this entry before the next putNextEntry opens another one.
			out.closeEntry();
			inputStreams[i].close();
		}
		out.close();
	}
	/**
	 * Compiles the stylesheet text with a new TransformerFactory on each call and applies it to
	 * the XML stream, writing bytes to the output stream. Parse or transform errors surface as
	 * TransformerException.
	 */
	private void transformXML(StringReader styleSheetReader, InputStream xmlInputStream, OutputStream xmlOutputStream) throws TransformerException
	{
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer(new StreamSource(styleSheetReader));

		transformer.transform(new StreamSource(xmlInputStream),
				new StreamResult(xmlOutputStream));
	}
	/**
	 * Same as the OutputStream overload, but writes characters to a Writer; callers pass a
	 * StringWriter and later encode its text with getBytes().
	 */
	private void transformXML(StringReader styleSheetReader, InputStream xmlInputStream, Writer xmlWriter) throws TransformerException
	{
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer(new StreamSource(styleSheetReader));

		transformer.transform(new StreamSource(xmlInputStream),
				new StreamResult(xmlWriter));
	}
	/**
	 * Reads at most 4096 bytes (the buffer size), stopping when the buffer is full or read returns
	 * -1. It then closes the stream and decodes the bytes with the platform default charset.
	 * Stylesheet templates loaded through it must fit within that size.
	 */
	private String readFileIntoString(InputStream fInputStream) throws IOException
	{
		byte[] buffer = new byte[4096];
		int rc = 0;
		int offset = 0;

		// zero out the buffer
		for (int i = 0; i < buffer.length; i++)
		{
			buffer[i] = 0;
		}

		// read into the buffer
		while (offset < buffer.length && (rc = fInputStream.read(buffer, offset, buffer.length - offset)) >= 0)
			offset += rc;
		fInputStream.close();
		return new String(buffer, 0, offset);
	}
	/**
	 * Runs with search mode off; otherwise identical to the five-argument overload.
	 */
	public static void getSpecificWSDL(String xmlSchema, String cmDataModel,
			String[] itemTypes, String outputFile) throws TransformerException, IOException
	{
		getSpecificWSDL(xmlSchema, cmDataModel, false, itemTypes, outputFile);
	}
	/**
	 * Offline variant used by main: reads the item-type and data-model schemas from the given file
	 * paths and writes the zip to outputFile. A fresh instance with the query string turned off,
	 * no server and credential false makes the WSDL and messages schema reference the entries by
	 * plain name. The messages schema still comes from the install root's config directory. Item
	 * types are joined with commas, e.g. {"A","B"} becomes "A,B", which
	 * getTransformStringCmbmessages splits again.
	 */
	public static void getSpecificWSDL(String xmlSchema, String cmDataModel, boolean isSearch,
			String[] itemTypes, String outputFile) throws TransformerException, IOException
	{
		CMBGetSpecificWSDL csw = new CMBGetSpecificWSDL();
		csw.setDisplayQueryString(false);

		String server = null;
		String xmlDataType = concatenateStrings(itemTypes, ",");

		// creating the SpecificWSDL
		Writer wsdlWriter = new StringWriter();
		// With displayQueryString off, the server and credential arguments do not show up in the
		// references at all.
		csw.exportSpecificWSDL(xmlDataType, isSearch, server, false, wsdlWriter);
		// getBytes() encodes with the platform default charset; every buffered entry below is
		// encoded the same way.
		byte[] cmWSDLBuf = wsdlWriter.toString().getBytes();
		ByteArrayInputStream cmWSDLBIS = new ByteArrayInputStream(cmWSDLBuf);

		// Creating the cmbmessages.xsd file based on item types
		Writer unEntWriter = new StringWriter();
		csw.exportCmbmessagesSchema(xmlDataType, isSearch, server, false, unEntWriter);
		byte[] cmUTransXSLBuf = unEntWriter.toString().getBytes();
		ByteArrayInputStream cmUTransXSLBIS = new ByteArrayInputStream(cmUTransXSLBuf);

		Writer datamodelWriter = new StringWriter();
		InputStream cmDataModelIS = new FileInputStream(cmDataModel);
		// try/finally closes the file even when the stylesheet fails; on success the transformed
		// text is already complete in datamodelWriter.
		try
		{
			csw.transformCmdataModelSchema(cmDataModelIS, datamodelWriter);
		}
		finally
		{
			cmDataModelIS.close();
		}
		byte[] cmDataModelBuf = datamodelWriter.toString().getBytes();
		ByteArrayInputStream cmDataModelBIS = new ByteArrayInputStream(cmDataModelBuf);

		Writer itemtypeWriter = new StringWriter();
		InputStream xmlSchemaIS = new FileInputStream(xmlSchema);
		try
		{
			csw.transformItemTypeSchema(xmlSchemaIS, itemtypeWriter);
		}
		finally
		{
			xmlSchemaIS.close();
		}
		byte[] itemtypeBuf = itemtypeWriter.toString().getBytes();
		ByteArrayInputStream itemtypeBIS = new ByteArrayInputStream(itemtypeBuf);

		// Names and streams are paired by position, so the order of these two arrays must stay
		// matched.
		String[] destFileNames = {"CMWebService.wsdl", "cmbmessages.xsd", "cmdatamodel.xsd", "itemtype.xsd"};
		InputStream[] sourceFileIS = {cmWSDLBIS, cmUTransXSLBIS, cmDataModelBIS, itemtypeBIS};
		// makeZipFile closes this FileOutputStream through the zip stream when it finishes.
		csw.makeZipFile(new FileOutputStream(outputFile), sourceFileIS, destFileNames);
	}
	/**
	 * Exports the item-type schema from the server with the given userid and password into memory
	 * and runs it through the item-type stylesheet. It then hands the result to the stream-based
	 * overload, which builds the other three entries.
	 */
	public void exportSpecificWsdlZIP(String itemTypes, boolean isSearch,
			String server, String userid, String password,
			OutputStream outStream) throws TransformerException, IOException, Throwable
	{
		Writer itemtypeWriter = new StringWriter();
		exportItemTypeSchema(itemTypes, isSearch, server, userid, password, itemtypeWriter);
		byte[] itemtypeBuf = itemtypeWriter.toString().getBytes();
		ByteArrayInputStream itemtypeBIS = new ByteArrayInputStream(itemtypeBuf);
		exportSpecificWsdlZIP(itemTypes, isSearch, server, itemtypeBIS, outStream);
	}

	/**
	 * Same as the password overload, but calls the exportItemTypeSchema variant that takes only a
	 * userid.
	 */
	public void exportSpecificWsdlZIP(String itemTypes, boolean isSearch,
			String server, String userid, OutputStream outStream)
	throws TransformerException, IOException, Throwable
	{
		Writer itemtypeWriter = new StringWriter();
		exportItemTypeSchema(itemTypes, isSearch, server, userid, itemtypeWriter);
		byte[] itemtypeBuf = itemtypeWriter.toString().getBytes();
		ByteArrayInputStream itemtypeBIS = new ByteArrayInputStream(itemtypeBuf);
		exportSpecificWsdlZIP(itemTypes, isSearch, server, itemtypeBIS, outStream);

	}
	/**
	 * Builds the WSDL and messages schema, takes the data-model schema from the install root's
	 * config directory and uses the caller's stream as the item-type entry. All four are zipped
	 * into outStream. makeZipFile closes both the caller's item-type stream and outStream.
	 */
	public void exportSpecificWsdlZIP(String itemTypes, boolean isSearch,
			String server, InputStream itemtypeInputStream,
			OutputStream outStream)
	throws TransformerException, IOException, Throwable
	{

		Writer cmbmessagesWriter = new StringWriter();
		// credential true adds "credential=true" to the query string whenever displayQueryString
		// is on.
		exportSpecificWSDL(itemTypes, isSearch, server, true, cmbmessagesWriter);
		byte[] cmWSDLBuf = cmbmessagesWriter.toString().getBytes();
		ByteArrayInputStream cmWSDLBIS = new ByteArrayInputStream(cmWSDLBuf);


		// Creating the cmbmessages.xsd file based on item types
		Writer cmbmsgWriter = new StringWriter();
		exportCmbmessagesSchema(itemTypes, isSearch, server, true, cmbmsgWriter);
		byte[] cmbmessagesBuf = cmbmsgWriter.toString().getBytes();
		ByteArrayInputStream cmbmessagesBIS = new ByteArrayInputStream(cmbmessagesBuf);

		Writer cmdatamodelWriter = new StringWriter();
		exportCmdataModelSchema(cmdatamodelWriter);
		
		byte[] datamodelBuf = cmdatamodelWriter.toString().getBytes();
		ByteArrayInputStream datamodelBIS = new ByteArrayInputStream(datamodelBuf);

		String[] destFileNames = {"CMWebService.wsdl", "cmbmessages.xsd", "cmdatamodel.xsd", "itemtype.xsd"};
		InputStream[] sourceFileIS = {cmWSDLBIS, cmbmessagesBIS, datamodelBIS, itemtypeInputStream};
		makeZipFile(outStream, sourceFileIS, destFileNames);
	}

	public static void main(String[] args) throws Exception
	{
		boolean isSearch = false;
		String myXML        = "";
		String myCMDataModel = "cmdatamodel.xsd";
		int cmDataModelParam = 0;
		int myXMLParam = 0;
		int validParamFound = 0;
		// This first pass only checks that each required flag appears somewhere; their values are
		// read in the later pass.
		for(int i=0; i < args.length; ++i){
			if(args[i].equals("-fdatamodel"))
			{
				cmDataModelParam = 1;
			}
			if (args[i].equals("-fschema")){
				myXMLParam = 1;
			}
			if (args[i].equals("-i")){
				validParamFound = 1;
			}
		}
		// validParamFound ends as 1 only when all three flags were seen; e.g. "-fschema a.xsd -i
		// Book4" without -fdatamodel prints usage.
		if (cmDataModelParam == 1 && myXMLParam == 1 && validParamFound == 1){
			validParamFound = 1;
		}
		else {
			validParamFound = 0;
		}
		if (validParamFound == 0)
		{
			promptMessages();
			System.exit(0);
		}
		for(int i=0; i < args.length; ++i)
		{
			if(args[i].equals("-b"))
			{
				isSearch = true;
				break;
			}
		}

		ArrayList paramList = new ArrayList();


		// Each value flag consumes the following argument by advancing i, so "-i Book4 -i Book5"
		// adds "Book4" and then "Book5" in that order.
		for(int i=0; i < args.length; ++i)
		{


			if (args[i].equals("-fschema"))
			{
				i++;
				myXML = args[i];
			}
			else if(args[i].equals("-fdatamodel"))
			{
				i++;
				myCMDataModel = args[i];
			}
			else if(args[i].equals("-b"))
			{
				isSearch = true;
			}
			else if (args[i].equals("-i"))
			{
				i++;
				paramList.add(args[i]);
			}
		}
		// Copies the collected names into a String array, keeping command-line order.
		String[] itemTypes = new String[paramList.size()];

		for (int i = 0; i < paramList.size(); i++){
			itemTypes[i] = (String)paramList.get(i);
		}


		getSpecificWSDL(myXML, myCMDataModel, isSearch, itemTypes, "CMWebServiceWSDL.zip");
		System.out.println("Succesfully generated WSDL file!!!");
	}

	/**
	 * Prints the command syntax and examples; main calls it before exiting when arguments are
	 * incomplete.
	 */
	public static void promptMessages()
	{
		System.out.println("Creates the specific wsdl for a given item type and package the wsdl file along with " +
				"\nits dependent schema files in a zip file called CMBWebServiceWSDL.zip " +
				"\nSyntax: \n    java com.ibm.mm.webservices.CMBGetSpecificWSDL " +
				"-fschema <full path to item type schema file> -fdatamodel <full path to cmdatamodel.xsd file>  -i [item type name(s)] \n "
				+"or java com.ibm.mm.webservices.CMBGetSpecificWSDL " +
				"-fschema <full path to item type schema file> -fdatamodel <full path to cmdatamodel.xsd file>  -b -i [item type name(s)] " +
				"\nExamples: \n" +
				"java com.ibm.mm.webservices.CMBGetSpecificWSDL  -fschema \"c:\\Book4.xsd\"  -fdatamodel \"c:\\cmdatamodel.xsd\" -i Book4 \n" +
				"java com.ibm.mm.webservices.CMBGetSpecificWSDL  -fschema \"c:\\XYZ.xsd\"  -fdatamodel \"c:\\cmdatamodel.xsd\" -b -i XYZ_ClaimFolder -i XYZ_AdjReport -i XYZ_AutoPhoto -i XYZ_ClaimForm -i XYZ_InsPolicy -i XYZ_PolReport "
				);
	}

	/**
	 * Builds the messages stylesheet for the given item types and applies it to inSchema, writing
	 * text to the Writer. Entry and exit are traced when that level is enabled. A transform
	 * failure is logged at error level and rethrown, so no exit trace is written in that case.
	 */
	public void transformCmbmessagesSchema(String itemTypes, boolean isSearch, String db, boolean credential, InputStream inSchema, Writer unEntTransXSLwriter)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformCmbmessagesSchema(Writer)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmUnTransXSL = getTransformStringCmbmessages(itemTypes, isSearch, db, credential);
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inSchema, unEntTransXSLwriter);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Reads cmbmessages.xsd from the config directory under the install root returned by
	 * WSBaseUtil and transforms it into the Writer. The file is closed in finally whether or not
	 * the transform succeeds.
	 */
	public void exportCmbmessagesSchema(String itemTypes, boolean isSearch, String db, boolean credential, Writer writer)
	throws TransformerException, IOException
	{
		String unentXSD = WSBaseUtil.getIBMCMROOT(this) + File.separator + "config" + File.separator + "cmbmessages.xsd";
		InputStream unentIS = new FileInputStream(unentXSD);
		try
		{
			transformCmbmessagesSchema(itemTypes, isSearch, db, credential, unentIS, writer);
		}
		finally
		{
			unentIS.close();
		}
	}
	/**
	 * Byte-stream twin of the Writer overload above, with the same file location and closing rule.
	 */
	public void exportCmbmessagesSchema(String itemTypes, boolean isSearch, String db, boolean credential, OutputStream outStream)
	throws TransformerException, IOException
	{
		String unentXSD = WSBaseUtil.getIBMCMROOT(this) + File.separator + "config" + File.separator + "cmbmessages.xsd";
		InputStream unentIS = new FileInputStream(unentXSD);
		try
		{
			transformCmbmessagesSchema(itemTypes, isSearch, db, credential, unentIS, outStream);
		}
		finally
		{
			unentIS.close();
		}
	}
	/**
	 * Byte-stream twin of the Writer overload, with the same stylesheet, logging and rethrow
	 * behaviour.
	 */
	public void transformCmbmessagesSchema(String itemTypes, boolean isSearch, String db, boolean credential, InputStream inSchema, OutputStream unentTransXSLstream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformCmbmessagesSchema(OutputStream)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmUnTransXSL = getTransformStringCmbmessages(itemTypes, isSearch, db, credential);
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inSchema, unentTransXSLstream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}

	/**
	 * Loads cmbmessages_transform.xsl and fills its four MessageFormat arguments by position: a
	 * namespace declaration, an include or import of itemtype.xsd, an xs:any replacement template,
	 * and the search-mode templates. The forced item namespace picks the reference. The fixed
	 * beans namespace gets an include and no declaration. Any other non-empty namespace gets an
	 * import with that namespace plus an xmlns:cmb declaration. No namespace gets a plain import.
	 * With no item types, the reference and the xs:any template are both empty.
	 */
	private String getTransformStringCmbmessages(String itemTypes, boolean isSearch, String db, boolean credential)
	throws IOException
	{
		final String METHOD_NAME = "getTransformStringCmbmessages";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}


		String itemtypeTemplate = null;
		String but_not = "";
		String schemaAttr= "";
		String declareNamespace = "";
		String includeRef = "";
		String importRef = "";
		String unentTransXSL;
		try
		{
			unentTransXSL = readFileIntoString(CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/cmbmessages_transform.xsl"));
			String defaultNS = "";
			StringBuffer sbRef = new StringBuffer();
			String queryString = "";
			String generatedNS = CMBXMLConfiguration.instance().getForceItemNamespace();
			// split returns null for null, empty or separator-only input such as ",,", which
			// leaves the item-type template out.
			String[] arItemTypes = CMBGetSpecificWSDL.split(itemTypes, ',');

			if (arItemTypes != null && arItemTypes.length > 0 )
			{
				// e.g. itemTypes "Book4", isSearch false, no db and credential false give
				// "itemtype=Book4", so the reference becomes
				// schemaLocation="itemtype.xsd?itemtype=Book4".
				queryString = getQueryString(itemTypes, isSearch, db , credential);
				if (isDisplayQueryString() && queryString != null && queryString.length() > 0)
				{
					includeRef = "<xs:include schemaLocation=\"" + "itemtype.xsd" + "?" + queryString + "\"/>";
					if (generatedNS == null || generatedNS.length() == 0)
					{
						importRef = "<xs:import schemaLocation=\"" + "itemtype.xsd" + "?" + queryString + "\"/>";
					}
					else
					{
						importRef = "<xs:import namespace=\"" + generatedNS + "\" schemaLocation=\"" + "itemtype.xsd" + "?" + queryString + "\"/>";
					}
				}
				else
				{
					includeRef = "<xs:include schemaLocation=\"" + "itemtype.xsd" + "\"/>";
					if (generatedNS == null || generatedNS.length() == 0)
					{
						importRef = "<xs:import schemaLocation=\"" + "itemtype.xsd" + "\"/>";
					}
					else
					{
						importRef = "<xs:import namespace=\"" + generatedNS + "\" schemaLocation=\"" + "itemtype.xsd" + "\"/>";
					}
				}
				// The generated template replaces an xs:any that has exactly five ancestor nodes
				// (the document root included) and sits under an element named ItemXML. The
				// replacement is one optional element reference per item type; any other xs:any is
				// emitted with processContents="skip".
				sbRef.append("<xsl:template match=\"xs:any\">\n");
				sbRef.append("  <xsl:choose>\n");
				sbRef.append("    <xsl:when test=\"count(ancestor::node()) = 5 and (ancestor::*[@name='ItemXML'])\">\n");
				for (int i = 0; i < arItemTypes.length; i++)
				{
					defaultNS = "cmb";
					if (!"http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema".equals(generatedNS))
					{
						defaultNS = "cmb";
					}
					// With no namespace, refs are unqualified, e.g. ref="Book4"; otherwise they
					// carry the cmb prefix, e.g. ref="cmb:Book4". Names are escaped so that
					// quotes, angle brackets and braces cannot break the stylesheet text.
					if (generatedNS == null || generatedNS.length() ==0)
					{
						sbRef.append("      <xs:element ref=\"" + escapeAttributeValue(arItemTypes[i]) + "\" minOccurs=\"0\" xmlns=\"\" />\n");
					}
					else
					{
						sbRef.append("      <xs:element ref=\"" + defaultNS + ":" + escapeAttributeValue(arItemTypes[i]) + "\" minOccurs=\"0\" xmlns=\"\" />\n");
					}
				}
				sbRef.append("    </xsl:when>\n");
				sbRef.append("    <xsl:otherwise>\n");
				sbRef.append("      <xs:any processContents=\"skip\"/>\n");
				sbRef.append("    </xsl:otherwise>\n");
				sbRef.append("  </xsl:choose>\n");
				sbRef.append("</xsl:template>\n");
				but_not = sbRef.toString();
			}
			// Resets the buffer so the search templates do not repeat the xs:any template already
			// captured in but_not.
			sbRef.setLength(0);
			// In search mode, the Item element inside RetrieveItemRequest is replaced by one with
			// only a required URI attribute. A cmb:Item reference inside RetrieveItemReply is
			// rewritten as a bare reference. Elsewhere both are copied with their attributes, and
			// their children are passed back to the stylesheet's templates.
			if (isSearch)
			{
				sbRef.append("<xsl:template match=\"xs:element[@name='Item']\">\n");
				sbRef.append("  <xsl:choose>\n");
				sbRef.append("    <xsl:when test=\"ancestor::*[@name='RetrieveItemRequest']\">\n");
				sbRef.append("      <xs:element name=\"Item\">\n");
				sbRef.append("        <xs:complexType>\n");
				sbRef.append("          <xs:attribute name=\"URI\" type=\"xs:string\" use=\"required\"/>\n");
				sbRef.append("        </xs:complexType>\n");
				sbRef.append("      </xs:element>\n");
				sbRef.append("    </xsl:when>\n");
				sbRef.append("    <xsl:otherwise>\n");
				sbRef.append("      <xsl:copy>\n");
				sbRef.append("        <xsl:copy-of select=\"@*\" />\n");
				sbRef.append("        <xsl:apply-templates />\n");
				sbRef.append("      </xsl:copy>\n");
				sbRef.append("    </xsl:otherwise>\n");
				sbRef.append(" </xsl:choose>\n");
				sbRef.append("</xsl:template>\n");
				sbRef.append("<xsl:template match=\"xs:element[@ref='cmb:Item']\">\n");
				sbRef.append("  <xsl:choose>\n");
				sbRef.append("    <xsl:when test=\"ancestor::*[@name='RetrieveItemReply']\">\n");
				sbRef.append("      <xs:element ref=\"cmb:Item\"/>\n");
				sbRef.append("    </xsl:when>\n");
				sbRef.append("    <xsl:otherwise>\n");
				sbRef.append("      <xsl:copy>\n");
				sbRef.append("        <xsl:copy-of select=\"@*\" />\n");
				sbRef.append("        <xsl:apply-templates />\n");
				sbRef.append("      </xsl:copy>\n");
				sbRef.append("    </xsl:otherwise>\n");
				sbRef.append(" </xsl:choose>\n");
				sbRef.append("</xsl:template>\n");
				itemtypeTemplate =  sbRef.toString();
			}
			else
			{
				itemtypeTemplate = "";
			}
			// Built unconditionally, but used only in the branch for a non-empty namespace other
			// than the fixed one.
			declareNamespace = "xmlns:cmb=\"" + generatedNS + "\"";
			if ("http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema".equals(generatedNS))
			{
				schemaAttr = "";
				unentTransXSL = MessageFormat.format(unentTransXSL, new Object[]{schemaAttr, includeRef, but_not, itemtypeTemplate  });
			}
			else if (generatedNS != null && generatedNS.length() != 0)
			{
				schemaAttr = declareNamespace;
				unentTransXSL = MessageFormat.format(unentTransXSL, new Object[]{schemaAttr, importRef, but_not, itemtypeTemplate  });
			}
			else
			{
				schemaAttr = "";
				unentTransXSL = MessageFormat.format(unentTransXSL, new Object[]{schemaAttr, importRef, but_not, itemtypeTemplate  });
			}
		}
		catch (IOException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		// The whole filled stylesheet is traced at this level, which shows exactly what the
		// placeholders received.
		if (logger.isEnabled(1))
		{
			logger.trace(METHOD_NAME, "transformStringMsgs = " + unentTransXSL);
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
		return unentTransXSL;
	}
	/**
	 * Loads the WSDL template from the classpath and writes the transformed WSDL as bytes. The
	 * null check guards only the close; the transform receives whatever getResourceAsStream
	 * returned.
	 */
	public void exportSpecificWSDL(String itemTypes, boolean isSearch, String db, boolean credential, OutputStream outStream)
	throws TransformerException, IOException
	{
		InputStream wsdlIS = CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/CMWebService.wsdl");
		try
		{
			transformWSDL(itemTypes, isSearch, db, credential, wsdlIS, outStream);
		}
		finally
		{
			if (wsdlIS != null)
				wsdlIS.close();
		}
	}
	/**
	 * Writer twin of the byte-stream exportSpecificWSDL; getSpecificWSDL and exportSpecificWsdlZIP
	 * use this one with a StringWriter.
	 */
	public void exportSpecificWSDL(String itemTypes, boolean isSearch, String db, boolean credential, Writer writer)
	throws TransformerException, IOException
	{
		InputStream wsdlIS = CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/CMWebService.wsdl");
		try
		{
			transformWSDL(itemTypes, isSearch, db, credential, wsdlIS, writer);
		}
		finally
		{
			if (wsdlIS != null)
				wsdlIS.close();
		}
	}
	/**
	 * Fills the WSDL stylesheet for these arguments and applies it to inSchema, writing text to
	 * the Writer; failures are logged at error level and rethrown.
	 */
	public void transformWSDL(String itemTypes, boolean isSearch, String db, boolean credential, InputStream inSchema, Writer outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformWSDL(Writer)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmUnTransXSL = getTransformStringWSDL(itemTypes, isSearch, db, credential);
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inSchema, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Byte-stream twin of the Writer overload, with identical stylesheet and error handling.
	 */
	public void transformWSDL(String itemTypes, boolean isSearch, String db, boolean credential, InputStream inSchema, OutputStream outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformWSDL(outputStream)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmUnTransXSL = getTransformStringWSDL(itemTypes, isSearch, db, credential);
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inSchema, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}

	/**
	 * Loads cmwebservice_transform.xsl and fills its single argument with "?" plus the query
	 * string, or with "" when displayQueryString is off or the query string is empty. For
	 * itemTypes "Book4,Book5", search on, db "db1" and credential true, the argument becomes
	 * "?itemtype=Book4,Book5&amp;b=true&amp;server=db1&amp;credential=true".
	 */
	private String getTransformStringWSDL(String itemTypes, boolean isSearch, String db, boolean credential)
	throws IOException
	{
		final String METHOD_NAME = "getTransformStringWSDL";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}


		// getQueryString returns "" rather than null, so the length check below needs no null
		// test.
		String queryString = getQueryString(itemTypes, isSearch, db, credential);
		String importRef = "";
		if (isDisplayQueryString() && queryString.length() > 0)
		{
			importRef = "?" + queryString;
		}
		else
		{
			importRef = "";
		}
		String unentTransXSL;
		try
		{
			unentTransXSL = readFileIntoString(CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/cmwebservice_transform.xsl"));
			unentTransXSL = MessageFormat.format(unentTransXSL, importRef);
		}
		catch (IOException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(1))
		{
			logger.trace(METHOD_NAME, "transformStringWSDL = " + unentTransXSL);
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
		return unentTransXSL;
	}

	/**
	 * Reads cmdatamodel.xsd from the config directory under the install root, transforms it to
	 * bytes, and closes the file in finally.
	 */
	public void exportCmdataModelSchema(OutputStream outStream)
	throws TransformerException, IOException
	{
		String cmDataModelStr = WSBaseUtil.getIBMCMROOT(this) + File.separator + "config" + File.separator + "cmdatamodel.xsd";

		InputStream cmDataModelIS = new FileInputStream(cmDataModelStr);
		try
		{
			transformCmdataModelSchema(cmDataModelIS, outStream);
		}
		finally
		{
			cmDataModelIS.close();
		}
	}
	/**
	 * Applies the data-model stylesheet to inStream; a transform failure is logged at error level
	 * and rethrown.
	 */
	public void transformCmdataModelSchema(InputStream inStream, OutputStream outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformCmdataModelSchema(OutputStream)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmDataModelXSLT = getTransformStringCmdatamodel();

		try
		{
			transformXML(new StringReader(cmDataModelXSLT), inStream, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}

	/**
	 * Loads itemtype_transform.xsl and fills four arguments from the forced item namespace: the
	 * "cmb:" qualifier, a default xmlns, an xmlns:cmb declaration and a targetNamespace attribute.
	 * With no namespace configured, all four become "". The output schema then has no target
	 * namespace and unprefixed names.
	 */
	private String getTransformStringItemType()
	throws IOException
	{
		final String QUALIFIER = "cmb:";
		final String METHOD_NAME = "getTransformStringItemType";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}
		String itemTypeXSDStr;
		try
		{
			itemTypeXSDStr = readFileIntoString(CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/itemtype_transform.xsl"));
			Object[] params = null;
			String defaultNamespace = CMBXMLConfiguration.instance().getForceItemNamespace();
			String declareNamespace = "xmlns:cmb=\"" + defaultNamespace + "\"";
			if (defaultNamespace != null && defaultNamespace.length() != 0)
			{
				params = new Object[]{QUALIFIER , "xmlns=\"" + defaultNamespace + "\"", declareNamespace , "targetNamespace=\"" + defaultNamespace + "\""};
			}
			else
			{
				params = new Object[]{"" , "", "" , ""};
			}
			itemTypeXSDStr = MessageFormat.format(itemTypeXSDStr, params);
		}
		catch (IOException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(1))
		{
			logger.trace(METHOD_NAME, "transformStringItemType = " + itemTypeXSDStr);
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
		return itemTypeXSDStr;
	}

	/**
	 * Turns the comma-separated item types into an export list and exports their raw schema from
	 * server db with userid and password. It then reshapes that schema with the item-type
	 * stylesheet into outStream. The whole export is held in a byte array before the transform
	 * starts.
	 */
	public void exportItemTypeSchema(String itemTypes, boolean isSearch, String db, String userid, String password, OutputStream outStream)
	throws TransformerException, IOException, Exception, Throwable
	{
		final String METHOD_NAME = "exportItemTypeSchema(outputStream)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		DKXMLExportList exportList = CMBGetSpecificSchema.getExportList(itemTypes, logger);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CMBGetSpecificSchema.exportItemTypeSchema(db, userid, password, "SCHEMA=ICMADMIN", isSearch, exportList, "", baos);

		transformItemTypeSchema(new ByteArrayInputStream(baos.toByteArray()), outStream);
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Same as the password variant, but calls the export that takes only a userid.
	 */
	public void exportItemTypeSchema(String itemTypes, boolean isSearch, String db, String userid, OutputStream outStream)
	throws TransformerException, IOException, Exception, Throwable
	{
		final String METHOD_NAME = "exportItemTypeSchema(outputStream)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		DKXMLExportList exportList = CMBGetSpecificSchema.getExportList(itemTypes, logger);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CMBGetSpecificSchema.exportItemTypeSchema(db, userid, "SCHEMA=ICMADMIN", isSearch, exportList, "", baos);

		transformItemTypeSchema(new ByteArrayInputStream(baos.toByteArray()), outStream);
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Writer twin of the password-based byte-stream export; exportSpecificWsdlZIP uses it with a
	 * StringWriter.
	 */
	public void exportItemTypeSchema(String itemTypes, boolean isSearch, String db, String userid, String password, Writer writer)
	throws TransformerException, IOException, Exception, Throwable
	{
		final String METHOD_NAME = "exportItemTypeSchema(Writer)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		DKXMLExportList exportList = CMBGetSpecificSchema.getExportList(itemTypes, logger);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CMBGetSpecificSchema.exportItemTypeSchema(db, userid, password, "SCHEMA=ICMADMIN", isSearch, exportList, "", baos);

		transformItemTypeSchema(new ByteArrayInputStream(baos.toByteArray()), writer);
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Writer twin of the userid-only export, used by the matching exportSpecificWsdlZIP overload.
	 */
	public void exportItemTypeSchema(String itemTypes, boolean isSearch, String db, String userid, Writer writer)
	throws TransformerException, IOException, Exception, Throwable
	{
		final String METHOD_NAME = "exportItemTypeSchema(Writer)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		DKXMLExportList exportList = CMBGetSpecificSchema.getExportList(itemTypes, logger);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CMBGetSpecificSchema.exportItemTypeSchema(db, userid, "SCHEMA=ICMADMIN", isSearch, exportList, "", baos);

		transformItemTypeSchema(new ByteArrayInputStream(baos.toByteArray()), writer);
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}

	/**
	 * Applies the item-type stylesheet to inStream, writing text. Unlike the data-model transforms
	 * it writes no entry or exit trace; it only logs errors before rethrowing.
	 */
	public void transformItemTypeSchema(InputStream inStream, Writer outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformItemTypeSchema";

		String cmUnTransXSL = getTransformStringItemType();
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inStream, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
	}
	/**
	 * Byte-stream twin of the Writer overload above.
	 */
	public void transformItemTypeSchema(InputStream inStream, OutputStream outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformItemTypeSchema";

		String cmUnTransXSL = getTransformStringItemType();
		try
		{
			transformXML(new StringReader(cmUnTransXSL), inStream, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
	}
	/**
	 * Writer twin of the byte-stream data-model transform; getSpecificWSDL feeds it the file named
	 * on the command line.
	 */
	public void transformCmdataModelSchema(InputStream inStream, Writer outStream)
	throws TransformerException, IOException
	{
		final String METHOD_NAME = "transformCmdataModelSchema(Writer)";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}

		String cmDataModelXSLT = getTransformStringCmdatamodel();

		try
		{
			transformXML(new StringReader(cmDataModelXSLT), inStream, outStream);
		} catch (TransformerException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
	}
	/**
	 * Writer twin of exportCmdataModelSchema(OutputStream), reading the same config file;
	 * exportSpecificWsdlZIP uses it.
	 */
	public void exportCmdataModelSchema(Writer writer)
	throws TransformerException, IOException
	{
		String cmDataModelStr = WSBaseUtil.getIBMCMROOT(this) + File.separator + "config" + File.separator + "cmdatamodel.xsd";
		InputStream cmDataModelIS = new FileInputStream(cmDataModelStr);
		try
		{
			transformCmdataModelSchema(cmDataModelIS, writer);
		}
		finally
		{
			cmDataModelIS.close();
		}
	}
	/**
	 * Reads cmdatamodel_transform.xsl from the classpath as it is; unlike the other stylesheets it
	 * goes through no MessageFormat step, so its text is applied unchanged.
	 */
	private String getTransformStringCmdatamodel()
	throws IOException
	{
		final String METHOD_NAME = "getTransformStringCmdatamodel";
		if (logger.isEnabled(5))
		{
			logger.traceEntry(METHOD_NAME);
		}
		String cmDataModelXSLT;
		try
		{
			cmDataModelXSLT = readFileIntoString(CMBGetSpecificWSDL.class.getClassLoader().getResourceAsStream("com/ibm/mm/webservices/cmdatamodel_transform.xsl"));
		}
		catch (IOException e)
		{
			if (logger.isEnabled(2))
			{
				logger.error(METHOD_NAME, e.getMessage(), e);
			}
			throw e;
		}
		if (logger.isEnabled(1))
		{
			logger.trace(METHOD_NAME, "transformStringCmdatamodel = " + cmDataModelXSLT);
		}
		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD_NAME);
		}
		return cmDataModelXSLT;
	}
	/**
	 * Builds the query suffix for schema references. The result goes into stylesheet text, so
	 * pairs are joined with "&amp;", which the XML parser turns back into "&". For example,
	 * itemTypes "Book4", isSearch true, empty db and no credential give
	 * "itemtype=Book4&amp;b=true". Returns "" when nothing applies, never null.
	 */
	private String getQueryString(String itemTypes, boolean isSearch, String db, boolean credential)
	{
		StringBuffer sbBuffer = new StringBuffer();
		if (itemTypes != null && itemTypes.length() > 0)
		{
			sbBuffer.append("itemtype").append("=").append(escapeAttributeValue(itemTypes));
		}
		if (isSearch)
		{
			if (sbBuffer.length() > 0)
			{
				sbBuffer.append("&amp;");
			}
			sbBuffer.append("b").append("=true");
		}
		if (db != null && db.length() > 0)
		{
			if (sbBuffer.length() > 0)
			{
				sbBuffer.append("&amp;");
			}
			sbBuffer.append("server").append("=").append(escapeAttributeValue(db));
		}
		if (credential)
		{
			if (sbBuffer.length() > 0)
			{
				sbBuffer.append("&amp;");
			}
			sbBuffer.append("credential").append("=true");
		}
		return sbBuffer.toString();
	}
	/**
	 * Escapes a value for stylesheet text. The five XML special characters become entity
	 * references so the stylesheet still parses, and braces are doubled, which XSLT attribute
	 * value templates read as literal braces. For example, "A&B{1}" becomes "A&amp;B{{1}}". Null
	 * returns null.
	 */
	private static String escapeAttributeValue(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				case '{': sb.append("{{"); break;
				case '}': sb.append("}}"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Creates the logger that every instance method depends on; displayQueryString starts as true.
	 */
	public CMBGetSpecificWSDL()
	{
		super();
		logger = new CMBWebServicesLogger(this);
	}

	/**
	 * @return Returns the displayQueryString.
	 */
	public boolean isDisplayQueryString()
	{
		return displayQueryString;
	}

	/**
	 * @param displayQueryString The displayQueryString to set.
	 */
	public void setDisplayQueryString(boolean displayQueryString)
	{
		this.displayQueryString = displayQueryString;
	}
	/**
	 * Splits on a single character, drops empty pieces, trims the rest, and returns null instead
	 * of an empty array when nothing is left. "A,,B" gives {"A","B"}, "A, B," gives {"A","B"}, and
	 * "" or null give null. A piece of only spaces is kept and trims to "".
	 */
	public static String[] split(String in, char token)
	{
		String out[] = null;

		if (in == null)
			return out;

		ArrayList list = new ArrayList();

		int len = in.length();
		int pos1;
		int pos2 = 0;
		String substr;

		// Allowing pos2 to equal len lets one last pass pick up the text after the final
		// separator. When no separator remains, indexOf returns -1 and the piece runs to the end.
		while (pos2 <= len)
		{
			pos1 = pos2;
			pos2 = in.indexOf(token, pos2);

			if (pos2 == -1)
				pos2 = len;

			substr = in.substring(pos1, pos2);

			if (substr.length() > 0)
				list.add(substr);

			pos2++;
		}

		if (!list.isEmpty())
		{
			Object[] objArray = list.toArray();
			out = new String[objArray.length];
			for (int i = 0; i < objArray.length; i++)
			{
				out[i] = ((String)objArray[i]).trim();
			}
		}

		return out;
	}
	/**
	 * Appends every item followed by the separator, then removes the last character. With the
	 * single-character "," used here, {"A","B"} gives "A,B", and an empty array gives "".
	 */
	public static String concatenateStrings(String[] itemArray, String separator)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < itemArray.length; i++)
		{
			sb.append(itemArray[i]).append(separator);
		}
		String retString = sb.toString();
		if (retString.length() > 0)
		{
			retString = retString.substring(0,retString.length() - 1);
		}
		return retString;
	}
}
