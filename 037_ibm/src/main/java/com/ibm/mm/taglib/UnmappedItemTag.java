package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Body tag that looks up the unmapped item of an item and evaluates its body once, with the result
 * stored under the page attribute "unmappeditem".
 */
public class UnmappedItemTag extends BodyTagSupport {

    private static final String unmappeditem = "unmappeditem";
    private CMBDataManagement datamanagement;
    private CMBItem item;
    private CMBItem unmapped_item;

    /**
     * Set the datamanagement property
     *  pageContext.setAttribute("data", data);
     * @param datamanagement
     */
    public void setData(CMBDataManagement datamanagement) {
        this.datamanagement = datamanagement;
    }

    /**
     *
     * Set the item property
     *  pageContext.setAttribute("item", item);
     *
     * @param item
     */
    public void setItem(CMBItem item) {
        this.item = item;
    }

    /**
     * Start tag.
     * Get data management parameter (if not set)
     * Get unmapped item from items data management
     *
     * @throws CMBJspException
     */
    public int doStartTag() throws CMBJspException {

        Object obj;
        CMBDataManagement datamanagement = this.datamanagement;
        CMBItem item = this.item;
        // Scopes are tried in the order page, session, application, and the first non-null value
        // wins. If page scope holds a value of another type, the later scopes are never searched
        // and the missing-attribute exception follows.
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
                    new String[] { "UnmappedItemTag: ", "datamanagement" }));
        }
        // Unlike the data lookup, this one also searches request scope, between page and session.
        if (item == null) {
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
            throw new CMBJspException("UnmappedItemTag: Missing item attribute.");
        }
        datamanagement.setDataObject(item);
        try {
            unmapped_item = datamanagement.getUnMappedItem(item);
        } catch (Exception e) {
            throw new CMBJspException(
                "UnmappedItemTag: CMBDataManagement.getUnmappedItem(): " + e.getMessage());
        }
        // A null result skips the body, so doInitBody never runs and "unmappeditem" stays unset.
        if (unmapped_item == null) {
            return SKIP_BODY;
        }
        return EVAL_BODY_TAG;
    }
    /**
     * Init body tag.
     * Set data attribute is the result of <I>CMBDataManagement.getUnmappedItem()</I>, if not null.
     * @throws CMBJspException
     */
    public void doInitBody() throws CMBJspException {
        try {
            pageContext.setAttribute(unmappeditem, unmapped_item);
        } catch (Exception e) {
            throw new CMBJspException("UnmappedItemTag: " + e.getMessage());
        }
    }
    /**
     * After body tag.
     * Output tagbody.
     * @throws CMBJspException
     */
    public int doAfterBody() throws CMBJspException {
        // The body is written to the enclosing writer once; returning SKIP_BODY stops any repeat.
        try {
            BodyContent body = getBodyContent();
            JspWriter out = getPreviousOut();
            /*-- output body content --*/
            body.writeOut(out);
        } catch (IOException ex) {
            throw new CMBJspException("UnmappedItemTag: " + ex.getMessage());
        }
        return SKIP_BODY;
    }
}
