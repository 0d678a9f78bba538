/*
 * Repeats a JSP tag body once for each view data entry of an item. doStartTag takes the data
 * management bean and the item from the setters or from scoped attributes, binds the item and
 * fetches the array. doInitBody and doAfterBody share the index i to publish each entry under the
 * page attribute viewdata. The body text is written to the enclosing writer after the last pass.
 */
package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBViewData;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ViewDataTag extends BodyTagSupport {

    /**
     * Page attribute key for the current entry. It is fixed and is not taken from any tag
     * attribute.
     */
    private static final String viewdata = "viewdata";
    private CMBDataManagement datamanagement;
    private CMBItem item;
    private CMBViewData[] data;
    /**
     * Index of the next entry to publish. doStartTag resets it, so a reused handler starts again
     * from the first entry.
     */
    private int i = 0;

    /**
     * Set the datamanagement property
     * 
     * @param datamanagement
     */
    public void setData(CMBDataManagement datamanagement) {
        this.datamanagement = datamanagement;
    }

    /**
     * Set the item property
     * 
     * @param item
     */
    public void setItem(CMBItem item) {
        this.item = item;
    }

    /**
     * Start tag.
     * Get data management parameter (if not set)
     * Get all viewdata from item by CMBDataManagement.getViewData().
     * 
     * @throws CMBJspException
     */
    public int doStartTag() throws CMBJspException {

        Object obj;
        // These are locals, so a value found in a scope is never stored back into the fields.
        CMBDataManagement datamanagement = this.datamanagement;
        CMBItem item = this.item;
        // Tries page, session and application scope in that order, and the first non-null value
        // wins. A value of another type stops the search and leads to the exception below. Request
        // scope is not searched here.
        if (datamanagement == null) {
            obj = pageContext.getAttribute("data");
            if (obj == null) {
                obj = pageContext.getSession().getAttribute("data");
            }
            if (obj == null) {
                obj = pageContext.getServletContext().getAttribute("data");
            }
            if ((obj != null) && (obj instanceof CMBDataManagement)) {
                datamanagement = (CMBDataManagement) obj;
            }
        }
        if (datamanagement == null) {
            throw new CMBJspException(
                TaglibUtilities.getMessage(
                    "Taglib.MissingAttribute",
                    new String[] { "ViewDataTag: ", "datamanagement" }));
        }
        if (item == null) {
            // The item search also checks request scope, between page and session.
            obj = pageContext.getAttribute("item");
            if (obj == null) {
                obj = pageContext.getRequest().getAttribute("item");
            }
            if (obj == null) {
                obj = pageContext.getSession().getAttribute("item");
            }
            if (obj == null) {
                obj = pageContext.getServletContext().getAttribute("item");
            }
            if ((obj != null) && (obj instanceof CMBItem)) {
                item = (CMBItem) obj;
            }
        }
        if (item == null) {
            throw new CMBJspException("ViewDataTag: Missing item attribute.");
        }
        // getViewData takes no argument, so the item is bound with setDataObject first.
        datamanagement.setDataObject(item);
        try {
            data = datamanagement.getViewData();
        } catch (Exception e) {
            throw new CMBJspException(
                "ViewDataTag: CMBDataManagement().getViewData(): "
                    + e.getMessage());
        }
        i = 0;
        // A null or empty array skips the body, so doInitBody never reads data[0] of an empty
        // array.
        if (data == null) {
            return SKIP_BODY;
        }
        if (data.length > 0)
            return EVAL_BODY_TAG;
        else
            return SKIP_BODY;
    }

    /**
     * Init body tag.
     * Set data attribute is the result of <I>CMBDataManagement.getViewData()</I>, if not null.
     * 
     * @throws CMBJspException
     */
    public void doInitBody() throws CMBJspException {
        try {
            pageContext.setAttribute(viewdata, data[i]);
        } catch (Exception e) {
            throw new CMBJspException("ViewDataTag: " + e.getMessage());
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
            // With two entries, doInitBody publishes data[0] and sets i to 1. This call then
            // publishes data[1] and sets i to 2. The next call finds 2 < 2 false and writes the
            // body.
            if (i < data.length) {
                pageContext.setAttribute(viewdata, data[i]);
                i++;
                return EVAL_BODY_TAG;
            }
            // The body is not cleared between passes, so this single writeOut emits the text of
            // every pass together.
            JspWriter out = getPreviousOut();
            BodyContent body = getBodyContent();
            /* -- output body content -- */
            body.writeOut(out);

        } catch (IOException e) {
            throw new CMBJspException("ViewDataTag: " + e.getMessage());
        }
        return SKIP_BODY;
    }
}
