package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSTCriterion;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Returns a list of operators for given search criterion that match with the 
 * condition of the body tag during evaluation. Body content for this tag 
 * should be executed for each operator that is valid for the search criterion.
 * Because of this evaluation, we implement <em>BodyTag</em> instead of the 
 * simpler <em> IterationTag</em> interface.
 * @see javax.servlet.jsp.tagext.BodyTag
 */
public class AllowedOperatorsTag  extends javax.servlet.jsp.tagext.BodyTagSupport {

	/**
	 * This is set from the tag attribute, or looked up by scope in doStartTag when the attribute
	 * is absent.
	 */
	private CMBSTCriterion criterion;
	private short allowedoperators[];
	/**
	 * This is the index of the next operator to publish. doInitBody and doAfterBody each advance
	 * it once per body pass.
	 */
	private int i=0;
	/**
	 * Each operator is stored in page scope under this key. It must match the default variable
	 * name declared in AllowedOperatorsTEI.
	 */
	private final static String allowedoperator = "operator";
	
	/**
	 * Sets tag attribute criterion.
	 * @param c input criterion
	 */	
	public void setCriterion(CMBSTCriterion c) {
		this.criterion = c;
	}
	
	/**
	 * Process the start tag and supported optional attribute for this tag.
	 * The optional attribute is criterion.
	 * @return integer value 0 indicates skip the evaluation of the body
	 * @exception com.ibm.mm.taglib.CMBJspException 
	 * @see com.ibm.mm.taglib.CMBJspException
	 * @see com.ibm.mm.beans.CMBSTCriterion
	 */		
	public int doStartTag() throws CMBJspException {
		i = 0;
		// Without the attribute, the lookup tries page, request, session, then application scope.
		// The first non-null value ends the search; if it is not a CMBSTCriterion, criterion stays
		// null and the next check throws.
		CMBSTCriterion criterion = this.criterion;
		if (criterion == null) {
			Object criterionObj = pageContext.getAttribute("criterion");
			if (criterionObj == null)
				criterionObj = pageContext.getRequest().getAttribute("criterion");
			if (criterionObj == null)
				criterionObj = pageContext.getSession().getAttribute("criterion");
			if (criterionObj == null)
				criterionObj = pageContext.getServletContext().getAttribute("criterion");
			if (criterionObj != null && criterionObj instanceof CMBSTCriterion)
				criterion = (CMBSTCriterion) criterionObj;
		}

		//check attributes
		if (criterion == null) {
			String message = TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"AllowedOperatorTag: ", "stCriterion"});
			throw new CMBJspException(message);
		}

		try {
			// Any failure here is rethrown as CMBJspException, and only the original message is
			// kept.
			allowedoperators = criterion.getValidOperators();
		} catch (Exception e) {
			throw new CMBJspException("AllowedOperatorsTag: : criterion.getValidOperators()" + e.getMessage());
		}

		//if there are no operators we want to return 0, else 2
		if (allowedoperators == null)
			return SKIP_BODY;
		else
			return (allowedoperators.length > 0) ? (EVAL_BODY_BUFFERED) : (SKIP_BODY);
	}

	/**
	 * Invoked before first evaluation of body. Its primary function is to let the
	 * body tag produce a body content object. The attribute operator is set with the 
	 * value of first operator matching the given condition.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public void doInitBody() throws CMBJspException {
    	try {
			// Operators are shorts and are published as decimal strings, so 3 becomes "3". This is
			// only reached when the array has at least one element, so index 0 exists.
			pageContext.setAttribute(allowedoperator,  Integer.toString(allowedoperators[i]));
		} catch (Exception e) {
			throw new CMBJspException("AllowedOperatorsTag: " + e.getMessage());
		}
		i++;
	}

	/**
	 * Invoked each subsequent time body is processed. If operator is not exhausted 
	 * matching the condition ,then sets the next operator matching the condition,
	 * and return integer value 2 to evaluate body once again or else return skip body.
	 * Also processes the body content for this tag and writes out to enclosing writer.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public int doAfterBody() throws CMBJspException {
    	// With three operators, doInitBody publishes index 0, and this branch publishes 1 and then
    	// 2. The fourth call falls through and ends the loop.
    	if (i < allowedoperators.length) {
        	//still more to do.
        	pageContext.setAttribute(allowedoperator,  Integer.toString(allowedoperators[i]));
        	i++;
        	//we want to do another iteration
        	return EVAL_BODY_BUFFERED;
		} else {
        	//all done. write the body and skip.
        	BodyContent body = getBodyContent();

        	try {
				// The buffered output of every body pass is written to the enclosing writer only
				// here, once, after the last pass.
				body.writeOut(getPreviousOut());
        	} catch (IOException e) {
				throw new CMBJspException("AllowedOperatorsTag: " + e.getMessage());
			}

			//this tag is done
			return SKIP_BODY;
		}
	}
  
}
