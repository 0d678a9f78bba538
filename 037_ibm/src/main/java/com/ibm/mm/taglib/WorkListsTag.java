package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;
import com.ibm.mm.beans.workflow.CMBWorkList;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * WorkListsTag tag reads available worklists from a CMBWorkFlowQueryService
 * object and sets each entry in a PageContext.
 * The worklist object is available as a set of bean properties, i.e.
 * use the Name property to access the worklist name.
 * Example:
 * <WorkListsTag
 * 	worklist="worklist"
 * >
 * </WorkListsTag>
 *
 * The tag requires a client session with a CMBWorkFlowQueryService.
 */
 public class WorkListsTag extends BodyTagSupport {

	// tag attributes
	private String worklist = "worklist";
	
	// tag variables
	private CMBWorkFlowQueryService wfQueryServiceBean;
	
	// DoStartTag variables
	private Collection worklists;
	private Iterator worklistsiterator;
	/**
	 * i counts the worklists already placed in the page; i < size matches iterator.hasNext() while
	 * the collection is unchanged.
	 */
	private int i;

	/**
 	* Sets the PageContext name where the WorkLists element will be
 	* temporarily stored inside a CMBWorkList structure.
	 * @param   ws the PageContext name.
 	*/
	public void setWorkList(String ws) {
		worklist = ws;
	}

	/**
	* This sets the CMBWorkFlowQueryServiceBean object created by the client.
	* The object can be set dynamically using EL expression or left empty for
	* search by TagSupport attribute.
	*
	* @param   wfs the CMBWorkFlowQueryService object.
	*/
	public void setWorkFlowQueryService(CMBWorkFlowQueryService wfs) {
		wfQueryServiceBean = wfs;
	}	

	/**
	 * This method reads the worklists and sets the first CMBWorkList
	 * in the PageContext.
	 *
	 * @return One of the following:
	 * <ul>
	 * <li>SKIP_BODY (Skip if the worklist array is empty)</li>
	 *
	 * <li>EVAL_BODY_BUFFERED</li>
	 * </ul>
	 *
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		Object tmpBean;
		CMBWorkFlowQueryService queryService = wfQueryServiceBean;

		// Find the CMBWorkFlowQueryService for this page or session
		if (queryService == null) {
			// Reached only when no tag attribute value was set. Page scope wins over the session;
			// an object of another type leaves the service null.
			tmpBean = pageContext.getAttribute("wfQueryServiceBean");
			if(tmpBean == null)
				tmpBean = pageContext.getSession().getAttribute("wfQueryServiceBean");
			if(tmpBean instanceof CMBWorkFlowQueryService)
				queryService = (CMBWorkFlowQueryService)tmpBean;
		}

		// CMBWorkFlowQueryService is required. Halt with a JspException if can't be found.
		if (queryService == null) {
			throw new JspException(TaglibUtilities.getMessage("Taglib.MissingAttribute",
					new String[] { "WorkListsTag: ", "wfQueryServiceBean" }));
		}

		// Extract all available worklists
		try {
			worklists = queryService.getWorkLists(false);
		} catch (Exception e) {
			throw new JspException("WorkListsTag: CMBWorkFlowQueryService.getWorkLists(false): " + e.getMessage());
		}

		// If no worklists available just return
		if( worklists.size() == 0) {
			return SKIP_BODY;
		}

		// Initialize and set the PageContext worklist
		i = 0;
		worklistsiterator = worklists.iterator();

		if (i < worklists.size()) {
			// Page scope, under the configured name, replacing any earlier value; each element
			// must be a CMBWorkList or the cast fails.
			pageContext.setAttribute(worklist, (CMBWorkList) worklistsiterator.next());

			// Iterate for the next WorkList
			i++;
			
			return EVAL_BODY_BUFFERED;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * This method writes out the accumulated body and sets the PageContext worklist
	 * to the next item in the worklists collection. If no more worklists are available
	 * it returns SKIP_BODY.
	 *
	 * @return		int SKIP_BODY to stop processing or EVAL_BODY_AGAIN if more worklists are available.
	 * @exception JspException
	 */
	public int doAfterBody() throws JspException {
		// Get the current body content for this bodyTag
		BodyContent body = getBodyContent();

		// Written out before clearBody, or the pass's output would be lost.
		try {
			// Write it out to the previous/parent stream
			body.writeOut(getPreviousOut());
		} catch(IOException e) {
			throw new JspTagException("WorkListsTag: " + e.getMessage());
		}
	
		// Clean up so can append the next one
		body.clearBody();

		if (i < worklists.size()) {
			pageContext.setAttribute(worklist, (CMBWorkList) worklistsiterator.next());

			// Iterate for the next worklist
			i++;
			// Repeats the body, because EVAL_BODY_BUFFERED and EVAL_BODY_AGAIN share the value 2.
			return EVAL_BODY_BUFFERED;
		} else {
			// The last worklist stays in the page attribute after the loop.
			return SKIP_BODY;
		}
	}
}
