package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.rest.next.AbstractXmlDataSource;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * Input source for resources that carries the servlet request, the id of the
 * new resource, the request parameters and a list of XML data sources.
 *
 */
public class ResourceInputSource extends InputSource {

  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * All fields stay null until their setters are called. The reset method clears none of them.
   */
  private HttpServletRequest         _request     = null;
  private String                     _id          = null;
  /**
   * Keeps data sources in the order they were added.
   */
  private LinkedList<AbstractXmlDataSource> _xmlDataSources = new LinkedList<AbstractXmlDataSource>();
  private Map<String, String[]>      _params      = null;

  /**
   * Reset the input source; does nothing.
   *
   * @param context the context, not used.
   */
  public void reset(Context context)
  {
  }

  /**
   * Provide the HTTP servlet request.
   * @param request the HTTP servlet request.
   */
  public void setHttpRequest(HttpServletRequest request)
  {
    _request = request;
  }

  /**
   * Returns the servlet request.
   * @return the servlet request.
   */
  public HttpServletRequest getHttpRequest()
  {
    return _request;
  }

  /**
   * Set the new id of the resource.
   * @param id the new id of the resource.
   */
  public void setId(String id)
  {
    _id = id;
  }

  /**
   * Get the new id of the resource.
   * @return  the new id of the resource.
   */
  public String getId()
  {
    return _id;
  }


  public void addXmlDataSource(AbstractXmlDataSource xmlDataSource) {
    _xmlDataSources.add(xmlDataSource);
  }

  public Iterator<AbstractXmlDataSource> getXmlDataSourceIterator() {
    // This is a live iterator over the internal list. Its remove() changes this input source, and
    // adding a source during iteration makes the next step throw ConcurrentModificationException.
    return _xmlDataSources.iterator();
  }


  public Map<String,String[]> getParameters()
  {
    // Returns the same map that was set, or null if none was set. Changes to it are seen by every
    // holder of this input source.
    return _params;
  }
  public void setParameters(Map<String, String[]> parameters)
  {
    // Stores the caller's map as given, so later changes the caller makes to it show up here.
    _params = parameters;
  }
}
