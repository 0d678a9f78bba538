/*
 * Hands out search results that the service delivers in batches: buffer holds the current batch,
 * index points at the next element to return and maxIndex at the last valid slot. When the batch
 * is used up, hasNext or next asks the service for the next batch of at most maxBufferSize items
 * and resets the cursor to 0. An empty batch ends the iteration.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.impl.DKIKFService;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class DKIKFBufferedResultIterator implements Iterator
{
	//------------------------------------------------------------------------
	// Instance variables
	//------------------------------------------------------------------------
	DKIKFService ikfService;
	Object[] buffer;
	int maxBufferSize;
	/**
	 * Starts at -1 so that index <= maxIndex is false before any batch is loaded, which makes the
	 * first hasNext or next call fetch.
	 */
	int maxIndex = -1;
	int index = 0;

//------------------------------------------------------------------------
// MISC
//------------------------------------------------------------------------
	private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFBufferedResultIterator.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:34:06 @(#)";
	private static final String copyright =
	  "Licensed Materials - Property of Acme\n"
	+ "Acme Enterprise Information Portal  for Multiplatforms V8.1"
	+ "(program number 5724-B43)\n"
	+ "(c) Copyright Acme 1998, 2002.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights -\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	+ "Contract with Acme\n";


	//------------------------------------------------------------------------
	// CONSTRUCTORS
	//------------------------------------------------------------------------

	public DKIKFBufferedResultIterator(DKIKFService ikfService, int maxBufferSize)
	{
		this.ikfService = ikfService;
		this.maxBufferSize = maxBufferSize;
	}

	//------------------------------------------------------------------------
	// METHODS
	//------------------------------------------------------------------------

	public boolean hasNext()
	{
		if (index <= maxIndex) { return true; }
		else
		{
			// Each call made while the batch is used up asks the service again; a batch of length
			// 0 leaves maxIndex at -1, so this returns false.
			retrieveResults();
			if (index <= maxIndex) { return true; }
			else { return false; }
		}
	}

	public Object next()
	{
		if (index <= maxIndex)
		{
			return buffer[index++];
		}
		else
		{
			retrieveResults();
			if (index <= maxIndex) { return buffer[index++]; }
			else { throw new NoSuchElementException(); }
		}
	}

	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	private void retrieveResults()
	{
		buffer = ikfService.getNextSearchResultBuffer(maxBufferSize);
		maxIndex = buffer.length - 1;
		index = 0;
	}
}
