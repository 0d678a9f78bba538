package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetWindowNode;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

/**
 * A SAX InputSource that carries per-request widget state instead of a stream. Because reset()
 * clears most of that state, an instance can be reused.
 */
public class WidgetInputSource extends InputSource
{

  /** The IBM copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
                                          + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
                                          + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private WidgetModel _widgetModel = null;
  private HttpServletRequest _servletRequest = null;
  private String mode = null;
  private Map<String, String[]> _params = null;
  /**
   * Defaults to GET; reset() restores this same value.
   */
  private String requestMethod = "GET";
  private Locale locale = null;
  private Context context;
  private ObjectID windowID;
  private ObjectID pageID;
  private WidgetWindowNode widgetWindow;
  private WidgetDefinitionNode widgetDefinition;
  private WidgetInstanceNode personalizedInstance;
  private WidgetInstanceNode sharedInstance;
  private WidgetNode startNode;
  /**
   * A new instance starts at 0, but reset() sets -1, so the value differs depending on whether
   * reset() has been called.
   */
  private int levels;
  private HttpServletResponse response;

  /**
   * Reset the request state; parameters, locale and start node are kept
   */
  public void reset()
  {
    // _params, locale and startNode survive this call, so a reused instance keeps the previous
    // request's values until they are set again. Fields inherited from InputSource, such as the
    // system id, are left untouched too.
    _servletRequest = null;
    _widgetModel = null;
    mode = null;
    requestMethod = "GET";
    context = null;
    windowID = null;
    pageID = null;
    widgetWindow = null;
    widgetDefinition = null;
    personalizedInstance = null;
    sharedInstance = null;
    levels = -1;
    response = null;
  }

  /**
   * Set the WidgetModelObject
   * 
   * @param widgetModel The WidgetModelObject
   */
  public void setWidgetModel(WidgetModel widgetModel)
  {
    _widgetModel = widgetModel;
  }

  /**
   * Get the WidgetModelObject
   * 
   * @return WidgetModelObject
   */
  public WidgetModel getWidgetModel()
  {
    return _widgetModel;
  }

  /**
   * Set the servlet request object
   * 
   * @param servletRequest The servlet request object
   */
  public void setRequest(HttpServletRequest servletRequest)
  {
    _servletRequest = servletRequest;
  }

  /**
   * Get the servlet request object
   * 
   * @return The servlet request object
   */
  public HttpServletRequest getRequest()
  {
    return _servletRequest;
  }

  /**
   * Set the uri
   * 
   * @param uri
   */
  public void setUri(String uri)
  {
    // The uri is ignored
  }

  /**
   * Gets the mode of the requested widget
   * 
   * @return the mode
   */
  public String getMode()
  {
    return mode;
  }

  /**
   * Sets the mode for the requested widget
   * 
   * @param mode
   */
  public void setMode(String mode)
  {
    this.mode = mode;
  }

  /**
   * Gets the parameters 
   * 
   * @return the parameters
   */
  public Map<String, String[]> getParameters()
  {
    // Returns the same map passed to setParameters, so changes made through it are seen by every
    // holder.
    return _params;
  }

  /**
   * Sets the parameters for the WidgetInputSource
   * 
   * @param params
   */
  public void setParameters(Map<String, String[]> params)
  {
    // Stores the caller's map by reference; nothing is copied.
    this._params = params;
  }

  /**
   * Sets the request method for the request
   * 
   * @param requestMethod the request method
   */
  public void setRequestMethod(String requestMethod)
  {
    // No check is made; any string, including null, is kept and returned as given.
    this.requestMethod = requestMethod;
  }

  /**
   * Gets the request method
   * 
   * @return string holding the request method
   */
  public String getRequestMethod()
  {
    return requestMethod;
  }

  /**
   * Gets the current locale
   * 
   * @return the current locale
   */
  public Locale getLocale()
  {
    // Stays null until setLocale is called; reset() does not clear it.
    return locale;
  }

