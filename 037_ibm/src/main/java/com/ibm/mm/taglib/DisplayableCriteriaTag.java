package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Returns a list of displayable criteria for given search template that match with 
 * condition of the body tag during evaluation. Body content for this tag 
 * should be executed for each displayable criterion that is valid for the given search 
 * template.
 * Because of this evaluation, we implement <em>BodyTag</em> instead of the 
 * simpler <em> IterationTag</em> interface.
 * @see javax.servlet.jsp.tagext.BodyTag
 */
public class DisplayableCriteriaTag  extends BodyTagSupport {
	/**
	 * This is set from the tag attribute. If it is absent, doStartTag finds one by scope lookup.
	 */
	private CMBSearchTemplate searchtemplate;
	/**
	 * This holds the criteria returned by the search template, and is read by index.
	 */
	private Vector criteria;
	/**
	 * This is the index of the next criterion to publish. It advances once per body pass.
	 */
	private int i=0;
	/**
	 * This is the same page-scope key AllowedOperatorsTag looks up when it has no criterion
	 * attribute. An AllowedOperatorsTag nested in this body therefore picks up the current
	 * criterion.
	 */
	private final static String displayablecriterion = "criterion";
	
	/**
	 * Sets tag attribute searchtemplate.
	 * @param s search template object
	 */
	public void setSearchTemplate(CMBSearchTemplate s) {
 		this.searchtemplate = s;
	}

	/**
	 * Process the start tag and supported optional attribute for this tag.
	 * The optional attribute is searchtemplate.
	 * @return integer value 0 indicates skip the evaluation of the body
	 * @exception com.ibm.mm.taglib.CMBJspException 
	 * @see com.ibm.mm.taglib.CMBJspException
	 * @see com.ibm.mm.beans.CMBSearchTemplate
	 */		
	public int doStartTag() throws com.ibm.mm.taglib.CMBJspException {
		// Note the camel-case key "searchTemplate". The lookup tries page, request, session, then
		// application scope, and the first non-null value must be a CMBSearchTemplate.
		i = 0;
		CMBSearchTemplate template = searchtemplate;
		if(template == null){
			Object searchtemplateobj = pageContext.getAttribute("searchTemplate");
			if (searchtemplateobj == null)
				searchtemplateobj = pageContext.getRequest().getAttribute("searchTemplate");
			if (searchtemplateobj == null)
				searchtemplateobj = pageContext.getSession().getAttribute("searchTemplate");
			if (searchtemplateobj == null)
				searchtemplateobj = pageContext.getServletContext().getAttribute("searchTemplate");
			if(searchtemplateobj != null && searchtemplateobj instanceof CMBSearchTemplate)
					template = (CMBSearchTemplate) searchtemplateobj;
		}
		
		//check attributes
		if (template == null) {
			String message = TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"DisplayableCriteriaTag: ", "searchtemplate"});
			throw new CMBJspException(message);
		}

		try {
        	// A failure is rethrown with only its message kept.
        	criteria = template.getDisplayCriteria();
		} catch (Exception e) {
			throw new CMBJspException("DisplayableCriteriaTag: CMBSearchTemplate.getDisplayCriteria(): " + e.getMessage());
		}

		//if there are no disp criteria we want to return 0, else 2
		if (criteria.isEmpty())
			return SKIP_BODY;
		else
        	return (criteria.size() > 0) ? (EVAL_BODY_BUFFERED) : (SKIP_BODY);
	}  
	
	/**
	* Invoked before first evaluation of body. Its primary function is to let the
	* body tag produce a body content object. The attribute is set with the  
	* first criterion matching the given condition.
	* @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public void doInitBody() throws com.ibm.mm.taglib.CMBJspException {
    	try { 
			// Elements are stored as they are, not converted to strings. This is only reached for
			// a non-empty Vector.
			pageContext.setAttribute(displayablecriterion,  criteria.elementAt(i));
		} catch (Exception e) {
			throw new CMBJspException("DisplayableCriteriaTag: " + e.getMessage());
		}
		i++;
	}

   /**
	* Invoked each subsequent time body is processed. If criteria is not exhausted 
	* matching the condition ,then sets the next criteria matching the condition,
	* and return integer value 2 to evaluate body once again or else return skip body.
	* Also processes the body content for this tag and writes out to enclosing writer.
	* @exception com.ibm.mm.taglib.CMBJspException
	 */			
	public int doAfterBody() throws CMBJspException {
    	// Each pass replaces the value under the same key. The loop ends once i reaches the
    	// Vector's size.
    	if (i < criteria.size()) {
        	//still more to do.
        	pageContext.setAttribute(displayablecriterion,  criteria.elementAt(i));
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
				throw new CMBJspException("DisplayableCriteriaTag: " + e.getMessage());
			}

			//this tag is done
 			return SKIP_BODY;
       	}
	 }  
}
