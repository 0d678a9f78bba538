/*
 * Repeats a JSP tag body once for each document from a document services bean. doStartTag takes
 * the bean from its setter or from page, session or application scope and fetches the array.
 * doInitBody and doAfterBody move the shared index i forward and publish each document under the
 * page attribute document. The collected body is written out once the array is used up.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.viewer.CMBDocument;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ViewerDocumentsTag extends BodyTagSupport {

    private static final String document = "document";
    private CMBDocumentServices docServices;
    private CMBDocument[] documents;
    private int i = 0;

    /**
     * Set the docservices property
     * 
     * @param docservices
     */
    public void setDocumentservices(CMBDocumentServices docservices) {
        this.docServices = docservices;
    }

    /**
     * Start tag.
     * Get document array parameter (if not set)
     * 
     * @throws CMBJspException
     */
    public int doStartTag() throws CMBJspException {

        Object obj;
        CMBDocumentServices services = docServices;
        // The first non-null scope value wins. If it is not a CMBDocumentServices, the exception
        // below follows and the later scopes are not tried.
        if (services == null) {
            obj = pageContext.getAttribute("docservices");
            if (obj == null) {
                obj = pageContext.getSession().getAttribute("docservices");
            }
            if (obj == null) {
                obj = pageContext.getServletContext().getAttribute("docservices");
            }
            if ((obj != null) && (obj instanceof CMBDocumentServices)) {
                services = (CMBDocumentServices) obj;
            }
        }
        if (services == null) {
            // The message key and its arguments go straight to the exception, not through
            // TaglibUtilities.getMessage.
            throw new CMBJspException("Taglib.MissingAttribute",
                    new String[] { "ViewerDocumentsTag: ", "docServices" });
        }
        documents = services.getDocuments();
        i = 0;
        // A null or empty array skips the body, so doInitBody never reads documents[0] of an empty
        // array.
        if (documents == null) {
            return SKIP_BODY;
        }        
        if (documents.length > 0)
            return EVAL_BODY_TAG;
        else
            return SKIP_BODY;
    }

    /**
     * Init body tag.
     * Set document attribute 
     * 
     * @throws CMBJspException
     */
    public void doInitBody() throws CMBJspException {
        try {
            pageContext.setAttribute(document, documents[i]);
        } catch (Exception e) {
            throw new CMBJspException("ViewerDocumentsTag: " + e.getMessage());
        }
        i++;
    }

    /**
     * After body tag.
     * Output tagbody and re-init body tag if there are todo results.
     * 
     * @throws CMBJspException
     */
    public int doAfterBody() throws CMBJspException {
        try {
            // With three documents, doInitBody sets documents[0] and i to 1. The first two calls
            // here publish documents[1] and documents[2]. The third call finds 3 < 3 false and
            // writes the body.
            if (i < documents.length) {
                pageContext.setAttribute(document, documents[i]);
                i++;
                return EVAL_BODY_TAG;
            }
            // The body is not cleared between passes, so this writes the text of every pass at
            // once.
            JspWriter out = getPreviousOut();
            BodyContent body = getBodyContent();
            /* -- output body content -- */
            body.writeOut(out);

        } catch (Exception e) {
            throw new CMBJspException("ViewerDocumentsTag: " + e.getMessage());
        }
        return SKIP_BODY;
    }
}
