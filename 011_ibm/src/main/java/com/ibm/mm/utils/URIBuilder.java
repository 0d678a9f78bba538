package com.ibm.mm.utils;

import java.util.Iterator;
import java.util.Map;

/**
 * This helper class helps creation of URIs. It assembles colon separated
 * tokens ('scheme:server:repositoryId') and HREFs carrying the URI and
 * further parameters as query string.
 */
public class URIBuilder {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Acme, " //$NON-NLS-1$
      + "5724-E76 and 5655-R17, " //$NON-NLS-1$
      + "(C) Copyright Acme Ltd. 2001, 2006" //$NON-NLS-1$
      + " - All Rights reserved. US Government Users " //$NON-NLS-1$
      + "Restricted Rights - Use, duplication or disclosure restricted by GSA " //$NON-NLS-1$
      + "ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

  /**
   * Leading character of the stored HREF prefix. The URI parameter always opens the query string,
   * so every later parameter uses "&".
   */
  private static final String QM = "?"; //$NON-NLS-1$
  /** default name of the HREF parameter that will be used by the uri2Href method*/
  public static final String DEFAULT_HREF_URI_PARAMETER = "uri"; //$NON-NLS-1$
  /** ":"*/
  private static final String SCHEME_SEPARATOR = ":"; //$NON-NLS-1$
  /** "&"*/
  private static final String PARAM_CONCATENATION = "&"; //$NON-NLS-1$
  /** "="*/
  private static final String EQUALS = "="; //$NON-NLS-1$
  /** "@"*/
  private static final String AT = "@"; //$NON-NLS-1$

  /** "?" + name of the URI parameter inside the href + "="*/
  private String iHrefUriParameter;

  /**
   * Constructs a new URI builder for HREFs. The name of the URI parameter
   * (inside the HREF) uses the value of DEFAULT_HREF_URI_PARAMETER.
   */
  public URIBuilder() {
    setIHrefUriParameter(DEFAULT_HREF_URI_PARAMETER);
  }

  /**
   * Constructs a new URI builder for HREFs for a specified name of the URI
   * parameter.
   * 
   * @param uriParameterName
   *                  the name of the parameter
   */
  public URIBuilder(String uriParameterName) {
    // The name is stored pre-wrapped as "?name=", so each uri2Href call starts from a ready
    // prefix.
    setIHrefUriParameter(uriParameterName);
  }
 
  /**
   * Pre-assembles a generic URI based on the provided parameters.
   * 
   * @param strBuf
   *                  the StringBuffer being used to create the URI 
   * @param scheme
   *                  the scheme (protocol) which is used to access the
   *                  repository
   * @param server
   *                  the host where the repository is located
   * @param repositoryId
   *                  the identifier for the repository (repository path)
   * @return strBuf, in which the URI is preAssembled
   */
  private StringBuffer preAssembleURI(StringBuffer strBuf,
                                      String scheme,
                                      String server,
                                      String repositoryId) {
    // Appends into the caller's buffer and returns that same buffer, so callers can keep
    // appending. ("http", "host", "repo") adds "http:host:repo". Parts are not escaped, so a ":"
    // inside a part reads as a separator.
    strBuf.append(scheme);
	strBuf.append(SCHEME_SEPARATOR);
	strBuf.append(server);
	strBuf.append(SCHEME_SEPARATOR);
	strBuf.append(repositoryId);
    return strBuf;
  }
  
