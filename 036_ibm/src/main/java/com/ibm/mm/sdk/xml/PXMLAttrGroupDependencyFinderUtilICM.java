/*
 * Wraps DKAttrGroupDefICM.listAttrNames so callers get attribute names relative to their group:
 * any name containing a dot loses its first group-name-length-plus-one characters. Any exception
 * from the group definition is rethrown as a DKXMLException carrying the original message and
 * cause.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

/**
 * Lists the attribute names of an attribute group with the group name
 * prefix removed.
 */
public class PXMLAttrGroupDependencyFinderUtilICM {

    public PXMLAttrGroupDependencyFinderUtilICM() {
        super();
    }
    
    static public String[] listAttrNames(DKAttrGroupDefICM attrGroupDef) throws DKException, DKXMLException {
        try {
            return removePrefix(attrGroupDef.listAttrNames(), attrGroupDef.getName());
        } catch (Exception e) {
        	// The cast is needed because initCause is declared to return Throwable.
        	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
        }
    }
   
    static public String[] listAttrNames(DKAttrGroupDefICM attrGroupDef, int props) throws DKException, DKXMLException {
        try {
            return removePrefix(attrGroupDef.listAttrNames(props), attrGroupDef.getName());
        } catch (Exception e) {
        	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
        }
    }

    private static String[] removePrefix(String[] attrNames, String prefix)
    {
        // Offset skips the group name plus one separator character; e.g. group "Addr" and name
        // "Addr.City" give offset 5 and the result "City".
        int tempLen = prefix.length()+1;
        String[] retAttrNames = new String[attrNames.length];
        
        for (int i = 0; i < attrNames.length; i ++)
        {
            // Names without a dot are copied as they are; the output keeps the input's order and
            // length.
            if (attrNames[i].indexOf('.') == -1)
                retAttrNames[i] = attrNames[i];
            else
                retAttrNames[i] = new String(attrNames[i].substring(tempLen));
        }
        
        return retAttrNames;
    }
}
