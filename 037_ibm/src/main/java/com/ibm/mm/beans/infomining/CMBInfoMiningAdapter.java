/*
 * Turns result events from source beans, and reply events from mining beans, into request events
 * for the next beans in a chain. Every incoming event goes through fireEvents, which copies five
 * listener lists under the object lock. It then notifies store, delete, lookup and text-analysis
 * request listeners, and result listeners last, all with the same item vector and the incoming
 * event ID. Before store and text-analysis requests are sent, each item without a mining record
 * gets one. The record is built from the document text, taken from a crawler event's document
 * vector or from the content provider, and checked against the catalog schema. The listener lists
 * are transient; writeObject and readObject store them as null-terminated runs, using
 * writeListenerVector from the base bean.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBResultEvent;
import com.ibm.mm.beans.CMBResultListener;
import com.ibm.mm.beans.CMBServerAccessErrorException;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBInfoMiningEventBase;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisReplyListener;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisRequestListener;
import com.ibm.mm.beans.infomining.util.CatalogAccess;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * This class is a Text Analysis adapter that stores a persistent Text 
 * record.  When a source bean fires one of these events, the 
 * CMBInfoMiningAdapter triggers the Text Analysis bean's request 
 * listener method and the source bean automatically. 
 * <p>
 * To use a CMBInfoMiningAdapter:
 * <ol>
 * <li>Instantiate any mining source bean.
 * <li>Instantiate a connection bean and use it to connect to a server.
 * <li>Instantiate a CMBInfoMiningAdapter, set its catalog name.
 * <li>Connected the source's result event to the adapter.
 * <li>Connect the adapters request event to Text Analysis (to store text).
 * </ol>
 */
