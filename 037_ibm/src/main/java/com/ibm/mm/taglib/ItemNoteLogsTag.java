package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * An item notelogs tag iterates over all notelog objects in a CMBItem,
 * setting the next attribute into the page context. It would typically be
 * used in a JSP like the following example:
 * <table border="1"><tr><td><code><pre>
 * &lt;%@ taglib uri="/CMBTagLibrary" prefix="mmt" %&gt;
 * &lt;%@ page language="java" contentType="text/html" %&gt;
 * &lt;%@ page import="com.ibm.mm.beans.*" %&gt;
 * &lt;html&gt;
 * 	...
 * 	&lt;mmt:item-notelogs item="&lt;%=cmbitem%&gt;" data="&lt;%=datamgmt%&gt;"&gt;
 * 		&lt;br&gt;Item has <b>(notelog)</b> notelog.
 * 	&lt;/mmt:item-notelogs&gt;
 * 	...
 * &lt;/html&gt;
 * </pre></code></td></tr></table>
 * <p>
 * The tag works similarly for all of the other tags
 * of this library that iterate over types of objects.
 * The above JSP would produce output which looks similar
 * to the following example ...
 * <table border="1"><tr><td><code>
 * Item has <b>Travel googles</b> notelog.<br>
 * Item has <b>Walking shoes</b> notelog.
 * </code></td></tr></table>
 */
public class ItemNoteLogsTag extends BodyTagSupport
{

    /** key of notelog object in pagecontext */
    private static final String notelog = "notelog";

    /** low level data manager instance */
    private CMBDataManagement dataManagement;

    /** item object whose notelogs are to be enumerated */
    private CMBItem item;

    /** note logs to enumerate */
    private CMBObject[] objects;

    /** index into the notelogs to enumerate */
    private int index = 0;

    /**
     * Sets the data management bean. Where it is not set explicitly, the
     * tag handler searches for it in page, session then application scope.
     */
    public void setData( CMBDataManagement dataManagement )
    {
        // When this is left null, doStartTag looks the bean up under the "data" key, matching the
        // tag's data attribute.
        this.dataManagement = dataManagement;
    }

    /**
     * Sets the item object whose notelogs are to be enumerated. Where it is
     * not set explicitly, the tag handler searches for it in page, request,
     * session then application scope.
     */
    public void setItem( CMBItem item )
    {
        // When this is left null, doStartTag looks the item up under the "item" key.
        this.item = item;
    }

    /**
     * Processing done in doStartTag() method.
     */
    public int doStartTag() throws CMBJspException
    {
        CMBDataManagement dataManagement = this.dataManagement;
        CMBItem item = this.item;

        // Scopes are tried page, session, then application. The first non-null value ends the
        // search, and one of another type leaves the bean unset.
        if ( dataManagement == null )
        {
            Object obj = pageContext.getAttribute( "data" );

            if ( obj == null )
                obj = pageContext.getSession().getAttribute( "data" );

            if ( obj == null )
                obj = pageContext.getServletContext().getAttribute( "data" );

            if ( ( obj != null ) && ( obj instanceof CMBDataManagement ) )
                dataManagement = ( CMBDataManagement )obj;
        }

        // data bean is mandatory
        if ( dataManagement == null )
        {
            throw new CMBJspException( TaglibUtilities.getMessage(
                "Taglib.MissingAttribute", new String[] { "ItemNoteLogsTag: ", "datamanagement" } ) );
        }

        // The item search adds request scope between page and session.
        if ( item == null )
        {
            Object obj = pageContext.getAttribute( "item" );

            if ( obj == null )
                obj = pageContext.getRequest().getAttribute( "item" );

            if ( obj == null )
                obj = pageContext.getSession().getAttribute( "item" );

            if ( obj == null )
                obj = pageContext.getServletContext().getAttribute( "item" );

            if ( ( obj != null ) && ( obj instanceof CMBItem ) )
                item = ( CMBItem )obj;
        }

        // item bean is mandatory
        if ( item == null )
        {
            throw new CMBJspException( "ItemNoteLogsTag: Missing item attribute." );
        }

        // make sure data object is set
        dataManagement.setDataObject( item );

        // get list of note logs
        try
        {
            // getNoteLogs reads from the item set on the bean just above, so setDataObject must
            // come first.
            objects = dataManagement.getNoteLogs();
            index = 0;
        }
        catch (Exception e)
        {
            // Only the message of the underlying exception is kept.
            throw new CMBJspException( "ItemNoteLogsTag: CMBDataManagement.getNoteLogs(): " +
                e.getMessage() );
        }

        // did get anything?
        if ( objects == null )
            return SKIP_BODY;

        // A null or empty result skips the body, so doInitBody always finds objects[0].
        return ( objects.length > 0 ? EVAL_BODY_TAG : SKIP_BODY );
    }

    /**
     * Initialise the body. Sets the notelog attribute.
     */
    public void doInitBody() throws CMBJspException
    {
        try
        {
            // index counts note logs already exposed, so after the increment it names the next
            // one.
            pageContext.setAttribute( notelog, objects[index] );
        }
        catch (Exception e)
        {
            throw new CMBJspException( "ItemNoteLogsTag: " + e.getMessage() );
        }

        ++index;
    }

    /**
     * After body, writes out body if appropriate and forces a repeat.
     */
    public int doAfterBody() throws CMBJspException
    {
        // The body content is not cleared between passes, so the output of every pass is flushed
        // together after the last note log.
        try
        {
            // if more note logs to process
            if ( index < objects.length )
            {
                // store currently indexed notelog in the page context
                pageContext.setAttribute( notelog, objects[index] );

                // increment notelog index
                ++index;

                // re-evaluate body
                return EVAL_BODY_TAG;
            }
            else
            {
                // write out the result and return to outer scope
                getBodyContent().writeOut( getPreviousOut() );

                return SKIP_BODY;
            }
        }
        catch (IOException e)
        {
            throw new CMBJspException( "ItemNoteLogsTag: " + e.getMessage() );
        }
    }
	
} // class ItemNoteLogsTag
