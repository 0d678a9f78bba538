/*
 * Package-private result event that pairs a vector of parsed documents with a second vector of the
 * matching documents. The parsed vector goes to CMBResultEvent as event data, and this class keeps
 * the second vector itself. Only code in this package can build or read it.
 */
package com.ibm.mm.beans.infomining.event;

import com.ibm.mm.beans.CMBResultEvent;

import java.util.Vector;

/**
 * CMBWebCrawlerResultEvent is an implementation of the
 * CMBResultEvent class. It encapsulates a vector of
 * parsed documents and another vector containing
 * the corresponding documents.
 */

class CMBWebCrawlerResultEvent extends CMBResultEvent {
   /**
    * Stays null when the two-argument constructor is used.
    */
   private Vector documentVector = null;
   private static final String sccsid = "com/ibm/mm/beans/infomining/event/CMBWebCrawlerResultEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:40 @(#)";
   private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

	CMBWebCrawlerResultEvent( java.lang.Object source, 
            int id, 
            Vector parsedDocVect, 
                      Vector documentVect )
	{
		super( source, id, parsedDocVect );
                // Stores the caller's reference, so later changes to that Vector show through
                // getDocumentVector.
                documentVector = documentVect;
	}
	
	CMBWebCrawlerResultEvent( java.lang.Object source, int id )
	{
		super( source, id );
	}
	
	Vector
	getItemVector()
	{
		// Casts getData() directly: data that is not a Vector throws ClassCastException, and null
		// data gives null.
		return (Vector)getData();
	}

	Vector
	getDocumentVector()
	{
		return documentVector;
	}
};
