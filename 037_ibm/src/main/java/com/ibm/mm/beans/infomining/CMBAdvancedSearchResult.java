package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;

import java.util.Iterator;

// Wrapper for an iterator for DKIKFRecords to turn them into
// CMBItems.
class CMBAdvancedSearchResult implements Iterator {
	Iterator		recordIterator = null;
	CMBConnection	connection = null;

	// SCCS and copyright info
	private static final String	sccsid =
		"com/ibm/mm/beans/infomining/CMBAdvancedSearchResult.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.5 02/02/11 15:17:41 @(#)";
	private static final String	copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";


	/** Constructor. Note a null result iterator is OK here,
	 * it is treated as an empty result. */
	public CMBAdvancedSearchResult(CMBConnection connection,
		Iterator iter)
	{
		this.connection = connection;
		this.recordIterator = iter;
	}

	/* (non-Javadoc)
	 * throws UnsupportedOperationException in all cases.
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * might throw various exceptions in case of an error.
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		if (this.recordIterator == null) {
			return false;
		}	
		else {
			return this.recordIterator.hasNext();
		}
	}

	/* (non-Javadoc)
	 * might throw various exceptions in case of an error.
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		String pid;
		DKIKFRecord rec;
		CMBItem item;

		// Every element of the wrapped iterator must be a DKIKFRecord, or the cast throws
		// ClassCastException. Callers are expected to check hasNext() first.
		rec        = (DKIKFRecord) this.recordIterator.next();
		pid        = rec.getPID();
		// Each call builds a new CMBItem keyed by the record's PID. The raw record and the
		// connection are attached to that item.
		item       = new CMBItem( pid );
		item.setInfoMiningRecord(new CMBRecord( rec ));
		item.setConnection(this.connection);
		return item;
	}

}
