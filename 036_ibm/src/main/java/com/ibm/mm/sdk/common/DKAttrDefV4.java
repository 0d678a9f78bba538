package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *   The <b>DKAttrDefV4</b>  object represents a non-persistent reference to a specific
 *   attribute in the metamodel.
 *   Properties are inherited from <b>dkAbstractAttrDef</b>.
 *
 * @see          com.ibm.mm.sdk.common.dkAbstractAttrDef
 * @see          com.ibm.mm.sdk.common.DKAttrDefV4
 */
public class DKAttrDefV4 extends dkAbstractAttrDef implements DKConstantV4, DKMessageIdV4,Serializable
{
    private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * DKAttrDefV4 default constructor.
     */
    public DKAttrDefV4()
    {
        super();
    }

    /**
     *  DKAttrDefV4 constructor.
     *
     * @param ds               - Datastore
     */
    public DKAttrDefV4(dkDatastore ds)
    {
        super(ds);
    }

    /**
     *  Adds new attribute to the metamodel.
     *  @exception DKException   Generic exception.
     *  @exception Exception     Generic exception.
     */
    public void add() throws DKException, Exception
    {
        // Adding through this class always fails. Message 341 supplies both the text and the error
        // code, followed by the class and method name.
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".add() ", 341);
    }


    /**
     *  Deletes attribute from the metamodel.
     *  @exception DKException   Generic exception.
     *  @exception Exception     Generic exception.
     */
    public void del() throws DKException, Exception
    {
        // This always fails in the same way as add.
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".del() ", 341);
    }

}
