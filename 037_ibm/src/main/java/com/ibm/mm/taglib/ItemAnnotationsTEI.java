package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Item Annotations Tag Extra Info class.
 * Used by the JSP parser to create a variable to contain the current
 * annotation within the body of the <mmt:item-annotation> tag.
 */
public class ItemAnnotationsTEI extends TagExtraInfo
{

    /**
     * Method used by JSP parser to instantiate the bean.
     */
    public VariableInfo[] getVariableInfo( TagData data )
    {
        // Uses the name from the annotation attribute, or "annotation" when it is absent, which
        // matches the handler's default key. NESTED keeps the CMBAnnotation variable inside the
        // tag body.
        String annotation = data.getAttributeString( "annotation" );

        if ( annotation == null )
            annotation = "annotation";

        VariableInfo info = new VariableInfo(
            annotation,
            "com.ibm.mm.beans.CMBAnnotation",
            true,
            VariableInfo.NESTED );

        return new VariableInfo[] { info };
    }

} // class ItemAnnotationsTEI