  /**
   * Static twin of preAssembleURI, needed because the static assembleUri cannot call the instance
   * method. Both must keep the same layout.
   */
  private static StringBuffer preAssembleUri(StringBuffer strBuf,
                                      String scheme,
                                      String server,
                                      String repositoryId) {
    strBuf.append(scheme);
	strBuf.append(SCHEME_SEPARATOR);
	strBuf.append(server);
	strBuf.append(SCHEME_SEPARATOR);
	strBuf.append(repositoryId);
    return strBuf;
  }
  /**
   * Simple method to assemble "Scheme:URI" format
   */
  public String assembleURI(String scheme, String uri) {
      // ("cm", "doc1") gives "cm:doc1"; no server or repository part is added.
      StringBuffer strBuf = new StringBuffer();
       strBuf.append(scheme);
       strBuf.append(SCHEME_SEPARATOR);
       strBuf.append(uri);
    return strBuf.toString();
  }
  /**
   * Simple method to assemble "Scheme:Server:Repository" format
   */
  public String assembleURI(String scheme, String server, String repositoryId) {
	// Gives the same result as the static assembleUri with the same three arguments.
	return preAssembleURI(new StringBuffer(), scheme, server,
							repositoryId).toString();
  }
  
  /**
   * Simple method to assemble "Scheme:Server:Repository" format
   */
  public static String assembleUri(String scheme, String server, String repositoryId) {
	return preAssembleUri(new StringBuffer(), scheme, server,
							repositoryId).toString();
  }

  /**
   * Assembles "Scheme:Server:Repository@ItemServer:ItemId" format.
   * 
   * @param scheme the scheme (protocol) which is used to access the repository
   * @param server the host name of the server where the repository is located
   * @param repositoryId the identifier for the repository (repository path)
   * @param itemServer the server part following the "@"
   * @param itemId the item used as document identifier
   * @return the assembled URI
   */
  public static String assembleUri(String scheme,
                                   String server,
                                   String repositoryId,
                                   String itemServer,
                                   String itemId) {
    // ("s", "srv", "repo", "isrv", "id") gives "s:srv:repo@isrv:id". The item part keeps its own
    // server, unlike the four-argument instance method.
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(scheme);
    strBuf.append(SCHEME_SEPARATOR);
    strBuf.append(server);
    strBuf.append(SCHEME_SEPARATOR);
    strBuf.append(repositoryId);
    strBuf.append(AT);
    strBuf.append(itemServer);
    strBuf.append(SCHEME_SEPARATOR);
    strBuf.append(itemId);
    return strBuf.toString();
  }
  
  /**
   * The same as {@link #assembleURI(String, String, String)}, followed by
   * "@server:itemId".
   * 
   * @param scheme the scheme (protocol) which is used to access the repository
   * @param server the host name of the server where the repository is located
   * @param repositoryId the identifier for the repository (repository path)
   * @param itemId the item used as document identifier
   * @return the assembled URI
   */
  public String assembleURI(String scheme,
                            String server,
                            String repositoryId,
                            String itemId) {
    // The repository server is reused after the "@": ("s", "srv", "repo", "id") gives
    // "s:srv:repo@srv:id".
    StringBuffer strBuf = new StringBuffer();
	preAssembleURI(strBuf, scheme, server,
		   repositoryId);
	strBuf.append(AT);
	strBuf.append(server);
	strBuf.append(SCHEME_SEPARATOR);
	strBuf.append(itemId);
    return strBuf.toString();
  }

  /**
   * Assemble a uri from the provided schemes, uri and a parameter map. This
   * methods helps to structured uris of the following format:
   * <i>scheme1:scheme2:uri&amp;key1=value1&amp;key2=value2</i>
   * 
   * @param schemes uri schemes
   * @param uri the target of the uri
   * @param uriParameters url parameter
   * @return the constructed URI as string
   */
  public String assembleURI(String[] schemes,
                            String uri,
                            Map uriParameters) {
    // Every scheme, the last one included, is followed by ":", so an empty array leaves just the
    // uri. {"a", "b"}, "x", {k=v} gives "a:b:x&k=v". Each parameter, the first one too, is
    // prefixed by "&", and no "?" is written.
    StringBuffer sb = new StringBuffer();
    /* create the resource URI */
    for (int i = 0; i < schemes.length; i++) {
      sb.append(schemes[i]);
	  sb.append(SCHEME_SEPARATOR);
    }
    sb.append(uri);
    
    /* attach the parameters */
    for (Iterator iter = uriParameters.keySet().iterator(); iter.hasNext();){
      sb.append(PARAM_CONCATENATION);
      final String key = (String) iter.next(); 	
      sb.append(key);
      sb.append(EQUALS);
      sb.append(uriParameters.get(key));
    }
    return sb.toString();
  }