  /**
   * Set the locale for this request
   * 
   * @param locale the locale to set
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Gets the current context
   * 
   * @return the context
   */
  public Context getContext()
  {
    return context;
  }

  /**
   * Sets the context
   * 
   * @param context the context to set
   */
  public void setContext(Context context)
  {
    this.context = context;
  }

  /**
   * Gets the windowID
   * 
   * @return the windowID
   */
  public ObjectID getWindowID()
  {
    return windowID;
  }

  /**
   * Sets the windowID
   * 
   * @param windowID the windowID to set
   */
  public void setWindowID(ObjectID windowID)
  {
    this.windowID = windowID;
  }

  /**
   * Gets the pageID
   * 
   * @return the pageID
   */
  public ObjectID getPageID()
  {
    return pageID;
  }

  /**
   * Sets the pageID
   * 
   * @param pageID the pageID to set
   */
  public void setPageID(ObjectID pageID)
  {
    this.pageID = pageID;
  }

  /**
   * Get the widget window node in scope of this user
   * 
   * @return the widget window node
   */
  public WidgetWindowNode getWidgetWindow()
  {
    return this.widgetWindow;
  }

  /**
   * Set the widget window node in scope of this user
   * 
   * @param widgetWindow
   */
  public void setWidgetWindow(WidgetWindowNode widgetWindow)
  {
    this.widgetWindow = widgetWindow;
  }

  /**
   * Get the widgetDefinition
   * 
   * @return the widgetDefinition
   */
  public WidgetDefinitionNode getWidgetDefinition()
  {
    return widgetDefinition;
  }

  /**
   * Sets the widgetDefintion for the WidgetInputSource
   * 
   * @param widgetDefinition the WidgetDefinitionNode to set
   */
  public void setWidgetDefinition(WidgetDefinitionNode widgetDefinition)
  {
    this.widgetDefinition = widgetDefinition;
  }

  /**
   * Get the personalized instance in scope of the WidgetInputSource
   * 
   * @return the personalizedInstance of this user
   */
  public WidgetInstanceNode getPersonalizedInstance()
  {
    return personalizedInstance;
  }

  /**
   * Sets the personalized instance for this user
   * 
   * @param personalizedInstance the personalizedInstance to set
   */
  public void setPersonalizedInstance(WidgetInstanceNode personalizedInstance)
  {
    this.personalizedInstance = personalizedInstance;
  }

  /**
   * Gets the shared instance
   * 
   * @return the shared instance
   */
  public WidgetInstanceNode getSharedInstance()
  {
    return sharedInstance;
  }

  /**
   * Set the shared instance
   * 
   * @param sharedInstance the sharedInstance to set
   */
  public void setSharedInstance(WidgetInstanceNode sharedInstance)
  {
    this.sharedInstance = sharedInstance;
  }

  /**
   * Get the number of levels deep that the response should include
   * 
   * @return the levels
   */
  public int getLevels()
  {
    // Returns -1 after reset() and 0 on a new instance unless setLevels was called.
    return levels;
  }

  /**
   * Sets the number of levels deep that the response should include
   * 
   * @param levels the number of levels to set
   */
  public void setLevels(int levels)
  {
    this.levels = levels;
  }

  /**
   * Gets the starting node for the request
   * 
   * @return the startNode
   */
  public WidgetNode getStartNode()
  {
    return startNode;
  }

  /**
   * Sets the starting node for the request
   * 
   * @param startNode the startNode to set
   */
  public void setStartNode(WidgetNode startNode)
  {
    // Kept across reset(), unlike the other node fields.
    this.startNode = startNode;
  }

  /**
   * Sets the response object
   * 
   * @param response the response object
   */
  public void setResponse(HttpServletResponse response)
  {
    this.response = response;
  }

  /**
   * Gets the response object
   * 
   * @return the response
   */
  public HttpServletResponse getResponse()
  {
    return response;
  }

}
