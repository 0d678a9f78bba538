package com.ibm.mm.widgets.internal.catalog;

import com.ibm.mm.framework.rest.initializer.Initializer;
import com.ibm.mm.widgets.internal.util.ServletRequestUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Initializer for the widget catalog.
 */
public class WidgetCatalogInitializer implements Initializer
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
  //url prefix including protocol and server name
  private static volatile String urlPrefix = null;
  //Server context root
  private static volatile String contextRoot = null;

  public void doInit()
  {
    // do nothing
  }

  /**
   * Only the first request sets urlPrefix and contextRoot. The values are static, so they are
   * shared by all later calls to resolveUrl.
   */
  public void doInitRequest(HttpServletRequest request)
  {
    if(urlPrefix == null){
      // contextRoot is set together with urlPrefix, so both are set after the first request or
      // neither is.
      contextRoot = ServletRequestUtil.getContextRoot(request);
      urlPrefix = new StringBuilder(String.valueOf(ServletRequestUtil.getProtocol(request))).append("://").
                            append(ServletRequestUtil.getFullQualifiedServerName(request)).
                            append(ServletRequestUtil.getContextRoot(request)).toString();
    }
  }

  public void doTerm()
  {
    // do nothing
  }

  public void doTermRequest()
  {
    // do nothing
  }
  /**
   * prefixes a relative url with the server context root; absolute urls and urls
   * starting with "/" are returned unchanged
   * @param url url to be resolved
   * @return resolved url
   */
  public static String resolveUrl(String url){
    
      //Don't try to resolve null urls
      if( url == null )
          return null;
     
      //trim the string
      url = url.trim();
      if(isAbsoluteUrl(url)){
        return url;
      }
      // Root-relative paths are not prefixed with the context root.
      if(url.startsWith("/")) {
        return url;
      }
      //make sure the result starts with a "/"
      String resUrl = new StringBuilder(String.valueOf(contextRoot)).append("/").append(url).toString();
      // This covers a context root without a leading slash: "ctx" and "a" give "ctx/a", which
      // becomes "/ctx/a".
      if(!resUrl.startsWith("/"))resUrl = new StringBuilder("/").append(resUrl).toString();
      return resUrl;
  }
  private static boolean isAbsoluteUrl(String url){
    // Any "://" anywhere counts as absolute, including one inside a query string.
    if(url.indexOf("://") != -1) return true;
    return false;
  }
}
