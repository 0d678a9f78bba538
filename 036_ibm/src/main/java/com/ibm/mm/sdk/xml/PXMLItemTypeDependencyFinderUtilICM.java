package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKXMLException;

/**
 * Implementation of methods that extract the children dependencies of an
 * item type.
 */

public class PXMLItemTypeDependencyFinderUtilICM extends PXMLComponentTypeDependencyFinderUtilICM {

    /**
     * get dependent child objects for an item type
    */
    public static Object[] getChildObjects(DKDatastoreDefICM daDatastoreDef,
        DKItemTypeViewDefICM dItemtype)
        throws DKException, DKXMLException
    {
        // The cast selects the component-type overload. Without it this call would resolve to this
        // method again and recurse until the stack overflows.
        return getChildObjects(daDatastoreDef, (DKComponentTypeViewDefICM) dItemtype);
    }
}
