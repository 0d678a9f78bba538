package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDataObjectBase;

/**
 The public interface that needs to be exposed from each of the
 implementations.  They are used by the service to call into the Configuration
 Manager specific implementation.
 
 @stereotype Interface
*/

public interface PXMLDataInstanceService
{

    /**
     * Overloads taking a DKDDOBase input return a DKDDO; the others return a dkDataObjectBase.
     * Each pair differs only by the extra dataRoot string.
     */
    public dkDataObjectBase ingest(/*IN*/final DKXMLItem xmlData, final int options)
        throws DKException, DKXMLException;

    public dkDataObjectBase ingest(/*IN*/final DKXMLItem xmlData, final int options, 
    	/*IN*/final String dataRoot)
        throws DKException, DKXMLException;
 
    public DKDDO ingest(/*IN*/ final DKDDOBase input, /*IN*/final DKXMLItem xmlData, /*IN*/ final int options)
        throws DKException, DKXMLException;

    public DKDDO ingest(/*IN*/ final DKDDOBase input, /*IN*/final DKXMLItem xmlData, /*IN*/ final int options,
    	/*IN*/final String dataRoot)
        throws DKException, DKXMLException; 

    /**
     * extract goes the other way, from a DDO to a DKXMLItem.
     */
    public DKXMLItem extract(/*IN*/ final DKDDOBase input, /*IN*/ final int options)
        throws DKException, DKXMLException;
}
