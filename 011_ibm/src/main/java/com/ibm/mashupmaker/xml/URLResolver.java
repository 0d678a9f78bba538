/*
 * Adds to the JAXP URIResolver a one-argument resolve returning a URL, plus a readable,
 * replaceable base URL.
 */
package com.ibm.mashupmaker.xml;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.URIResolver;

public interface URLResolver extends URIResolver {
  public URL resolve(String href) throws MalformedURLException;

  public URL getBaseURL();

  public void setBaseURL(URL url);
}