public class CMBInfoMiningAdapter extends CMBConnectedMiningBean 
implements CMBResultListener,
CMBTextAnalysisReplyListener,
CMBStoreRecordReplyListener,
CMBLookupRecordReplyListener,
CMBDeleteRecordReplyListener 
{
	
	// contains all info that is used for catalog acces
	private CatalogAccess catalogAccess = null;
	
	// provides methode to get the documents that should be
	// fed to Text Analysis
	private CMBContentProvider contentProvider = 
		new CMBDefaultContentProvider();
		
	// this key is used to put the document content to the created schema
	private String contentKey = "IKF_CONTENT";
	
	// this key is used to put the document language to the created schema
	private String languageKey = "IKF_LANGUAGE";
		
	// listeners are written and read by writeObject / readObject
	transient Vector storeRecordRequestListener   = null;
	/**
	 * Each list stays null until the first add or remove call, and fireEvents skips a kind of
	 * request only while its list is null. An empty but non-null list still makes it build the
	 * event, and for store and analysis it still creates records.
	 */
	transient Vector deleteRecordRequestListener  = null;
	transient Vector lookupRecordRequestListener  = null;
	transient Vector textAnalysisRequestListener  = null;
	transient Vector resultListener = null;
    
	private static final String sccsid = "com/ibm/mm/beans/infomining/CMBInfoMiningAdapter.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.12 02/03/01 10:01:56 @(#)";
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation\n";  
  	
	/**
	 * Not synchronized; every catalog lookup and the trace output go through here, so the object
	 * is created on first use.
	 */
	private CatalogAccess getCatalogAccess() 
	{
		// lazy instantiation
		if (this.catalogAccess == null) {
			this.catalogAccess = new CatalogAccess();
		}
		return this.catalogAccess;
	}
	
	/**
	 * Sets the name of the mining catalog.
	 */
	public void setCatalogName(String value) 
	{
		// createRecords later gets the schema through this same CatalogAccess and the bean's
		// connection.
		this.getCatalogAccess().setCatalogName(value);
	}
	
	/**
	 * Gets the name of the mining catalog.
	 * 
	 * @return Mining Catalog.
	 */
	public String getCatalogName()
	{
		return this.getCatalogAccess().getCatalogName();
	}
	
	/**
	 * Sets the content provider.
	 */
	public void setContentProvider(CMBContentProvider contentProvider)
	{
		// Null is rejected so that createRecords can call the provider without a check; until this
		// is called, the default provider is used.
		if (contentProvider == null) throw new NullPointerException();
		this.contentProvider = contentProvider;
	}
	
	/**
	 * Returns the content provider.
	 * 
	 * @return A content provider.
	 */
	public CMBContentProvider getContentProvider()
	{
		return this.contentProvider;
	}
	
	/**
	 * Receives result from components. 
	 * The CMBResultListener interface declares this method.
	 * 
	 * @see CMBResultListener
	 */
	public void onCMBResult(CMBResultEvent resultEvent) 
	{
		// The cast of getData to Vector happens outside fireEvents' try block, so a non-Vector
		// payload throws to the firing bean and does not reach the exception listeners.
		String METHOD = this.getClass().getName() + ".onCMBResult(CMBResultEvent)";
		if (traceEnabled) traceEntry(METHOD);
		if (traceEnabled) traceProperties(METHOD);
		// from CrawlerBean, the document contents come with the event
		Vector items = (Vector) resultEvent.getData();
		Vector documents = null;
		// Document contents are taken only from crawler events that have items. In every other
		// case docVector stays null, and createRecords asks the content provider for each item
		// that lacks a record.
		if (items != null && resultEvent instanceof CMBWebCrawlerResultEvent) {
			documents = ((CMBWebCrawlerResultEvent) resultEvent).getDocumentVector();
		}
		// The incoming event ID is passed on unchanged as the request type of every event fired.
		fireEvents(resultEvent.getID(), items, documents);
		if (traceEnabled) traceExit(METHOD);
	}
	
	/**
	 * Receives reply from Text Analysis. The CMBTextAnalysisReplyListener interface
	 * declares this method. 
	 * 
	 * @see CMBTextAnalysisReplyEvent
	 * @see CMBTextAnalysisReplyListener
	 */
	public void onCMBTextAnalysisReply(CMBTextAnalysisReplyEvent replyEvent)
	{
		String METHOD = this.getClass().getName() + ".onCMBTextAnalysisReply(CMBTextAnalysisReplyEvent)";
		if (traceEnabled) traceEntry(METHOD);
		if (traceEnabled) traceProperties(METHOD);
		// Replies carry no document vector, so any record still missing is filled from the content
		// provider.
		Vector items = ((CMBInfoMiningEventBase)replyEvent).getItemVector();
		fireEvents(replyEvent.getID(), items, null);
		if (traceEnabled) traceExit(METHOD);
	} // end onCMBTextAnalysisReply
	
	/**
	 * Receives reply from StoreRecord. The CMBStoreRecordReplyListener interface
	 * declares this method. 
	 * 
	 * @see CMBStoreRecordReplyEvent
	 * @see CMBStoreRecordReplyListener
	 */
	public void onCMBStoreRecordReply(CMBStoreRecordReplyEvent replyEvent)
	{
		String METHOD = this.getClass().getName() + ".onCMBStoreRecordReply(CMBStoreRecordReplyEvent)";
		if (traceEnabled) traceEntry(METHOD);
		if (traceEnabled) traceProperties(METHOD);
		// Same path as the analysis reply: the items returned by the store step are sent on to
		// this adapter's own listeners.
		Vector items = ((CMBInfoMiningEventBase)replyEvent).getItemVector();
		fireEvents(replyEvent.getID(), items, null);
		if (traceEnabled) traceExit(METHOD);
	} // end onCMBStoreRecordReply
	
	/**
	 * Receives reply from LookupRecord. The CMBLookupRecordReplyListener interface
	 * declares this method. 
	 * 
	 * @see CMBLookupRecordReplyEvent
	 * @see CMBLookupRecordReplyListener
	 */
	public void onCMBLookupRecordReply(CMBLookupRecordReplyEvent replyEvent)
	{
		String METHOD = this.getClass().getName() + ".onCMBLookupRecordReply(CMBLookupRecordReplyEvent)";
		if (traceEnabled) traceEntry(METHOD);
		if (traceEnabled) traceProperties(METHOD);
		// Lookup replies are forwarded the same way, with the same event ID.
		Vector items = ((CMBInfoMiningEventBase)replyEvent).getItemVector();
		fireEvents(replyEvent.getID(), items, null);
		if (traceEnabled) traceExit(METHOD);
	} // end onCMBLookupRecordReply
	
	/**
	 * Receives reply from DeleteRecord. The CMBDeleteRecordReplyListener interface
	 * declares this method. 
	 * 
	 * @see CMBDeleteRecordReplyEvent
	 * @see CMBDeleteRecordReplyListener
	 */
	public void onCMBDeleteRecordReply(CMBDeleteRecordReplyEvent replyEvent)
	{
		String METHOD = this.getClass().getName() + ".onCMBDeleteRecordReply(CMBDeleteRecordReplyEvent)";
		if (traceEnabled) traceEntry(METHOD);
		if (traceEnabled) traceProperties(METHOD);
		// Delete replies are forwarded the same way, with the same event ID.
		Vector items = ((CMBInfoMiningEventBase)replyEvent).getItemVector();
		fireEvents(replyEvent.getID(), items, null);
		if (traceEnabled) traceExit(METHOD);
	} // end onCMBDeleteRecordReply
	
   /**
	* The real implementation of all events
	*/ 
   private void fireEvents(int requestType, Vector itemVector, Vector docVector)
   {
	   String METHOD = this.getClass().getName() + ".fireEvents(int, Vector, Vector)";
	   if (traceEnabled) traceEntry(METHOD);
	   
	   Vector storeRecordRequestListenerCopy       = null;
	   Vector deleteRecordRequestListenerCopy      = null;
	   Vector lookupRecordRequestListenerCopy      = null;
	   Vector textAnalysisRequestListenerCopy      = null;
	   Vector resultListenerCopy         = null;
	   
	   // validateConnection throws when no connection is set. The catch below then sends the
	   // exception to the exception listeners, and no listener of any kind is notified.
	   try 
	   {
	// check if Connection is set
		validateConnection();
				
		// Taking copies under the same lock as the add and remove methods lets listeners register
		// or unregister during dispatch without changing this round's targets.
		synchronized(this) {
			if (storeRecordRequestListener != null) 
				storeRecordRequestListenerCopy = 
				(Vector) storeRecordRequestListener.clone();
			if (deleteRecordRequestListener != null) 
				deleteRecordRequestListenerCopy = 
				(Vector) deleteRecordRequestListener.clone();
			if (lookupRecordRequestListener != null) 
				lookupRecordRequestListenerCopy = 
				(Vector) lookupRecordRequestListener.clone();
			if (textAnalysisRequestListener != null) 
				textAnalysisRequestListenerCopy = 
				(Vector) textAnalysisRequestListener.clone();
			if (resultListener != null) 
				resultListenerCopy = 
				(Vector) resultListener.clone();
		}
			
		int i;
			
		// Records are attached before the event is built, so store listeners receive items that
		// already carry a record.
		if (storeRecordRequestListenerCopy != null) {
			createRecords(itemVector, docVector);

			CMBStoreRecordRequestEvent requestEvent = 
				new CMBStoreRecordRequestEvent(this, requestType, itemVector);	
			for (i = 0; i< storeRecordRequestListenerCopy.size(); i++) {
				CMBStoreRecordRequestListener requestListener = 
					(CMBStoreRecordRequestListener)
					storeRecordRequestListenerCopy.elementAt(i);
				requestListener.onCMBStoreRecordRequest(requestEvent);	
			}
				
		}
		// Delete and lookup requests send the items as they are, without creating records.
		if (deleteRecordRequestListenerCopy != null) {
			CMBDeleteRecordRequestEvent deleteRequestEvent = 
				new CMBDeleteRecordRequestEvent(this, requestType, itemVector);	
			for (i = 0; i< deleteRecordRequestListenerCopy.size(); i++) {
				CMBDeleteRecordRequestListener deleteRequestListener = 
					(CMBDeleteRecordRequestListener)
					deleteRecordRequestListenerCopy.elementAt(i);
				deleteRequestListener.onCMBDeleteRecordRequest(deleteRequestEvent);	
			}
		}
		if (lookupRecordRequestListenerCopy != null) {
			CMBLookupRecordRequestEvent lookupRequestEvent = 
				new CMBLookupRecordRequestEvent(this, requestType, itemVector);	
			for (i = 0; i< lookupRecordRequestListenerCopy.size(); i++) {
				CMBLookupRecordRequestListener lookupRequestListener = 
					(CMBLookupRecordRequestListener)
					lookupRecordRequestListenerCopy.elementAt(i);
				lookupRequestListener.onCMBLookupRecordRequest(lookupRequestEvent);	
			}
		}
		if (textAnalysisRequestListenerCopy != null) {
			// Items that got a record at the store step are skipped here, so this call builds
			// records only when there are no store listeners.
			createRecords(itemVector, docVector);

			CMBTextAnalysisRequestEvent textAnalysisRequestEvent = 
				new CMBTextAnalysisRequestEvent(this, requestType, itemVector);	
			for (i = 0; i< textAnalysisRequestListenerCopy.size(); i++) {
				CMBTextAnalysisRequestListener textAnalysisRequestListener = 
					(CMBTextAnalysisRequestListener)
					textAnalysisRequestListenerCopy.elementAt(i);
				textAnalysisRequestListener.onCMBTextAnalysisRequest(textAnalysisRequestEvent);	
			}
		}
		// Dispatch is synchronous, so result listeners run only after every request listener has
		// returned. They get a plain result event, with this adapter as the source.
		if (resultListenerCopy != null) {
			CMBResultEvent resultEvent = 
				new CMBResultEvent(this, requestType, itemVector);	
			for (i = 0; i< resultListenerCopy.size(); i++) {
				CMBResultListener resultListener = 
					(CMBResultListener) resultListenerCopy.elementAt(i);
				resultListener.onCMBResult(resultEvent);	
			}
		}
	   }
	   catch (Exception e) {
		exceptionSupport.fireCMBException(e);
		if (traceEnabled) traceError(METHOD, e);
	   }
	
	   if (traceEnabled) traceExit(METHOD);
	} 
   
   
	
	/**
	 * Add records to the items of the itemVector that have none yet
	 */
	private void createRecords(Vector itemVector, Vector docVector)
		throws CMBNoSuchCatalogException, CMBNoSuchKeyException,
		CMBNoConnectionException, CMBItemNotExistException, CMBItemNotSetException, 
		CMBServerAccessErrorException, CMBContentProviderException, ClassNotFoundException
	{
		String METHOD = this.getClass().getName() + ".createRecords(Vector, Vector)";
		try {
			// Returning on a null or empty vector means no connection or catalog lookup is needed.
			if (itemVector == null || itemVector.size() <= 0) return;
			// The schema is fetched once per call and shared by every record built in the loop.
			DKIKFSchema schema = this.getCatalogAccess().
				getCatalog(this.getConnection()).getSchema();
			CMBConnection connection = this.getConnection();
			for (int i = 0; i < itemVector.size(); i++) {
				CMBItem item = (CMBItem) itemVector.elementAt(i);
				// Items that already have a record keep it, so repeated calls on the same items do
				// not rebuild records.
				if (item.getInfoMiningRecord() == null) {
					CMBTextDocument doc = null;
					if (docVector != null) {
						// docVector is read by the same index as itemVector, so it must have at
						// least as many entries, in the same order.
						doc = (CMBTextDocument) docVector.elementAt(i);
					}
					else {
						doc = contentProvider.getContent(connection, item);
					}
					String content = doc.getContent();
					String language = doc.getLanguage();
					// The record is keyed by the item's PID string; the text goes under
					// contentKey.
					DKIKFRecord record = DKIKFRecord.create(item.getPidString(), schema);
					record.setValue(this.contentKey, content);
					// A null or empty language leaves the language key unset. For example, ""
					// skips the call, while "en" is stored under languageKey.
					if (language != null && language.length() > 0) {
						record.setValue(this.languageKey, language);
					}
					// Setting the record on the item is how the result reaches the listeners,
					// since the item vector itself is passed on.
					item.setInfoMiningRecord(new CMBRecord(record));
				}
			}
		}	
		catch (DKIKFNoSuchCatalogException ex)
		{
			// SDK catalog and key exceptions are rethrown as the bean's own types; other declared
			// exceptions pass through unchanged.
			throw new CMBNoSuchCatalogException(ex.getMessage());
		}
		catch (DKIKFNoSuchKeyException ex)
		{
			throw new CMBNoSuchKeyException(ex.getMessage());
		}
	} // end createRecords
	
	/**
	 * add CMBStoreRecordRequestListener
	 */
	public synchronized void addCMBStoreRecordRequestListener(
		CMBStoreRecordRequestListener listener) 
	{
		if (storeRecordRequestListener == null) {
			storeRecordRequestListener = new Vector();
		}
		// Duplicates are ignored, tested with equals through contains.
		if (!storeRecordRequestListener.contains(listener)) {
			storeRecordRequestListener.add(listener);
		}
	} 

	/**
	 * remove CMBStoreRecordRequestListener
	 */
	public synchronized void removeCMBStoreRecordRequestListener(
		CMBStoreRecordRequestListener listener)
	{
		// Calling remove on a list that was never created leaves an empty list. fireEvents then
		// still builds store requests and records, even though no listener receives them.
		if (storeRecordRequestListener == null) {
			storeRecordRequestListener = new Vector();
		}
		if (storeRecordRequestListener.contains(listener)) {
			storeRecordRequestListener.remove(listener);
		}
	} 
	
	/**
	 * add CMBDeleteRecordRequestListener
	 */
	public synchronized void addCMBDeleteRecordRequestListener(
		CMBDeleteRecordRequestListener listener) 
	{
		// Delete listeners follow the same rules: created on first use, no duplicates.
		if (deleteRecordRequestListener == null) {
			deleteRecordRequestListener = new Vector();
		}
		if (!deleteRecordRequestListener.contains(listener)) {
			deleteRecordRequestListener.add(listener);
		}
	} 

	/**
	 * remove CMBDeleteRecordRequestListener
	 */
	public synchronized void removeCMBDeleteRecordRequestListener(
		CMBDeleteRecordRequestListener listener)
	{
		// As with store listeners, a remove call on a never-created list makes it empty but
		// non-null.
		if (deleteRecordRequestListener == null) {
			deleteRecordRequestListener = new Vector();
		}
		if (deleteRecordRequestListener.contains(listener)) {
			deleteRecordRequestListener.remove(listener);
		}
	} 
	
	/**
	 * add CMBLookupRecordRequestListener
	 */
	public synchronized void addCMBLookupRecordRequestListener(
		CMBLookupRecordRequestListener listener) 
	{
		// Lookup listeners follow the same rules: created on first use, no duplicates.
		if (lookupRecordRequestListener == null) {
			lookupRecordRequestListener = new Vector();
		}
		if (!lookupRecordRequestListener.contains(listener)) {
			lookupRecordRequestListener.add(listener);
		}
	} 

	/**
	 * remove CMBLookupRecordRequestListener
	 */
	public synchronized void removeCMBLookupRecordRequestListener(
		CMBLookupRecordRequestListener listener)
	{
		// A remove call here on a null list makes fireEvents build lookup events with no
		// receivers.
		if (lookupRecordRequestListener == null) {
			lookupRecordRequestListener = new Vector();
		}
		if (lookupRecordRequestListener.contains(listener)) {
			lookupRecordRequestListener.remove(listener);
		}
	} 
	
	/**
	 * add CMBTextAnalysisRequestListener
	 */
	public synchronized void addCMBTextAnalysisRequestListener(
		CMBTextAnalysisRequestListener listener) 
	{
		// Adding a text-analysis listener makes every later event create records before dispatch.
		if (textAnalysisRequestListener == null) {
			textAnalysisRequestListener = new Vector();
		}
		if (!textAnalysisRequestListener.contains(listener)) {
			textAnalysisRequestListener.add(listener);
		}
	} 

	/**
	 * remove CMBTextAnalysisRequestListener
	 */
	public synchronized void removeCMBTextAnalysisRequestListener(
		CMBTextAnalysisRequestListener listener)
	{
		// An empty list left by this remove still triggers record creation in fireEvents.
		if (textAnalysisRequestListener == null) {
			textAnalysisRequestListener = new Vector();
		}
		if (textAnalysisRequestListener.contains(listener)) {
			textAnalysisRequestListener.remove(listener);
		}
	} 
	
	/**
	 * add CMBResultListener
	 */
	public synchronized void addCMBResultListener(
		CMBResultListener listener) 
	{
		// Result listeners are notified last in each round, after every request listener.
		if (resultListener == null) {
			resultListener = new Vector();
		}
		if (!resultListener.contains(listener)) {
			resultListener.add(listener);
		}
	} 

	/**
	 * remove CMBResultListener
	 */
	public synchronized void removeCMBResultListener(
		CMBResultListener listener)
	{
		if (resultListener == null) {
			resultListener = new Vector();
		}
		if (resultListener.contains(listener)) {
			resultListener.remove(listener);
		}
	} 
	
	/**
	 * defaultWriteObject writes the non-transient fields, such as the catalog access, content
	 * provider and keys. The five lists then follow in a fixed order that readObject must match
	 * exactly. Listeners that are not Serializable are silently left out.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		writeListenerVector(storeRecordRequestListener, out);
		writeListenerVector(deleteRecordRequestListener, out);
		writeListenerVector(lookupRecordRequestListener, out);
		writeListenerVector(textAnalysisRequestListener,  out);
		writeListenerVector(resultListener,  out);
	}


	// Each listener list is a run of listeners ended by null,
	// or two nulls for an empty list
	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
	{
		// Listeners are re-added through the add methods, so the lists are created again and
		// duplicates are dropped. A list that was written empty stays null after reading.
		in.defaultReadObject();	
		Object tempObject;
	    // For example, a list with A and B arrives as A, B, null, and this branch adds A and then
	    // loops over B. An empty list arrives as null, null.
	    tempObject = in.readObject();
	    if (tempObject != null) {
	    	addCMBStoreRecordRequestListener((CMBStoreRecordRequestListener) tempObject);
	        while (null != (tempObject = in.readObject())) {
	            addCMBStoreRecordRequestListener((CMBStoreRecordRequestListener) tempObject);
	        }
	    } 
	    else {
	        // A leading null marks an empty list. The second null must also be consumed, or the
	        // next list's read would start one object too early.
	        tempObject = in.readObject(); // skip the trailing null
	    }
		
	    // Delete listeners come second, in the order writeObject wrote them.
	    tempObject = in.readObject();
	    if (tempObject != null) {
	    	addCMBDeleteRecordRequestListener((CMBDeleteRecordRequestListener) tempObject);
	        while (null != (tempObject = in.readObject())) {
	            addCMBDeleteRecordRequestListener((CMBDeleteRecordRequestListener) tempObject);
	        }
	    } 
	    else {
	        tempObject = in.readObject(); // skip the trailing null
	    }

        // Lookup listeners come third.
        tempObject = in.readObject();
	    if (tempObject != null) {
	    	addCMBLookupRecordRequestListener((CMBLookupRecordRequestListener) tempObject);
	        while (null != (tempObject = in.readObject())) {
	            addCMBLookupRecordRequestListener((CMBLookupRecordRequestListener) tempObject);
	        }
	    } 
	    else {
	        tempObject = in.readObject(); // skip the trailing null
	    }

        // Text-analysis listeners come fourth.
        tempObject = in.readObject();
	    if (tempObject != null) {
	    	addCMBTextAnalysisRequestListener((CMBTextAnalysisRequestListener) tempObject);
	        while (null != (tempObject = in.readObject())) {
	            addCMBTextAnalysisRequestListener((CMBTextAnalysisRequestListener) tempObject);
	        }
	    } 
	    else {
	        tempObject = in.readObject(); // skip the trailing null
	    }
        
		// Result listeners come last; after this, the stream is left right after their terminating
		// null.
		tempObject = in.readObject();
	    if (tempObject != null) {
	    	addCMBResultListener((CMBResultListener) tempObject);
	        while (null != (tempObject = in.readObject())) {
	            addCMBResultListener((CMBResultListener) tempObject);
	        }
	    } 
	    else {
	        tempObject = in.readObject(); // skip the trailing null
	    }

	}
	
	/**
	 * Reading the catalog name through getCatalogAccess creates the CatalogAccess when tracing
	 * runs before a catalog name has been set.
	 */
	private void traceProperties(String method) {
		traceDebug(method, "properties: " +
						   "catalogName = " + this.getCatalogAccess().getCatalogName() + "," +
						   "contentKey = " + this.contentKey
		);
	}
} // end CMBInfoMiningAdapter
