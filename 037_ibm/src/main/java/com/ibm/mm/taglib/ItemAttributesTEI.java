package com.ibm.mm.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Item Attribute Tag Extra Info class.
 * Used by the JSP parser to set up three string attrbutes to represent the
 * name, type and value of the item attribute with the current item bean.
 */
public class ItemAttributesTEI extends TagExtraInfo
{

    /** Method used by JSP parser to instantiate the bean */
    public VariableInfo[] getVariableInfo( TagData data )
    {
        // Each of the three variables can be renamed through its own tag attribute. When an
        // attribute is absent, the name falls back to the key ItemAttributesTag uses.
        String attrname  = data.getAttributeString( "attrname" );
        String attrtype  = data.getAttributeString( "attrtype" );
        String attrvalue = data.getAttributeString( "attrvalue" );

        if ( attrname == null )
            attrname = "attrname";

        if ( attrtype == null )
            attrtype = "attrtype";

        if ( attrvalue == null )
            attrvalue = "attrvalue";

        // All three are declared as String because the handler converts the short type code to
        // text before storing it. NESTED keeps them inside the tag body.
        VariableInfo info1 = new VariableInfo(
            attrname,
            "java.lang.String",
            true,
            VariableInfo.NESTED );

        VariableInfo info2 = new VariableInfo(
            attrtype,
            "java.lang.String",
            true,
            VariableInfo.NESTED );

        VariableInfo info3 = new VariableInfo(
            attrvalue,
            "java.lang.String",
            true,
            VariableInfo.NESTED );

        return new VariableInfo[] { info1, info2, info3 };
    }

} // class ItemAttributesTEI
