package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.sql.Timestamp;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Wraps one servlet response. The constructor takes the output stream, and every print method
 * closes it, so an instance can answer a request only once. Errors in the print methods are logged
 * and not rethrown, so the caller cannot tell whether the page reached the client.
 */
public class XML {
    	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(XML.class.getName());

    static final String copyright =
     "Licensed Materials-Property of Acme \n" +
     "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
     "(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" +
     "US Government Users Restricted Rights - \n" +
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
     "Contract with Acme Corporation\n";

	private static final String TEXTXML = "text/xml; charset=UTF-8";
	private static final String TEXTHTML = "text/html; charset=UTF-8";

	private HttpServletResponse res = null;
	private ServletOutputStream out = null;
	/**
	 * Starts every page that is written raw. The xml-stylesheet instruction lets a browser style
	 * the page with icmrm.xsl. The transform methods pass their own stylesheet to the Transformer,
	 * so that one drives the output.
	 */
	private String homepageheader =
	new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?xml-stylesheet type=\"text/xsl\" href=\"icmrm.xsl\"?>\n");
	
	/**
	 * The content type is set to XML here. Methods that transform the page reset it to HTML before
	 * writing. The servlet output stream is taken here, so getWriter can no longer be used on this
	 * response. The transform methods wrap the stream in a writer instead.
	 */
	public XML(HttpServletResponse res) throws IOException {
		this.res = res;
		res.setContentType(TEXTXML);
		out = res.getOutputStream();
		log.debug(new StringBuffer().append("new XML class").toString());
	}

	/**
	* PrintMsg, formats a simple XML page and prints it to the calling
	* web page.
	* @par title is not used.
	* @par page  holds the main body of the return page.
	*/
	public void PrintMsg(String title, String page) {
		log.trace("Begin XML PrintMsg");
		try {
			// The length counts UTF-8 bytes, not chars. For example, "é" is one char but two
			// bytes. A char count would make the declared length too short and cut the body. If
			// page is null, this throws before anything is written, and the exception is only
			// logged.
			res.setContentLength(homepageheader.getBytes("UTF-8").length +
					page.getBytes("UTF-8").length);
			out.write(homepageheader.getBytes("UTF-8"));
			out.write(page.getBytes("UTF-8"));
			out.flush();
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	* printMsg, formats a simple XML page and prints it to the calling
    * web page.
    * @param xml holds the main body of the return page.
	*/
	public void printMsg(String xml) {
		log.trace("Begin XML printMsg");
		log.debug(new StringBuffer().append(xml).toString());
		try {
			res.setContentLength(homepageheader.getBytes("UTF-8").length + xml.getBytes("UTF-8").length);
			out.write(homepageheader.getBytes("UTF-8"));
			out.write(xml.getBytes("UTF-8"));
			out.flush();
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	* printMsg, transform a simple XML
	* @param xml holds the main body of the return page.
	* @param xsl holds the stylesheet used for the transformation.
	*/
	public void printMsg(String xml, String xsl) {
		log.trace("Begin XML printMsg Transform");
		log.debug(new StringBuffer().append(xsl).toString());
		TransformerFactory tFactory = null;
		Transformer transformer = null;
		StringBuffer xmlbuf = new StringBuffer(4096);
		log.debug("Begin XSLT");
		try {				
			xmlbuf.append(homepageheader).append(xml);
			if (log.isDebugEnabled()) log.debug(xmlbuf.toString());
			// The header declares UTF-8, so the parser must receive the text encoded as UTF-8.
			ByteArrayInputStream xmlbin = new ByteArrayInputStream(xmlbuf.toString().getBytes("UTF-8"));
			ByteArrayInputStream xslbin = new ByteArrayInputStream(xsl.getBytes("UTF-8"));
			// The XSL output replaces the XML, so the type becomes HTML. This has to happen before
			// the first byte is written, while the response is still uncommitted. No content
			// length is set, because the size is known only after the transform.
			res.setContentType(TEXTHTML);
			// This local out hides the field. It wraps the same response stream, and "UTF8" is the
			// Java alias of UTF-8.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(res.getOutputStream(), "UTF8"), true);
			tFactory =  TransformerFactory.newInstance();
			transformer =  tFactory.newTransformer(new StreamSource(xslbin));
			transformer.transform(new StreamSource(xmlbin),new StreamResult(out));
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	* printMsg, transform a simple XML including order, returncode, and return
    * message.
	* @param statuscode holds the HTTP status code to set.
	* @param order holds the name of the parse order.
	* @param returncode holds the returncode.
	* @param returnmsg holds the returnmsg.
	* @param xsl holds the stylesheet used for the transformation.
	*/
	public void printMsg(int statuscode, String order, int returncode, String returnmsg, String xsl) {
		log.trace("Begin XML printMsg Transform");
		log.debug(new StringBuffer().append(xsl).toString());
		TransformerFactory tFactory = null;
		Transformer transformer = null;

		StringBuffer xmlbuf = new StringBuffer(4096);
		log.debug("Begin XSLT");
		try {				
			// The order and returnmsg values are passed through XMLencoder, while the returncode
			// is a number and needs no encoding.
			xmlbuf.append(homepageheader)
			.append(new StringBuffer().append("<icmrm>\n")
			.append("<order>").append(XMLencoder.encode(order)).append("</order>\n").toString())
			.append(new StringBuffer().append("  <returncode>").append(returncode).append("</returncode>\n").toString())
			.append(new StringBuffer().append("  <returnmsg>").append(XMLencoder.encode(returnmsg)).append("</returnmsg>\n")
			.append("</icmrm>\n").toString());
			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer().append("xml status code: ").append(statuscode).append(" xml content-length: ").append(xmlbuf.length()).toString());
				log.debug(xmlbuf.toString());
			}
			ByteArrayInputStream xmlbin = new ByteArrayInputStream(xmlbuf.toString().getBytes("UTF-8"));
			ByteArrayInputStream xslbin = new ByteArrayInputStream(xsl.getBytes("UTF-8"));
			res.setContentType(TEXTHTML);
			// The status must be set before the transform writes, because it cannot change once
			// the response is committed.
			res.setStatus(statuscode);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(res.getOutputStream(), "UTF8"), true);
			tFactory =  TransformerFactory.newInstance();
			transformer =  tFactory.newTransformer(new StreamSource(xslbin));
			transformer.transform(new StreamSource(xmlbin),new StreamResult(out));
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	* printMsg, prints a simple XML containing the order, returncode, and return
	* message.
	* @par statuscode holds the HTTP status code to set.
	* @par order holds the name of the parse order.
	* @par returncode holds the returncode.
	* @par returnmsg holds the returnmsg.
	*/
	public void printMsg(int statuscode, String order, int returncode, String returnmsg) {
		log.trace("Begin XML printmsg");
		log.trace("Begin XXX printmsg");
		StringBuffer xmlbuf = new StringBuffer(4096);
		xmlbuf.append(homepageheader)
			.append(new StringBuffer().append("<icmrm>\n")
			.append("<order>").append(XMLencoder.encode(order)).append("</order>\n").toString())
			.append(new StringBuffer().append("  <returncode>").append(returncode).append("</returncode>\n").toString())
			.append(new StringBuffer().append("  <returnmsg>").append(XMLencoder.encode(returnmsg)).append("</returnmsg>\n")
			.append("</icmrm>\n").toString());
		if (log.isDebugEnabled()) {
			log.debug(xmlbuf.toString());
		}
		int contentLength = xmlbuf.length();
		try {
			// The length is taken in UTF-8 bytes to match what is written below. The char-count
			// fallback differs only when the text holds non-ASCII chars. Every Java platform
			// supports UTF-8, so the catch branch does not run in practice.
			contentLength = xmlbuf.toString().getBytes("UTF-8").length;
			res.setContentLength(contentLength);
		} catch (UnsupportedEncodingException ex) {
			res.setContentLength(xmlbuf.length());
		}
		// The status has to be set before the body is written and the response commits.
		res.setStatus(statuscode);
		try {				
			out.write(xmlbuf.toString().getBytes("UTF-8"));
			out.flush();
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		if (log.isResponseEnabled()) {
			log.response(new StringBuffer().append("status code: ")
			.append(statuscode).append(" return code: ").append(returncode)
			.append(" content-length: ").append(contentLength).toString());
		}
	}

	/**
	* printResource, prints a simple XML containing the order, returncode, and
    * return message, followed by the resource entity, transformed with a stylesheet.
    * @par statuscode holds the HTTP status code to set.
    * @par order holds the name of the parse order.
    * @par returncode holds the returncode.
    * @par returnmsg holds the returnmsg.
    * @par library holds the objectstore name.
    * @par itemid holds the item id.
    * @par version holds the version id.	
    * @par collection holds the collection name.
    * @par mgtclass holds the management class name.
    * @par stgclass holds the storage class name.
    * @par attributes holds the attributes of the object.
    * @par retention holds the retention period of the object.
    * @par volume holds the name of the volume the object is on.
    * @par path holds the path id.
    * @par status holds the status of the object
    * @par size holds the size of the object
    * @par createdate holds the creation date of the object
    * @par updatedate holds the last update date of the object.
    * @par refdate holds the last reference date of the object
    * @par actiondate holds the next action date of the object.
    * @par dmcdate holds the management class change date of the object.
    * @par dscdate holds the storage class change date of the object
    * @par playstatus holds the play status of the object.
    * @par volstatus holds the volume status of the object.
    * @par orgfilename holds the original file name of the object.
    * @par filename holds the file name of the object.
    * @par mimetype holds the mime type of the object.
    * @par duration holds the media duration in seconds.
    * @par bitRate holds the media bit rate.
    * @par xsl holds the stylesheet used for the transformation.
    */
	public void printResource(int statuscode, String order, int returncode,
		String returnmsg, String library, String itemid, short version,
		String collection, String mgtclass,
		String stgclass, int attributes, int retention, String volume,
		int path, String status, long size, Timestamp createdate,
		Timestamp updatedate, Timestamp refdate, Date actiondate,
		Date dmcdate, Date dscdate, String playstatus, String volstatus,
        String orgfilename, String filename, String mimetype, int duration, int bitRate, 
		String xsl) {

		log.trace("Begin XML printResource transform");
		log.debug(new StringBuffer().append(xsl).toString());
		TransformerFactory tFactory = null;
		Transformer transformer = null;
		String resource;
		log.debug("Begin XSLT");
		try {				
			resource = getResource(order, returncode, returnmsg,
				library, itemid, version, collection,
				mgtclass, stgclass, attributes, retention,
				volume, path, status, size, createdate, updatedate, refdate,
				actiondate, dmcdate, dscdate, playstatus, volstatus, orgfilename, filename, mimetype, duration, bitRate); 

			ByteArrayInputStream xmlbin = new ByteArrayInputStream(resource.getBytes("UTF-8"));
			ByteArrayInputStream xslbin = new ByteArrayInputStream(xsl.getBytes("UTF-8"));
			res.setContentType(TEXTHTML);
			// The status and content type have to be set before the writer below produces any
			// output.
			res.setStatus(statuscode);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(res.getOutputStream(), "UTF8"), true);
			tFactory =  TransformerFactory.newInstance();
			transformer =  tFactory.newTransformer(new StreamSource(xslbin));
			transformer.transform(new StreamSource(xmlbin),new StreamResult(out));
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	public void printResource(int statuscode, String order,
		int returncode, String returnmsg, String library, String itemid, short version,
		String collection, String mgtclass, String stgclass,
		int attributes, int retention, String volume, int path, String status,
		long size, Timestamp createdate, Timestamp updatedate,
		Timestamp refdate, Date actiondate, Date dmcdate, Date dscdate, String playstatus,
        String volstatus, String orgfilename, String filename, String mimetype, int duration, int bitRate) {
		log.trace("Begin XML printResource");

		// The document is built before the try block, so an exception from getResource is not
		// caught here. It propagates to the caller with nothing written.
		String resource = getResource(order, returncode, returnmsg,
			library, itemid, version, collection,
			mgtclass, stgclass, attributes, retention, volume,
			path, status, size, createdate, updatedate, refdate, actiondate,
			dmcdate, dscdate, playstatus, volstatus, orgfilename, filename, mimetype, duration, bitRate); 
		try {
			// The length counts the same UTF-8 bytes written below. It has to be set, along with
			// the status, before the write commits the response.
			res.setContentLength(resource.getBytes("UTF-8").length);
			res.setStatus(statuscode);
			out.write(resource.getBytes("UTF-8"));
			out.flush();
			out.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns a full document, header included, in the same icmrm layout as printMsg, with a
	 * resource block added. mgtclass and stgclass must not be null because trim is called on them.
	 * Surrounding blanks are removed from both. The sql Date fields are appended by their
	 * toString, for example 2002-03-15, and a null Date appends the text null. The Timestamp
	 * fields go through TimestampConvert.toGMT. obj_objectname is always written empty.
	 */
	public String getResource(String order, int returncode,
		String returnmsg, String library, String itemid, short version,
		String collection, String mgtclass, String stgclass,
		int attributes, int retention, String volume, int path, String status,
		long size, Timestamp createdate, Timestamp updatedate,
		Timestamp refdate, Date actiondate, Date dmcdate, Date dscdate, String playstatus,
        String volstatus, String orgfilename, String filename, String mimetype, int duration, int bitRate) {
		StringBuffer xmlbuf = new StringBuffer(4096);
		xmlbuf.append(homepageheader)
		.append(new StringBuffer().append("<icmrm>\n")
			.append("<order>").append(XMLencoder.encode(order)).append("</order>\n").toString())
		.append(new StringBuffer().append("  <returncode>").append(returncode).append("</returncode>\n").toString())
		.append(new StringBuffer().append("  <returnmsg>").append(XMLencoder.encode(returnmsg)).append("</returnmsg>\n").toString())
		.append("  <resource>\n")
		.append(new StringBuffer().append("    <obj_library>").append(XMLencoder.encode(library)).append("</obj_library>\n").toString())
		.append(new StringBuffer().append("    <obj_itemid>").append(XMLencoder.encode(itemid)).append("</obj_itemid>\n").toString())
		.append(new StringBuffer().append("    <obj_version>").append(version).append("</obj_version>\n").toString())
		.append(new StringBuffer().append("    <obj_collection>").append(XMLencoder.encode(collection)).append("</obj_collection>\n").toString())
		.append(new StringBuffer().append("    <obj_mgtclass>").append(XMLencoder.encode(mgtclass.trim())).append("</obj_mgtclass>\n").toString())
		.append(new StringBuffer().append("    <obj_stgclass>").append(XMLencoder.encode(stgclass.trim())).append("</obj_stgclass>\n").toString())
		.append(new StringBuffer().append("    <obj_attributes>").append(attributes).append("</obj_attributes>\n").toString())
		.append(new StringBuffer().append("    <obj_retention>").append(retention).append("</obj_retention>\n").toString())
		.append(new StringBuffer().append("    <obj_volume>").append(volume).append("</obj_volume>\n").toString())
		.append(new StringBuffer().append("    <obj_path>").append(path).append("</obj_path>\n").toString())
		.append(new StringBuffer().append("    <obj_status>").append(status).append("</obj_status>\n").toString())
		.append(new StringBuffer().append("    <obj_size>").append(size).append("</obj_size>\n").toString())
		.append(new StringBuffer().append("    <obj_createdate>").append(TimestampConvert.toGMT(createdate)).append("</obj_createdate>\n").toString())
		.append(new StringBuffer().append("    <obj_updatedate>").append(TimestampConvert.toGMT(updatedate)).append("</obj_updatedate>\n").toString())
		.append(new StringBuffer().append("    <obj_referencedate>").append(TimestampConvert.toGMT(refdate)).append("</obj_referencedate>\n").toString())
		.append(new StringBuffer().append("    <obj_actiondate>").append(actiondate).append("</obj_actiondate>\n").toString())
		.append(new StringBuffer().append("    <obj_mgtclassdate>").append(dmcdate).append("</obj_mgtclassdate>\n").toString())
		.append(new StringBuffer().append("    <obj_stgclassdate>").append(dscdate).append("</obj_stgclassdate>\n").toString())
		.append(new StringBuffer().append("    <obj_playstatus>").append(playstatus).append("</obj_playstatus>\n").toString())
		.append(new StringBuffer().append("    <obj_volstatus>").append(volstatus).append("</obj_volstatus>\n").toString())
		.append("    <obj_objectname></obj_objectname>\n")
		.append(new StringBuffer().append("    <obj_orgfilename>").append(XMLencoder.encode(orgfilename)).append("</obj_orgfilename>\n").toString())
		.append(new StringBuffer().append("    <obj_filename>").append(XMLencoder.encode(filename)).append("</obj_filename>\n").toString())
		.append(new StringBuffer().append("    <obj_mimetype>").append(XMLencoder.encode(mimetype)).append("</obj_mimetype>\n").toString())
		.append(new StringBuffer().append("    <obj_mediadursec>").append(duration).append("</obj_mediadursec>\n").toString())
		.append(new StringBuffer().append("    <obj_mediabitrate>").append(bitRate).append("</obj_mediabitrate>\n").toString())
		.append("  </resource>\n")
		.append("</icmrm>\n");

		// This logs the whole document, so it is built as a string only when debug logging is on.
		if (log.isDebugEnabled()){
		    log.debug(xmlbuf.toString());
		}	
		return xmlbuf.toString();
	}

}
