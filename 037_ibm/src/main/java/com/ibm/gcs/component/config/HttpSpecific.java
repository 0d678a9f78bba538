package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
  This class will store the http-specific configuration elements.
*/
public class HttpSpecific {

    private Element element;
    private XmlParseTree configTree;
    private URLSeed urlSeed;
    /**
     * Default used when the "method" attribute is absent or empty.
     */
    private String method = "GET";
    private String content = null;
    private MsgHeader[] msgHeaders = null;
    private Config config;

    private static final String copyright =
                         "Licensed Materials - Property of Exemplar\n" +
                         "Exemplar Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
                         "(c ) Copyright Exemplar Ltd. 1998,2002.  All Rights Reserved.\n" +
                         "US Government Users Restricted Rights -\n" +
                         "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                         "Contract with Exemplar Ltd.";

    /**
      Creates a new object from an <http-specific> element.
    
      @param element 
        <http-specific> element.
      @param urlSeed
        the UrlSeed object for which this object will be created
      @param config
        config
    */
    HttpSpecific(Element element, URLSeed urlSeed, Config config) throws ConfigException {

        this.element = element;
        this.urlSeed = urlSeed;
        configTree = (XmlParseTree)config.getParseTree();

        // initMethod reports errors with urlSeed's URL, so urlSeed must already be set.
        initMethod();
        initMsgHeaders();
        initContent();
    }

    /**
      Initialize the method string for this HttpSpecific.
    */
    private void initMethod() throws ConfigException {

        String value = element.getAttribute("method");
        if (value != null && !value.equals("")) {
            // Kept exactly as written. The check below ignores case, so "post" is accepted and
            // returned in lowercase.
            method = value;
        }

        if (method.equalsIgnoreCase("GET") ||
            method.equalsIgnoreCase("POST") ||
            method.equalsIgnoreCase("HEAD"))
        {
            // supported method
        }
        else {
            // Only GET, POST and HEAD are accepted; anything else fails the whole element.
            throw new ConfigException(
                      "component.config.ConfigException.UNKNOWN_HTTP_METHOD", 
                      urlSeed.getURLString(), method
            );
        }
    }

    /**
      Initialize the msgHeaders array for this HttpSpecific.
    */
    private void initMsgHeaders() throws ConfigException {

        // One MsgHeader per <msg-header> child, in document order.
        List fields = configTree.findChildren(element, "msg-header");

        int count = fields.size();
        // Allocated even when count is 0, so getMsgHeaders returns an empty array rather than
        // null.
        msgHeaders = new MsgHeader[count];
        for (int i=0; i<count; ++i) {
            msgHeaders[i] = new MsgHeader((Element)fields.get(i), this);
        }
    }

    /**
      Initialize the content string for this HttpSpecific.
    */
    private void initContent() throws ConfigException {

        Element contentElement = configTree.findChild(element, "content");
        if (contentElement != null) {
            // Only the first child of <content> is read, and it must be a Text node. Its data
            // becomes the body verbatim.
            content = ((Text)configTree.getChild(contentElement, 0)).getData();
        }
    }

    /**
      Returns the HTTP method to use.
	
      @return HTTP method name
    */
    public String getHttpMethod() {
        return method;
    }

    /**
      Indicates whether there are MsgHeaders.

      @return boolean of whether there are MsgHeaders
    */
    public boolean hasMsgHeaders() {
        return (msgHeaders != null && msgHeaders.length > 0);
    }

    /**
      Returns the array containing all the MsgHeaders.

      @return array of MsgHeaders
    */
    public MsgHeader[] getMsgHeaders() {
        return msgHeaders;
    }

    /**
      Returns whether there is an HTTP content.

      @return boolean of whether there is an HTTP content
    */
    public boolean hasContent() {
        return (content != null);
    }

    /**
      Returns the HTTP content.

      @return HTTP content
    */
    public String getContent() {
        return content;
    }


    /**
      Represents the HTTP header.
    */
    public static class MsgHeader implements Serializable {

        private transient Element element;
        private transient HttpSpecific httpSpecific;
        private String fieldName = null;
        private String fieldValue = null;

        /**
          @param element
            <msg-header> element
          @param httpSpecific
            HttpSpecific object
        */
        MsgHeader(Element element, HttpSpecific httpSpecific) throws ConfigException {

            this.element = element;
            this.httpSpecific = httpSpecific;

            // Get the name. We'll take name or field-name
            fieldName = element.getAttribute("name");
            // "name" is preferred. If both attributes are absent, fieldName ends up as an empty
            // string.
            if (fieldName == null || fieldName.equals("")) {
                fieldName = element.getAttribute("field-name");
            }

            // Get the msg field value. We'll take value or field-value
            fieldValue = element.getAttribute("value");
            // "value" is preferred over "field-value". Both absent gives an empty string.
            if (fieldValue == null || fieldValue.equals("")) {
                fieldValue = element.getAttribute("field-value");
            }
        }

        /**
          Returns the name of the HTTP header field.
    
          @return name of the HTTP header field
        */
        public String getFieldName() {
            return fieldName;
        }
    
        /**
          Returns the content of the HTTP header field.
    
          @return content of the HTTP header field
        */
        public String getFieldValue() {
            return fieldValue;
        }
    }
}
