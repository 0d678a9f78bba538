package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBResultEvent;
import com.ibm.mm.beans.CMBResultListener;
import com.ibm.mm.beans.infomining.util.CatalogAccess;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFWebQueryConverter;
import com.ibm.mm.sdk.common.infomining.DKIKFWebQuerySyntaxException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

/*
 * CMBAdvancedSearchService - advanced search functionality
 */
public class CMBAdvancedSearchService extends CMBConnectedMiningBean {
	//
	// Properties
	//
	private CatalogAccess   catalogAccess = null;
	private String          queryString = "";
	private int             maxResults = 0;
	private int             pageSize = 10;
	private String[]        recordKeys = new String[0];
 
	// This is for our event mechanism.
	transient Vector        resultListener = null;

	// SCCS and copyright info
	private static final String	sccsid =
		"com/ibm/mm/beans/infomining/CMBAdvancedSearchService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.9 02/02/28 18:18:52 @(#)";
	private static final String	copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";


	/** Access other data for our search configuration. */
	private CatalogAccess getCatalogAccess() {
		if (catalogAccess == null)
			catalogAccess = new CatalogAccess();

		return catalogAccess;
	}

	/** Name of the catalog to search. */
	public void setCatalogName(String catalogName) {
		getCatalogAccess().setCatalogName(catalogName);
	}

	/** Name of the catalog to search. */
	public String getCatalogName() { return getCatalogAccess().getCatalogName(); }


	/** Sets the query string to be used by the search. */
	public void setQueryString(String queryString) {
		// Rejecting null keeps queryString non-null for the search call and for tracing.
		if (queryString == null)
			throw new NullPointerException();
		this.queryString = queryString;
	}

	/** Returns the query string to be used by the search. */
	public String getQueryString() { return this.queryString; }


	/** The maximum number of records to be retrieved by the search. */
	public void setMaxResults(int maxResults) { this.maxResults = maxResults; }

	/** The maximum number of records to be retrieved by the search. */
	public int getMaxResults() { return this.maxResults; }