  /**
   * Assembles a htmlHREF in the following format:
   * ?uriParameter=uri&amp;parameter1=value1
   * 
   * @param uri the URI the caller wants to assemble
   * @param parameter1 name of the first parameter in the HREF
   * @param value1 value of the first parameter in the HREF
   * @return The assembled HREF
   */
  public String uri2Href(String uri,
                         String parameter1,
                         String value1) {
    StringBuffer result = new StringBuffer();
    // The prefix already ends in "=", so the URI follows directly. With the default name, ("a:b",
    // "p", "1") gives "?uri=a:b&p=1". Neither names nor values are URL-encoded.
    result.append(iHrefUriParameter);
    result.append(uri);
    result.append(PARAM_CONCATENATION);
    result.append(parameter1);
    result.append(EQUALS);
    result.append(value1);
    return result.toString();
  }
  
  /**
   * Assembles a htmlHREF in the following format:
   * ?uriParameter=uri&amp;parameter1=value1&amp;parameter2=value2
   * 
   * @param uri the URI the caller wants to assemble
   * @param parameter1 name of the first parameter in the HREF
   * @param value1 value of the first parameter in the HREF
   * @param parameter2 name of the second parameter in the HREF
   * @param value2 value of the second parameter in the HREF
   * @return The assembled HREF
   */
  public String uri2Href(String uri,
                         String parameter1,
                         String value1,
                         String parameter2,
                         String value2) {
    StringBuffer result = new StringBuffer();
    // Same layout as the one-parameter form, with the pairs in argument order.
    result.append(iHrefUriParameter);
    result.append(uri);
    result.append(PARAM_CONCATENATION);
    result.append(parameter1);
    result.append(EQUALS);
    result.append(value1);
    result.append(PARAM_CONCATENATION);
    result.append(parameter2);
    result.append(EQUALS);
    result.append(value2);
    return result.toString();
  }

  /**
   * Assembles a htmlHREF in the following format:
   * ?uriParameter=uri&amp;parameter1=value1&amp;parameter2=value2&amp;parameter3=value3
   * 
   * @param uri the URI the caller wants to assemble
   * @param parameter1 name of the first parameter in the HREF
   * @param value1 value of the first parameter in the HREF
   * @param parameter2 name of the second parameter in the HREF
   * @param value2 value of the second parameter in the HREF
   * @param parameter3 name of the third parameter in the HREF
   * @param value3 value of the third parameter in the HREF
   * @return The assembled HREF
   */
  public String uri2Href(String uri,
                         String parameter1,
                         String value1,
                         String parameter2,
                         String value2,
                         String parameter3,
                         String value3) {
    StringBuffer result = new StringBuffer();
    // Same layout again, with three pairs in argument order.
    result.append(iHrefUriParameter);
    result.append(uri);
    result.append(PARAM_CONCATENATION);
    result.append(parameter1);
    result.append(EQUALS);
    result.append(value1);
    result.append(PARAM_CONCATENATION);
    result.append(parameter2);
    result.append(EQUALS);
    result.append(value2);
    result.append(PARAM_CONCATENATION);
    result.append(parameter3);
    result.append(EQUALS);
    result.append(value3);
    return result.toString();
  }

  /**
   * Sets the name of the URI parameter used by uri2Href. The value is
   * stored as "?name=".
   * 
   * @param name name of the URI parameter (default = "uri")
   */
  public void setIHrefUriParameter(String name) {
    // Replaces the prefix for all later uri2Href calls on this instance. "doc" is stored as
    // "?doc=".
    StringBuffer buffer = new StringBuffer();
	buffer.append(QM);
	buffer.append(name);
    buffer.append(EQUALS);
    iHrefUriParameter = buffer.toString();
  }
}
