/*
 * Holds the per-request state used to produce layout output. It extends a SAX InputSource with the
 * servlet request and response, the representation mode, paging and depth values, the layout nodes
 * to emit, and the page, fragment and markup nodes they belong to. Callers fill it through setters
 * and read it back through getters. reset puts most fields back to their defaults so that one
 * instance can be reused. setRep is the only setter that rejects input.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTInputException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

public class LayoutInputSource extends InputSource
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
      + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Stays null until addLayoutNode or clearLayoutNodes creates a list or setLayoutNodes supplies
   * one, so getLayoutNodes can return null.
   */
  protected List<LayoutNode> _nodes = null;

  protected HttpServletRequest _servletRequest = null;

  protected HttpServletResponse _servletResponse = null;

  protected String _uri = null;

  /**
   * Holds full, compact or medium, with the caller's letter case kept as given, for example
   * "FULL".
   */
  protected String _rep = "medium"; // representation mode is medium by default

  protected String _mdname = null;

  protected LayoutNode _targetNode = null;

  protected LayoutModel _layoutModel = null;
  
  protected WidgetModel _widgetModel = null;

  protected int num = Integer.MAX_VALUE; // default value for the number of items

  protected int start = 0; // default value for start item index, start is 0 based
  
  protected boolean isCollection = false; // if a collection is requested or not (single item)
  
  protected int levels = 1; // how many subsequent levels of adjacent LayoutNodes should be retrieved

  protected NavigationNode pageNode = null;
  
  protected ObjectID pageID = null;
  
  /**
   * Keyed by page ID. A second addClientID for the same ID replaces the first value.
   */
  protected Map<ObjectID, String> clientIDs = new HashMap<ObjectID, String>(); // maps ObjectIDs to clientIDs
  
  protected FragmentNode fragment = null;
  
  protected LayoutViewMarkupNode lvmn = null;
  
  private static final String INVALID_MODE_MSG = "Invalid representation mode input";
  
  /**
   * Restores every field to its declared default except _widgetModel and fragment, which keep
   * their values from the previous use. clientIDs is emptied in place rather than replaced by a
   * new map.
   */
  public void reset() {
    _nodes = null;
    pageNode = null;
    pageID = null;
    clientIDs.clear();
    _servletRequest = null;
    _servletResponse = null;
    _uri = null;
    _rep = "medium";
    _mdname = null;
    _targetNode = null;
    _layoutModel = null;
    num = Integer.MAX_VALUE;
    start = 0;
    isCollection = false;
    levels = 1;
    lvmn = null;
  }

  public NavigationNode getPageNode() {
    return pageNode;
  }
  
  public void setPageNode(NavigationNode pageNode) {
    this.pageNode = pageNode;
  }
  
  public ObjectID getPageID() {
    return pageID;
  }
  
  public void setPageID(ObjectID pageID) {
    this.pageID = pageID;
  }
  
  /**
   * Returns null when no client ID has been added for that page ID.
   */
  public String getClientID(ObjectID pageID) {
    return clientIDs.get(pageID);
  }
  
  public void addClientID(ObjectID pageID, String clientID) {
    clientIDs.put(pageID, clientID);
  }

  public void clearLayoutNodes()
  {
    // Replaces the current list with a new empty one, so a list given earlier to setLayoutNodes is
    // dropped, not emptied.
    _nodes = new ArrayList<LayoutNode>();
  }

  public void addLayoutNode(LayoutNode node)
  {
    // The list is created on the first add if no list exists yet.
    if (_nodes == null)
    {
      _nodes = new ArrayList<LayoutNode>();
    }
    _nodes.add(node);
  }

  public void setLayoutNodes(List<LayoutNode> enabledNodesList)
  {
    // Keeps the caller's list itself, so later addLayoutNode calls append to that same list and
    // the caller sees them. If null is passed, the next add starts a new list.
    _nodes = enabledNodesList;
  }

  public void setTargetNode(LayoutNode targetNode)
  {
    _targetNode = targetNode;
  }

  public void setRequest(HttpServletRequest servletRequest)
  {
    _servletRequest = servletRequest;
  }

  public void setResponse(HttpServletResponse servletResponse)
  {
    _servletResponse = servletResponse;
  }

  public void setRep(String rep) throws LayoutRESTInputException
  {
    // The check ignores letter case. A null rep throws a NullPointerException here, and a rejected
    // value leaves the current mode unchanged.
    if (rep.equalsIgnoreCase("full") || rep.equalsIgnoreCase("compact") || rep.equalsIgnoreCase("medium")) {
      _rep = rep;
    } else {
      throw new LayoutRESTInputException(INVALID_MODE_MSG);
    }
  }
  
  public void setMdname(String mdname) throws LayoutRESTInputException
  {
    // Stores the name as given; unlike setRep, it performs no check.
    _mdname = mdname;
  }

  public void setUri(String uri) throws LayoutRESTInputException
  {
    _uri = uri;
  }

  public List<LayoutNode> getLayoutNodes()
  {
    return _nodes;
  }

  public HttpServletRequest getRequest()
  {
    return _servletRequest;
  }

  public HttpServletResponse getResponse()
  {
    return _servletResponse;
  }

  public String getRep()
  {
    return _rep;
  }

  public String getMdname()
  {
    return _mdname;
  }

  public LayoutNode getTargetNode()
  {
    return _targetNode;
  }
  
  public LayoutModel getLayoutModel() {
    return _layoutModel;
  }
  
  public void setLayoutModel(LayoutModel model) {
    _layoutModel = model;
  }
  
  public WidgetModel getWidgetModel() {
    return _widgetModel;
  }
  
  public void setWidgetModel(WidgetModel model) {
    _widgetModel = model;
  }

  public int getNum()
  {
    return num;
  }

  public void setNum(int num)
  {
    this.num = num;
  }

  public int getStart()
  {
    return start;
  }

  public void setStart(int start)
  {
    this.start = start;
  }


  public boolean isCollection()
  {
    return isCollection;
  }

  public void setCollection(boolean isCollection)
  {
    this.isCollection = isCollection;
  }

  public int getLevels()
  {
    return levels;
  }

  public void setLevels(int levels)
  {
    this.levels = levels;
  }
  
  public void setFragment(FragmentNode fragment) {
    this.fragment = fragment;
  }
  
  
  public FragmentNode getFragment() {
    return fragment;
  }
  
  public void setLayoutViewMarkupNode(LayoutViewMarkupNode lvmn) {
    this.lvmn = lvmn;
  }

  public LayoutViewMarkupNode getLayoutViewMarkupNode() {
    return this.lvmn;
  }
}
