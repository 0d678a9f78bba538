/*
 * Holds the per-request state that a theme feed reader works from: the representation, the target
 * theme and skin unique names, paging values, models, the servlet request and response, and the
 * raw parameters. ThemeXmlDataSource.reset clears this state and refills it from the request. It
 * then passes the object with the reader as a SAXSource, so the reader pulls its data through the
 * getters instead of a character or byte stream. Setters for rep, num and start validate their
 * text and report bad input as ThemeRESTMalformedUriException.
 */
package com.ibm.mm.framework.rest.next.theme;

import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.theme.Theme;
import com.ibm.mm.framework.rest.next.theme.exception.ThemeRESTMalformedUriException;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

public class ThemeInputSource extends InputSource {
	
	/**
	 * Defaults to medium; setRep accepts only full, compact or medium, matched ignoring case.
	 */
	protected String _rep = "medium";
	String uri = null;
	String skinUniqueName = null;
	String themeUniqueName = null;
	boolean skinFeed = false;
	/**
	 * Default page size and start offset, restored by reset whenever a request gives no num or
	 * start.
	 */
	int num = 10;
	int start = 0;
	ThemeModel model;
	NavigationModel navModel;
	private HttpServletRequest _request = null;
	private HttpServletResponse _response = null;
	private Map<String, String[]> _params = null;
	
	/**
	 * Restores the defaults between requests; skinFeed and the parameter map are left as they are,
	 * and ThemeXmlDataSource.reset overwrites both each time.
	 */
	public void reset() {
		_rep = "medium";
		themeUniqueName = null;
		skinUniqueName = null;
		num = 10;
		start = 0;
		uri = null;
		model = null;
		navModel = null;
		_request = null;
		_response = null;
	}
	
	public String getRep() {
		return _rep;
	}
	
    public void setRep(String rep) throws ThemeRESTMalformedUriException
    {
        // The check ignores case, and the caller's casing is stored, so "FULL" passes and is kept
        // as "FULL"; any other value, such as "short", is rejected and passed as the message
        // argument.
        if (! (rep.equalsIgnoreCase("full") || rep.equalsIgnoreCase("compact") || rep.equalsIgnoreCase("medium")))
        {
            throw new ThemeRESTMalformedUriException("INVALID_REP_MODE_1", new Object[] {rep});
        }
        _rep = rep;        
    }
    
    public void setTargetUniqueNames(String unThemeUniqueName, String unSkinUniqueName) {
    	themeUniqueName = unThemeUniqueName;
    	skinUniqueName = unSkinUniqueName;
    }
    
    public void setSkinFeed(boolean skinFeed) {
    	this.skinFeed = skinFeed;
    }

    public boolean isSkinFeed() {
    	return skinFeed;
    }

    public void setNum(String value) throws ThemeRESTMalformedUriException {
    	try {
    		// Integer.parseInt rejects blanks, decimals and values beyond int range, such as
    		// "10.5" or "3000000000"; its message becomes the exception text and num keeps its
    		// previous value. Negative values such as "-1" are accepted.
    		num = Integer.parseInt(value);
    	}
    	catch (Exception e) {
    		throw new ThemeRESTMalformedUriException(e.getMessage());
    	}
    }

    public void setStart(String value) throws ThemeRESTMalformedUriException {
    	try {
    		// Parsed the same way as num; on failure start keeps its previous value.
    		start = Integer.parseInt(value);
    	}
    	catch (Exception e) {
    		throw new ThemeRESTMalformedUriException(e.getMessage());
    	}
    }

    public int getStart() {
    	return start;
    }

    public int getNum() {
    	return num;
    }

    public String getThemeUniqueName() {
    	return themeUniqueName;
    }

	public String getSkinUniqueName() {
    	return skinUniqueName;
    }

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public ThemeModel getModel() {
		return model;
	}

	public void setModel(ThemeModel model) {
		this.model = model;
	}

	public NavigationModel getNavigationModel() {
		return navModel;
	}

	public void setNavigationModel(NavigationModel navModel) {
		this.navModel = navModel;
	}

	@SuppressWarnings("unchecked")
	public Iterator<Theme> getThemeNodes() {
		// Requires a model set through setModel, since reset clears it to null; the warning is
		// suppressed for the unchecked conversion of the model's iterator to Iterator<Theme>.
		return model.iterator();
	}

	public void setHttpRequest(HttpServletRequest request) {
	   _request = request;
	}

	public HttpServletRequest getHttpRequest() {
	   return _request;
	}

	public void setHttpResponse(HttpServletResponse response) {
		_response = response;
	}

	public HttpServletResponse getHttpResponse() {
		return _response;
	}
    
	public Map<String, String[]> getParameters() {
	    return _params;
	}

	public void setParameters(Map<String, String[]> mapParams) {
	    _params = mapParams;
	}

}
