/*
 * Static helpers for XML administration transformers. They prefix attribute names with a numeric
 * base, add attributes to a DOM element through the util's dynamic dispatch, and find the DOM
 * Document that owns a node.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PXMLSysAdminTransformer
{
    protected static final short DK_IMPORT_ACTION_CREATE         = 0;
    protected static final short DK_IMPORT_ACTION_UPDATE         = 1;
    protected static final short DK_IMPORT_ACTION_VALIDATE       = 2;

    protected static String[] mapAttributes( int base, String[] attrs )
    {
        // A null attrs gives an empty array, not null. The int is joined as text: base 5 with
        // {"a","b"} gives {"5a","5b"}.
        String[] mappedAttrs = new String[(attrs == null ? 0 : attrs.length)];
        for(int i=0; i < (attrs == null ? 0 : attrs.length); i++)
        {
            mappedAttrs[i] = base + attrs[i];
        }
    
        return mappedAttrs; 
    }

    protected static void addAttributesToXMLElement( Element xmlElement, Object anObject, PXMLCommonUtil util,
                                                  String[] attrs )
       throws DKXMLException, DKException
    {
        // A null attrs adds nothing; each attribute is added by the util, with null passed as the
        // last argument.
        for( int i=0; i < (attrs == null ? 0 : attrs.length); i++ )
        {
            // Dynamically invoke the appropriate addXMLAttribute() based on 
            // attribute type.
            util.dynamicallyInvokeAddXMLAttribute( xmlElement, anObject, attrs[i], null );
        }
    }

    protected static Document getNodeDocument( Node node )
       throws DKXMLException
    {
        Document doc = null;

        // A Document returns itself and an Element its owner document. Any other node kind, and a
        // null node (instanceof is false), is rejected with 611.
        if( node instanceof org.w3c.dom.Document )
        {
            doc = (Document)node;
        }
        else if( node instanceof org.w3c.dom.Element )
        {
            doc = ((Element)node).getOwnerDocument();
        }
        else 
        {
            throw new DKXMLException(DKMessage.getMessage(611), 
                                        611);
        }
        return doc;
    }
}
