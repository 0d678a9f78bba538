/*
 * Static helpers that take and return XPath and DOM types. They fill URI templates whose
 * parameters are XPath expressions evaluated against a context node, fetch a URL over HTTP GET and
 * parse XML replies, and aggregate numeric node values. They also produce timestamps, ids, titles
 * and a data type label. The methods share no state; min, max and sum all read values through
 * getDecimalList, which keeps only node text that parses as a number.
 */
package zero.assemble.flow.xslt;

import com.ibm.mm.server.pipeline.PipeLine;
import com.ibm.mm.server.pipeline.servlet.ServletUtils;
import com.ibm.mm.server.pipeline.step.utils.HttpClient;
import com.ibm.mm.server.pipeline.step.utils.HttpClientException;
import com.ibm.mm.server.pipeline.step.utils.XPathUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFunctionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import zero.assemble.flow.util.DOMUtils;
import zero.assemble.flow.util.DateUtil;
import zero.assemble.flow.util.MIME;
import zero.assemble.flow.util.URITemplate;

public class XSLTExtension {

    public static String getURI(String template, Node context) throws XPathFunctionException {
        String uri = "";
        URITemplate ut = new URITemplate(template);
        List parameters = ut.getRequiredParameters();

        Map paramValues = new HashMap();

        Iterator iter = parameters.iterator();
        while (iter.hasNext()) {
            String param = (String) iter.next();
            try {
                String value = (String) XPathUtils.createXPath(PipeLine.getNamespaceContext()).evaluate(param, context,
                        XPathConstants.STRING);
                paramValues.put(param, value);
            }
            catch (XPathExpressionException e) {
                throw new XPathFunctionException(e);
            }
        }
        uri = ut.instantiate(paramValues);
        return uri;
    }

    public static String getURI(String uri) throws XPathFunctionException {
        return uri;
    }

    /**
     * Sends the current cookie both to the client and as a Cookie header, then buffers the whole
     * body. A Document is returned only when a content type is present and is XML; otherwise the
     * result is null, even for a successful request.
     */
    public static Node callService(String serservice) throws HttpClientException, SAXException, IOException {

        Document doc = null;

        InputStream is = null;
        ByteArrayOutputStream baos = null;

        String cookie = ServletUtils.getCookie();

        HttpClient httpClient = new HttpClient(cookie);
        httpClient.setUrl(serservice);
        httpClient.setMethod("GET");
        httpClient.setRequestHeader("Cookie", cookie);

        try {
            httpClient.send();

            baos = new ByteArrayOutputStream();
            httpClient.writeTo(baos);
            byte[] data = baos.toByteArray();

            String mime = httpClient.getContentType();
            if (mime != null && mime.length() > 0) {
                MIME mimeType = new MIME(mime);
                if (mimeType.isXML()) {
                    is = new ByteArrayInputStream(data);
                    doc = DOMUtils.instance.getDocumentBuilder().parse(is);
                }
            }
        }
        finally {
            // Both buffers are closed whether parsing succeeded or threw.
            if (is != null)
                is.close();
            if (baos != null)
                baos.close();
        }

        return doc;
    }

    /**
     * Values are sorted ascending, so the first element is the smallest; with no numeric nodes the
     * array is empty and the index access throws ArrayIndexOutOfBoundsException.
     */
    public static double min(NodeList nodes) {
    	Object[] numbers = sortNumberNodeList(nodes);
		return Double.valueOf(numbers[0].toString());
	}
    
    public static double max(NodeList nodes) {
    	Object[] numbers = sortNumberNodeList(nodes);
		return Double.valueOf(numbers[numbers.length - 1].toString());
	}

    /**
     * BigDecimal addition keeps decimal text exact, so "0.1" and "0.2" give "0.3" rather than a
     * rounded double; with no numeric nodes the result is "0".
     */
    public static String sum(NodeList nodes) {
    	List decimals = getDecimalList(nodes);
		BigDecimal sum = new BigDecimal(0);
    	for (int i = 0; i < decimals.size(); i++)
			sum = sum.add((BigDecimal)decimals.get(i));
		return sum.toString();
	}
	
    private static Object[] sortNumberNodeList(NodeList nodes) {
		Object[] numbers = getDecimalList(nodes).toArray();
		// BigDecimal's natural ordering compares numeric value, so "10" sorts after "9".
		Arrays.sort(numbers);
		return numbers;
	}
    
    private static List getDecimalList(NodeList nodes) {
    	List decimals = new ArrayList();
    	for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String textContent = "";
			// Text and attribute nodes give their own value, but an element gives only its first
			// child's value, which is null when that child is an element, so such nodes are
			// skipped.
			if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE)
				textContent = node.getNodeValue();
			else if (node.getFirstChild() != null)
				textContent = node.getFirstChild().getNodeValue();
			try {
				// "NaN" is rejected by the isNaN test. "Infinity" and padded text such as " 5 "
				// pass Double.valueOf but make the BigDecimal constructor throw, so they are
				// skipped too.
				if (textContent != null && !Double.isNaN(Double.valueOf(textContent).doubleValue()))
					decimals.add(new BigDecimal(textContent));
			}
			catch (NumberFormatException e) {
				// not a number, skip the node
			}
		}
		return decimals;
	}
    
    /**
     * Returns epoch milliseconds, or 0 when time is null, empty or DateUtil yields no date.
     */
    public static long getTime(String time) {
 		long timestamp = 0l;
 		if(time != null && !time.equals("")) {
 			Date date = DateUtil.parseDate(time);
 			if(date!=null)
 				timestamp = date.getTime();
		 }
        return timestamp;
    }

    /**
     * Formats the current time in UTC to whole seconds and appends a literal Z, giving the form
     * yyyy-MM-ddTHH:mm:ssZ without milliseconds.
     */
    public static String getUpdatedTime() {
    	String updateDate = "";
 		updateDate = Long.toString(System.currentTimeMillis());
 		long timestamp = Long.parseLong(updateDate);
 		Date date = new Date(timestamp);
 		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
 		format.setTimeZone(TimeZone.getTimeZone("UTC"));
 		updateDate = format.format(date);
 		updateDate = updateDate.concat("Z");
        return updateDate;
    }
    
    /**
     * A random UUID under a fixed URN prefix, so every call yields a new value.
     */
    public static String getID() {
    	String prefix = "urn:mashups:mashup-vendor.example:";
    	String uuid = UUID.randomUUID().toString();
 		return prefix + uuid;
    }
    
    public static String getTitle(String title){
    	String defaultTitle = "entry";
    	if(title == null || title.equals(""))
    		return defaultTitle;
    	else
	       return title;
    }
    
    /**
     * Gives "number" for anything Double.valueOf accepts, including "NaN", "1e3" and " 5 ", and
     * "text" otherwise; a null argument throws NullPointerException, which is not caught.
     */
    public static String getDataType(String data){
    	String dataType = "";
    	try {
    	        Double.valueOf(data); 
    	        dataType = "number";
    	    } 
    	    catch (NumberFormatException nfe) {
    	        dataType = "text";
    	    }
    	return dataType;
    }
    
}
