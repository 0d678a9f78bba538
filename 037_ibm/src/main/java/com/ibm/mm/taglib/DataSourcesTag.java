package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBConnection;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Returns a list of datasources that match with the 
 * condition of the body tag during evaluation. Body content for this tag 
 * should be executed for each datasource.
 * Because of this evaluation, we implement <em>BodyTag</em> instead of the 
 * simpler <em> IterationTag</em> interface.
 * @see javax.servlet.jsp.tagext.BodyTag
 */
public class DataSourcesTag  extends BodyTagSupport {
	/**
	 * This is set from the tag attribute. If it is absent, doStartTag finds one by scope lookup.
	 */
	private CMBConnection connection;
	private String[] dataSources;
	/**
	 * This is the index of the next data source to publish. It advances once per body pass.
	 */
	private int i=0;
	private final static String datasource = "datasource";
	
	/**
	 * Sets tag attribute connection.
	 * @param c CMBConnection object
	 */
	public void setConnection(CMBConnection c) {
 		this.connection = c;
	}

	/**
	 * Process the start tag and supported optional attribute for this tag.
	 * The optional attribute is connection.
	 * @return integer value 0 indicates skip the evaluation of the body
	 * @exception com.ibm.mm.taglib.CMBJspException 
	 * @see com.ibm.mm.taglib.CMBJspException
	 * @see com.ibm.mm.beans.CMBConnection
	 */		
	public int doStartTag() throws com.ibm.mm.taglib.CMBJspException {
		// The lookup searches page, session and application scope, but not request scope. A first
		// non-null value that is not a CMBConnection leaves connection null, and the check below
		// throws.
		CMBConnection connection = this.connection;
		if(connection == null){
			Object connectionobj = pageContext.getAttribute("connection");
			if (connectionobj == null)
				connectionobj = pageContext.getSession().getAttribute("connection");
			if (connectionobj == null)
				connectionobj = pageContext.getServletContext().getAttribute("connection");
			if(connectionobj != null && connectionobj instanceof CMBConnection)
					connection = (CMBConnection) connectionobj;
		}

		

		//check attributes
		if (connection == null) {
			String message = TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"DataSourcesTag: ", "connection"});
			throw new CMBJspException(message);
		}

		i = 0;
		try {
        	// Any failure from the connection is rethrown with only its message kept.
        	dataSources = connection.listDataSources();
		} catch (Exception e) {
			throw new CMBJspException("DataSourcesTag: CMBConnection.listDataSources: " + e.getMessage());
		}

		//if there are no datasources we want to return 0, else 2
		if (dataSources == null)
			return SKIP_BODY;
		else
        	return (dataSources.length > 0) ? (EVAL_BODY_BUFFERED) : (SKIP_BODY);
	}
	
	/**
	 * Invoked before first evaluation of body. Its primary function is to let the
	 * body tag produce a body content object. The attribute is set with the  
	 * first datasource matching the given condition.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public void doInitBody() throws com.ibm.mm.taglib.CMBJspException {
    	try {
			// This is only reached when the array has at least one element, so index 0 exists.
			pageContext.setAttribute(datasource,  dataSources[i]);
		} catch (Exception e) {
			throw new CMBJspException("DataSourcesTag: " + e.getMessage());
		}
		i++;
	}
	
	/**
	 * Invoked each subsequent time body is processed. If datasource is not exhausted 
	 * matching the condition ,then sets the next datasource matching the condition,
	 * and return integer value 2 to evaluate body once again or else return skip body.
	 * Also processes the  body content for this tag and writes out to enclosing writer.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public int doAfterBody() throws com.ibm.mm.taglib.CMBJspException {
    	// Each pass replaces the value under the same key. Once i reaches the length, the loop
    	// stops.
    	if (i < dataSources.length) {
        	//still more to do.
        	pageContext.setAttribute(datasource,  dataSources[i]);
        	i++;
        	//we want to do another iteration
        	return EVAL_BODY_BUFFERED;
		} else {
        	//all done. write the body and skip.
        	BodyContent body = getBodyContent();

        	try {
				// The output of all passes is buffered and written to the enclosing writer once,
				// here.
				body.writeOut(getPreviousOut());
        	} catch (IOException e) {
				throw new CMBJspException("DataSourcesTag: " + e.getMessage());
			}

			//this tag is done
			return SKIP_BODY;
		}
	}  
}
