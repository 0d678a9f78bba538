package com.ibm.mm.taglib;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBPage;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Returns a list of pages in a document that match with 
 * condition of the body tag during evaluation. Body content for this tag 
 * should be executed for each page in document.
 * Because of this evaluation, we implement <em>BodyTag</em> instead of the 
 * simpler <em> IterationTag</em> interface.
 * @see javax.servlet.jsp.tagext.BodyTag
 */
public class DocumentPagesTag  extends BodyTagSupport {
	/**
	 * This is set from the tag attribute. If it is absent, doStartTag finds one by scope lookup.
	 */
	private CMBDocument document;
	private CMBPage[] pages;
	/**
	 * This is the index of the next page to publish. It advances once per body pass.
	 */
	private int i=0;
	private final static String documentpage = "docpage";
	
	/**
	 * Sets tag attribute document.
	 * @param d document object
	 */
	public void setDocument(CMBDocument d) {
 		this.document = d;
	}
	
	/**
	 * Process the start tag and supported optional attribute for this tag.
	 * The optional attribute is document.
	 * @return integer value 0 indicates skip the evaluation of the body
	 * @exception com.ibm.mm.taglib.CMBJspException 
	 * @see com.ibm.mm.taglib.CMBJspException
	 * @see com.ibm.mm.viewer.CMBDocument
	 */
	public int doStartTag() throws CMBJspException {
		// The lookup tries page, request, session, then application scope. A first non-null value
		// that is not a CMBDocument leaves document null, and the check below throws.
		i = 0;
		CMBDocument document = this.document;
		if(document == null){
			Object documentobj = pageContext.getAttribute("document");
			if (documentobj == null)
				documentobj = pageContext.getRequest().getAttribute("document");
			if (documentobj == null)
				documentobj = pageContext.getSession().getAttribute("document");
			if (documentobj == null)
				documentobj = pageContext.getServletContext().getAttribute("document");
			if(documentobj != null && documentobj instanceof CMBDocument)
					document = (CMBDocument) documentobj;
		}
		//check attributes
		if (document == null) {
			String message = TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"DocumentPagesTag: ", "document"});
			throw new CMBJspException(message);
		}

		try {
			// A failure from the document is rethrown with only its message kept.
			pages = document.getPages();
		} catch (Exception e) {
			throw new CMBJspException("DocumentPagesTag: CMBDocument.getPages(): " + e.getMessage());
		}

		//if there are no pages we want to return 0, else 2
		if (pages == null)
			return SKIP_BODY;
		else 
			return (pages.length >0 ) ? (EVAL_BODY_BUFFERED) : (SKIP_BODY);
	}

	/**
	 * Invoked before first evaluation of body. Its primary function is to let the
	 * body tag produce a body content object. The attribute is set with the  
	 * first page matching the given condition.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public void doInitBody() throws CMBJspException {
    	try {
			// This is only reached when the array has at least one page, so index 0 exists.
			pageContext.setAttribute(documentpage,  pages[i]);
		} catch (Exception e) {
			throw new CMBJspException("DocumentPagesTag: " + e.getMessage());
		}
		i++;
	}
	
	/**
	 * Invoked each subsequent time body is processed. If page is not exhausted 
	 * matching the condition ,then sets the next page matching the condition,
	 * and return integer value 2 to evaluate body once again or else return skip body.
	 * Also processes the  body content for this tag and writes out to enclosing writer.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public int doAfterBody() throws CMBJspException {
    	// The try covers both branches, but only writeOut can raise the IOException caught here.
    	try {
			// Each pass replaces the page under the same key. Once i reaches the length, the loop
			// ends and the buffered output is written once.
			if (i < pages.length) {
				//still more to do
				pageContext.setAttribute(documentpage,  pages[i]);
				i++;
				//we want to do another iteration
				return EVAL_BODY_BUFFERED;
			} else {
				//all done. write the body and skip.
				BodyContent body = getBodyContent();

				body.writeOut(getPreviousOut());
				//this tag is done
				return SKIP_BODY;
			}
        } catch (IOException e) {
			throw new CMBJspException("DocumentPagesTag: " + e.getMessage());
		}
	}
}
