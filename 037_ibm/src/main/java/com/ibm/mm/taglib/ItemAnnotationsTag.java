package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBAnnotation;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * An item annotations tag iterates over all annotations in a CMBItem,
 * setting the next attribute into the page context. It would typically be
 * used in a JSP like the following example:
 * <table border="1"><tr><td><code><pre>
 * &lt;%@ taglib uri="/CMBTagLibrary" prefix="mmt" %&gt;
 * &lt;%@ page language="java" contentType="text/html" %&gt;
 * &lt;%@ page import="com.ibm.mm.beans.*" %&gt;
 * &lt;html&gt;
 * 	...
 * 	&lt;mmt:item-annotations item="&lt;%=cmbitem%&gt;" dataManagement="&lt;%=datamgmt%&gt;" annotation="annot"&gt;
 * 		&lt;br&gt;Item <b>(annot)</b> has <b>(name)</b> annotation.
 * 	&lt;/mmt:item-annotations&gt;
 * 	...
 * &lt;/html&gt;
 * </pre></code></td></tr></table>
 * <p>
 * The tag works similarly for all of the other tags
 * of this library that iterate over types of objects.
 * The above JSP would produce output which looks similar
 * to the following example ...
 * <table border="1"><tr><td><code>
 * Item <b>annot</b> has <b>Cherry</b> annotation.<br>
 * Item <b>annot</b> has <b>Blossom</b> annotation.
 * </code></td></tr></table>
 */
public class ItemAnnotationsTag extends BodyTagSupport
{

    /** bean instance name to assign the annotation to */
    private String annotation = "annotation";

    /** low level data manager instance */
    private CMBDataManagement dataManagement;

    /** item object whose annotations are to be enumerated */
    private CMBItem item;

    /** annotations to enumerate */
    private CMBAnnotation[] annotations;

    /** index into the annotations to enumerate */
    private int index;

    /**
     * Sets the name to be used to identify the bean when it is bound
     * to the page context.
     */
    public void setAnnotation( String annotation )
    {
        // This is the page-context key each annotation is stored under. It should agree with the
        // variable name ItemAnnotationsTEI declares, so the body sees the value.
        this.annotation = annotation;
    }

    /**
     * Used when nesting tags.
     */
    public void setDataManagement( CMBDataManagement dataManagement )
    {
        this.dataManagement = dataManagement;
    }

    /**
     * Sets the item object whose annotations are to be enumerated.
     */
    public void setItem( CMBItem item )
    {
        this.item = item;
    }

    /**
     * Processing done in doStartTag() method.
     */
    public int doStartTag() throws CMBJspException
    {
        CMBDataManagement dataManagement = this.dataManagement;
        CMBItem item = this.item;

        // Only page and session scopes are searched for the bean, under the "dataManagement" key.
        if ( dataManagement == null )
        {
            Object obj = pageContext.getAttribute( "dataManagement" );

            if ( obj == null )
                obj = pageContext.getSession().getAttribute( "dataManagement" );

            // instanceof is false for null, so a missing or wrongly typed value leaves the bean
            // unset.
            if ( obj instanceof CMBDataManagement )
                dataManagement = ( CMBDataManagement )obj;
        }

        // dataManagement bean is mandatory
        if ( dataManagement == null )
        {
            throw new CMBJspException( TaglibUtilities.getMessage(
                "Taglib.MissingAttribute", new String[] { "ItemAnnotationsTag: ", "dataManagement" } ) );
        }

        // The item is looked for in page scope, then request scope only.
        if ( item == null )
        {
            Object obj = pageContext.getAttribute( "item" );

            if ( obj == null )
                obj = pageContext.getRequest().getAttribute( "item" );

            if ( obj instanceof CMBItem )
                item = ( CMBItem )obj;
        }

        // item bean is mandatory
        if ( item == null )
        {
            throw new CMBJspException( "ItemAnnotationsTag: Missing item attribute." );
        }

        // make sure data management object is set
        dataManagement.setDataObject( item );

        // get list of annotations
        try
        {
            // getAnnotations works on the data object set just above, so setDataObject must come
            // first.
            annotations = dataManagement.getAnnotations();
        }
        catch (Exception e)
        {
            throw new CMBJspException( "ItemAnnotationsTag: " +
                "CMBDataManagement.getAnnotation(): " + e.getMessage() );
        }

        // no annotations found
        if ( annotations == null )
            return SKIP_BODY;

        // current annotation index begins at zero
        index = 0;

        // if we have at least one annotation
        if ( index < annotations.length )
        {
            // store currently indexed annotation in the page context
            pageContext.setAttribute( annotation, annotations[index] );

            // increment annotation index
            ++index;

            // evaluate body and re-evaluate after processing
            return EVAL_BODY_TAG;
        }

        // This is reached for an empty array. The first annotation is stored above, before the
        // first pass, so no doInitBody is needed, and index is reset on every start.
        return SKIP_BODY;
    }

    /**
     * Processing done in doAfterBody() method.
     */
    public int doAfterBody() throws CMBJspException
    {
        // get sub-body content
        BodyContent body = getBodyContent();

        // write out sub-body content to previous outer body
        try
        {
            // Each pass is written out as soon as it is evaluated. The buffer is then cleared so
            // the next pass does not repeat earlier output.
            body.writeOut( getPreviousOut() );
        }
        catch (IOException e)
        {
            throw new CMBJspException( "ItemAnnotationsTag: " + e.getMessage() );
        }

        // clear body for next evaluation pass
        body.clearBody();

        // if more annotations to process
        if ( index < annotations.length )
        {
            // store currently indexed annotation in the page context
            pageContext.setAttribute( annotation, annotations[index] );

            // increment annotation index
            ++index;

            // re-evaluate body
            return EVAL_BODY_TAG;
        }

        // All annotations have been shown, and the last pass was already written above, so nothing
        // remains to flush.
        return SKIP_BODY;
    }
	
} // class ItemAnnotationsTag
