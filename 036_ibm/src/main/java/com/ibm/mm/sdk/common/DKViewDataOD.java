package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKViewDataOD class represents a collection of view data.
 * All public member variables, constructors
 * and methods are Object Discovery mode specific.
 */
public class DKViewDataOD extends DKSequentialCollection
    implements dkDataObjectBase, DKConstant, Serializable
{
    /**
     * The copyright statement.
     */
    private static final String    copyright =
        "\n\nLicensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public DKViewDataOD() {
    }

    public DKViewDataOD(DKViewDataOD viewDataOD)
    throws DKUsageError {
        // Copying is left to DKSequentialCollection; its DKUsageError passes straight to the
        // caller.
        super(viewDataOD);
    } 
    

/**
 * returns the type of protocol to access the collection.
 * @return 0
 */
public short protocol() { return 0; }

/**
 * returns the object type of this collection.
 * @return String "DKViewDataOD"
 */
public String getObjectType() {
    // A fixed name. A subclass that does not override this method still reports "DKViewDataOD",
    // not its runtime class.
    return "DKViewDataOD";
}

/**
 * Returns the number of view data in this collection.
 * @return An integer indicating how many view data are in this collection.
 */
public int getNumViewData() { return cardinality(); }

/**
 * Retrieve a specific view data definition by view data name.
 * This implementation always returns null.
 * @param name the name of the view data, which is unique within
 * the on-demand server specific for the object owner.
 * @return a view data definition
 */
public DKViewDataDefOD getViewData(String name) throws DKException { return null; }

/**
 * Returns a list of all view data names.
 * This implementation always returns null.
 * @return An array of strings for view data names.
 */
public String[] listViewNames() throws DKException { return null; }

/**
 * Remove an existing view data definition from the
 * on-demand server specific for the object owner.
 * This implementation does nothing.
 * @param viewDataDefOD DKViewDataDefOD object to be removed
 */
public void removeViewData(DKViewDataDefOD viewDataDefOD) throws DKException {}

/**
 * Retrieve all of the view data from the on-demand server
 * specific for the object owner.
 * This implementation does nothing.
 */
public void retrieveViewData() throws DKException {}

/**
 * Update an existing view data or add a new view data to
 * the on-demand server specific for the object owner.
 * This implementation does nothing.
 * @param viewDataDefOD DKViewDataDefOD object to be updated
 */
public void updateViewData(DKViewDataDefOD viewDataDefOD) throws DKException {}

/**
 * returns the parent pointer.
 * @return the parent or null if no parent set
 */
public dkDataObjectBase getParent() { return getOwner(); }

/**
 * sets the parent pointer.
 * @param obj object pointed to by the parent
 */
public void setParent(dkDataObjectBase obj) { setOwner(obj); }

/**
 * returns the root object of the document.
 * @return the root object of the document or null if not set
 * @see dkDataObjectBase#setRootObject
 */
public dkDataObjectBase getRootObject() { return getOwner(); }

/**
 * sets the root object of the document.
 * @param obj the obj to use as the root of the document
 */
public void setRootObject(dkDataObjectBase obj)  { setOwner(obj); }

}