	/** The events are sent out in chunks of this size.
	 * Values smaller than one send out all records found
	 * in a single event. */
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }

	/** The events are sent out in chunks of this size.
	 * Values smaller than one send out all records found
	 * in a single event. */
	public int getPageSize() { return this.pageSize; }


	/**
	 * A list of keys which are to be fetched when we
	 * retrieve records.
	 */
	public void setKeysToBeFetched( String[] keys ) {
		// Null becomes an empty array. Otherwise the caller's array is stored as is, so later
		// changes to it affect the next search.
		if ( keys == null )
			this.recordKeys = new String[0];
		else
			this.recordKeys = keys;
	}

	/**
	 * A list of keys which are to be fetched when we
	 * retrieve records.
	 */
	public String[] getKeysToBeFetched() { return this.recordKeys; }


	/** Convenience method for turning web queries into "contains" queries. */
	static public String convertWebQuery(String webQuery)
		throws CMBWebQuerySyntaxException
	{
		try {
			// The SDK syntax exception is wrapped so that callers deal only with
			// CMBWebQuerySyntaxException.
			return new DKIKFWebQueryConverter().toContainsString(webQuery);
		}
		catch (DKIKFWebQuerySyntaxException ex) {
			throw new CMBWebQuerySyntaxException(ex);
		}
	}


	/** Runs the query. The results are reported after the start
	 * event, using the usual search result events. */
	public void runQuery() throws CMBNoConnectionException,
								  CMBNoSuchCatalogException
	{
		DKIKFSearchConfiguration config;
		Vector                   oneEvent;
		Iterator                 records,
		                         resultIter;

		// Tracing, if enabled
		final String methodName = getClass().getName() + ".runQuery()";

		if ( traceEnabled ) {
			traceEntry( methodName );
			traceProperties( methodName );
		}

		// Catch everything to report it through the exception support.
		try {
			// Make sure we are actually connected with a valid
			// connection and create the requested configuration.
			validateConnection();
			// Validation and configuration happen before the 8002 event. A failure here is
			// reported without the search phase ever being announced.
			config = DKIKFSearchConfiguration.create();
			config.setMaxResults( maxResults );
			config.setRecordKeys( this.recordKeys );
			config.setTaxonomy( getCatalogAccess().getTaxonomy(getConnection()) );

			// Report the transition from preparation into search phase.
			fireEvent(8002, null);

			// Retrieve the list of records matching the query.
			// (this might return quickly if the query is erroneous,
			// but probably will take a long time if things are OK)
			records   = getCatalogAccess().getCatalog(this.getConnection())
					.searchRecords(this.queryString,config).iterator();

			// Wrap the record iterator
			resultIter = new CMBAdvancedSearchResult(getConnection(),records);

			// Return the search result in chunks of pagesize or smaller
			oneEvent = new Vector();
			while (resultIter.hasNext()) {
				oneEvent.add(resultIter.next());

				// Testing with equality rather than >= is what lets a pageSize below one turn
				// paging off. After the add the size is at least one, so it never matches and all
				// records go out after the loop. With pageSize 10 and 25 records, the events carry
				// 10, 10 and 5 records.
				if (oneEvent.size() == pageSize) {
					// One page of results found
					fireEvent(8001, oneEvent);
					// A fresh vector is used instead of clear(), because the listeners were handed
					// a reference to the one just sent.
					oneEvent = new Vector();
				}
			}
			// This sends the last partial page. An empty result sends no 8001 event at all, only
			// the earlier 8002.
			if (oneEvent.size() > 0)
				fireEvent(8001, oneEvent);
		}
		catch (Exception ex) {
			// Do the usual exception handling.
			this.exceptionSupport.fireCMBException(ex);
			// Only the two exception types below reach the caller. Every other failure is reported
			// to the exception listeners, and runQuery then returns normally.
			if ( traceEnabled ) traceError( methodName, ex );

			// Rethrow if applicable.
			if (ex instanceof CMBNoConnectionException)
				throw (CMBNoConnectionException) ex;
			else if (ex instanceof CMBNoSuchCatalogException)
				throw (CMBNoSuchCatalogException) ex;
		}

		// Exit in any case
		if ( traceEnabled ) traceExit( methodName );
	}


	/** Sends out an event to all currently registered listeners. */
	private void fireEvent(int type, Vector records) {
		// Listeners are called on a snapshot taken under the lock but outside it. A listener may
		// therefore add or remove listeners during dispatch without changing who receives this
		// event. All listeners share one event object.
		Vector       tmp = null;
		CMBResultEvent ev;

		// Clone the vector to avoid synchronization problems.
		synchronized (this) {
			if (resultListener != null)
				tmp = (Vector) resultListener.clone();
		}

		if (tmp != null) {
			ev = new CMBResultEvent(this, type, records);
			for (int i=0; i<tmp.size(); ++i) {
				((CMBResultListener) tmp.elementAt(i)).onCMBResult(ev);
			}
		}
	}

	/** This is for the notifications about the search result. */
	public synchronized void addCMBResultListener(CMBResultListener listener) {
		// Ensure the vector is there
		if (resultListener == null) {
			resultListener = new Vector();
		}
		// Register the listener.
		if (resultListener.contains(listener) == false) {
			// Duplicates are ignored, so each listener gets a given event once.
			resultListener.add(listener);
		}
	}

	/** This is for the notifications about the search result. */
	public synchronized void removeCMBResultListener(CMBResultListener listener) {
		// Ensure the vector is there
		if (resultListener == null) {
			resultListener = new Vector();
		}
		// Unregister the listener.
		if (resultListener.contains(listener) == true) {
			resultListener.remove(listener);
		}
	}


	//
	// Methods for handling of serialization.
	//

	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		// Standard serialization does the job for all
		// properties in front of the listeners.
		out.defaultWriteObject();

		// The listeners have to be done individually, though.
		writeListenerVector(resultListener, out);
	}

	/**
	 * resultListener is transient, so the listeners follow the default fields as a null-terminated
	 * sequence. If the first object is already null, one more object is read, so an empty list is
	 * expected as two objects.
	 */
	private void readObject(ObjectInputStream in)
		throws ClassNotFoundException, IOException
	{
		Object obj;

		// Standard deserialization does the job for all
		// properties in front of the listeners.
		in.defaultReadObject();

		// Read the listeners one by one and add them.
		obj = in.readObject();
		if (obj != null) {
			addCMBResultListener((CMBResultListener) obj);
			while (null != (obj = in.readObject()) ) {
				addCMBResultListener((CMBResultListener) obj);
			}
		}
		else {
			obj = in.readObject(); // read the null
		}
	}


	/** Writes a trace entry with all settable properties. */
	private void traceProperties( String method )
	{
		String s;
    
		s = "properties: " +
				 "catalogName = " + getCatalogAccess().getCatalogName() +
				 ",maxResults = " + Integer.toString( this.maxResults ) +
				 ",pageSize = " + Integer.toString(this.pageSize) +
				 ",queryString = " + this.queryString;

		traceDebug( method, s );
	}

}
