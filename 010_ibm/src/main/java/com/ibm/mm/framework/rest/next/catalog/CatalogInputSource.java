/*
 * Carries the state of one catalog feed request alongside the SAX InputSource it extends: URI,
 * representation mode, locale, catalog id, entry and category nodes, counts, paging numbers,
 * request parameters and context. Callers fill it through setters and read it back through
 * getters. reset clears the request fields so one instance can be reused for another request.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.util.LocalHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

public class CatalogInputSource extends InputSource
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Labs, , (C) 5724-U69 Copyright Acme Labs 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";
    protected String _uri;
    protected String _rep;
    protected String _mdname;
    protected List<CatalogEntryNode> _nodes;
    protected List<CatalogCategoryNode> _categories;
    protected HttpServletRequest _servletRequest;
    protected Locale _locale;
    protected boolean _skipFeed;
    protected String _catalogId;
    protected int _nodeCount;
    protected List<CatalogCategoryNode> allCategories;
    protected int allNodesCount;
    protected int num;
    protected int start;
    protected Context context;
    protected String _category;
    protected Map<String, String[]> _params;

    /**
     * Starts with a null locale, whereas reset sets the default locale, so getLocale differs
     * between a fresh instance and a reset one.
     */
    public CatalogInputSource()
    {

        _uri = null;
        // medium is the default representation mode; setRep accepts only full, compact or medium.
        _rep = "medium";
        _mdname = null;
        _nodes = null;
        // Both category lists are created once here and only cleared later. A list obtained from
        // getCategories or getAllCategories therefore stays the live list and is emptied by reset.
        _categories = new ArrayList<CatalogCategoryNode>();
        _locale = null;
        _skipFeed = false;
        _catalogId = null;
        _nodeCount = 0;
        allCategories = new ArrayList<CatalogCategoryNode>();
        allNodesCount = 0;
        num = 0;
        start = 0;
        this._params=null;
        context=null;
    }
    
    public void reset()
    {
        _uri = null;
        _rep = "medium";
        _mdname = null;
        _nodes = null;
        _servletRequest = null;
        _categories.clear();
        _locale = Constants.DEFAULT_LOCALE;
        _skipFeed = false;
        _catalogId = null;
        _nodeCount = 0;
        allCategories.clear();
        allNodesCount = 0;
        num = 0;
        start = 0;
        this._params=null;
        context=null;
    }
    
    public void setCatalogId(String catalogId)
    {
        _catalogId = catalogId;
    }

    public void setCatalogNodes(List<CatalogEntryNode> nodes)
    {
        _nodes = nodes;
    }
    
    public void addCatalogNode(CatalogEntryNode node)
    {
        // _nodes stays null until the first add or set, so getCatalogNodes can return null. After
        // setCatalogNodes, this method appends to the caller's own list.
        if (_nodes == null)
        {
            _nodes = new ArrayList<CatalogEntryNode>();
        }
        _nodes.add(node);
    }
    
    
    public void setRequest(HttpServletRequest request)
    {
        _servletRequest = request;
    }

    public void setRep(String repparam) throws CatalogRESTMalformedUrlException
    {

        // The check ignores case, but the value is stored as given, so FULL is accepted and kept
        // as FULL. A null argument throws a NullPointerException before any check.
        if (!repparam.equalsIgnoreCase("full") && !repparam.equalsIgnoreCase("compact") && !repparam.equalsIgnoreCase("medium"))
        {
            throw new CatalogRESTMalformedUrlException("INVALID_REP_MODE_1",
                new Object[] { repparam });
        }
        _rep = repparam;
    }

    public void setMdname(String catalogName)
    {
        _mdname = catalogName;
    }

    public void setUri(String uri)
    {
        _uri = uri;
    }
    
    public String getUri(){
        return _uri;
    }
    
    public void setCategories(ListModel categories)
    {
        // Appends to the existing categories rather than replacing them. Every element must be a
        // CatalogCategoryNode, or the cast throws a ClassCastException.
        Iterator it = categories.iterator();
        while (it.hasNext())
        {
            CatalogCategoryNode cat = (CatalogCategoryNode)it.next();
            _categories.add(cat);
        }
    }
    
    public void addCategory(CatalogCategoryNode category)
    {
        _categories.add(category);
    }

    public void setLocale(String langCode)
    {
        // LocalHelper turns the language code into a Locale, which replaces the default set by
        // reset.
        _locale = LocalHelper.getLocale(langCode);
    }

    public void setSkipFeed(boolean flag)
    {
        _skipFeed = flag;
    }
    
    public List<CatalogEntryNode> getCatalogNodes()
    {
        return _nodes;
    }

    public HttpServletRequest getRequest()
    {
        return _servletRequest;
    }

    public String getRep()
    {
        return _rep;
    }

    public String getMdname()
    {
        return _mdname;
    }
    public List<CatalogCategoryNode> getCategories()
    {
        // Returns the internal list itself, so any change the caller makes to it alters this
        // object's state.
        return _categories;
    }
    
    public Locale getLocale()
    {
        return _locale;
    }

    public boolean getSkipFeed()
    {
        return _skipFeed;
    }

    public String getCatalogId()
    {
        return _catalogId;
    }

    public int getNodeCount()
    {
        return _nodeCount;
    }
    
    public void setNodeCount(int nodeCount)
    {
        // Stored as given, with no range check; allNodesCount is a separate value set through
        // setAllNodesCount.
        _nodeCount = nodeCount;
    }

    public List<CatalogCategoryNode> getAllCategories()
    {
        return allCategories;
    }
    
    public void addToAllCategories(CatalogCategoryNode category)
    {
        allCategories.add(category);
    }

    public int getAllNodesCount()
    {
        return allNodesCount;
    }
    
    public void setAllNodesCount(int nodeCount)
    {
        allNodesCount = nodeCount;
    }

    public int getNum()
    {
        return num;
    }
    
    public void setNum(int num2)
    {
        // num and start are stored without validation, and reset returns both to 0.
        num = num2;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start2)
    {
       start = start2;
    }
    
    public String getCategory(){
        return _category;
    }
    
    public void setCategory(String category){
        _category = category;
    }
    
 
    public Map<String,String[]> getParameters(){
    return this._params;
    }
    
    public void setParameters(Map<String,String[]> params){
        // Keeps the caller's map itself; reset only drops the reference and leaves the map
        // untouched.
        this._params=params;
    }

    /**
     * Return the context associated with the request
     */
    public Context getContext()
    {
        return context;
    }
    
    /**
     * Set the context associated with the request
     * @param context Context
     */
    public void setContext(Context context)
    {
        this.context = context;
    }
}
