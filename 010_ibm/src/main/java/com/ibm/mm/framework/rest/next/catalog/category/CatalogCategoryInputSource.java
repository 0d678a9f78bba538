package com.ibm.mm.framework.rest.next.catalog.category;

import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mm.framework.rest.next.Constants;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * Per-request state handed to CatalogCategoryXmlReader through a SAXSource. One instance is reused
 * across requests, so reset() must run before the fields are filled for a new request.
 */
public class CatalogCategoryInputSource extends InputSource 
{
	private final static String COPYRIGHT =
		"Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected List<CatalogCategoryNode> nodes;
	
	protected String uri = null;
	protected String rep = null;
    protected Locale locale = null;
    /**
     * Written out as opensearch:totalResults. It is reset to 0 and is not derived from the size of
     * nodes.
     */
    protected int nodeCount = 0;
    /**
     * Page size taken from the "num" parameter. It is 0 when "num" is absent.
     */
    protected int num = 0;
    /**
     * Zero-based offset that the data source derives from the 1-based "start" page and num. It
     * stays 0 unless num > 0.
     */
    protected int start = 0;
    protected HttpServletRequest request;
	/**
	 * Raw request parameters. The reader passes them to ContextUtil.addDigestParameter for every
	 * link it writes.
	 */
	protected Map<String, String[]> _params = null;
	
	/**
	 * Returns every field to its initial value so nothing leaks from the previous request. The
	 * locale goes to Constants.DEFAULT_LOCALE rather than null.
	 */
	public void reset()
	{
		nodes = null; 
		request = null;
        uri = null;
        rep = null;
        locale = Constants.DEFAULT_LOCALE;
        nodeCount = 0;
        num = 0;
        start = 0;
        _params = null;
	}
   /**
	* @return nodes
	*/
	public List<CatalogCategoryNode> getNodes() {
		return nodes;
	}

	/**
	 * @param nodes Set nodes to nodes.
	 */
	public void setNodes(List<CatalogCategoryNode> nodes) {
		this.nodes = nodes;
	}

    /**
	 * @return uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri set uri to uri
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}
	
	   /**
     * @return rep
     */
    public String getRep() {
        return rep;
    }

    /**
     * @param rep set rep to rep
     */
    public void setRep(String rep) {
        this.rep = rep;
    }

    /**
     * @return locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale set locale to locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
	 * @return nodeCount
	 */
	public int getNodeCount() {
		return nodeCount;
	}

	/**
	 * @param nodeCount set nodeCount to nodeCount
	 */
	public void setNodeCount(int nodeCount) {
		this.nodeCount = nodeCount;
	}

	 /**
     *
     * @return num
     */
    public int getNum() {
        return num;
    }

    /**
     *
     * @param num num
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * @return start index
     */
    public int getStart() {
        return start;
    }

    /**
     * @param start set start to start
     */
    public void setStart(int start) {
        this.start = start;
    }
    /**
     * @return request
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * @param request set request to request
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Gets the request parameter map
     *
     * @return the request parameters
     */
    public Map<String, String[]> getParameters()
    {
        return _params;
    }

    /**
     * Sets the Map of request parameters
     *
     * @param params the request parameters
     */
    public void setParameters(Map<String, String[]> params)
    {
        this._params = params;
    }

}
