/*
 * Abstract, serializable bundle of search settings: a maximum result count, a result buffer size,
 * a taxonomy and a list of record keys, each with a setter and a getter. create returns the impl
 * subclass, so callers fill in an instance through the setters.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.Serializable;

public abstract class DKIKFSearchConfiguration implements Serializable {
	
	private static final String sccsid
		= "com/ibm/mm/sdk/common/infomining/DKIKFSearchConfiguration.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.6 02/01/31 15:12:28 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";
    
    protected DKIKFSearchConfiguration() {
    }

    public abstract void setMaxResults(int maxResults) ;
    public abstract int getMaxResults() ;

    public abstract void setResultBufferSize(int resultBufferSize) ;
    public abstract int getResultBufferSize() ;
    
    public abstract void setTaxonomy(DKIKFTaxonomy taxonomy) ;
    public abstract DKIKFTaxonomy getTaxonomy() ;
    
    

    public abstract void setRecordKeys(String[] keyList);
    public abstract String[] getRecordKeys();

    public static DKIKFSearchConfiguration create() {
	// The name is fully qualified because the impl class has the same simple name as this abstract
	// class.
	return new com.ibm.mm.sdk.common.infomining.impl.DKIKFSearchConfiguration();
    }

}
