/*
 * Holds the annotations attached to one URL container, keyed by each annotator's URL string, and
 * tracks which keys changed since the last save. addAnnotation converts an incoming annotation to
 * DB2 form, stores it and marks its key modified, while save hands the modified ones to
 * DB2AnnotationHelper and clears the marks. The first read that needs the full set
 * (getAnnotationsEnum, size, or isEmpty on an empty table) loads the stored annotations through
 * the given transaction. Loading never overwrites an entry that was already modified in memory.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DB2AnnotationsList {
	/**
	 * The annotatee supplies this list's URL string and is set as the annotatee of every added
	 * annotation; nothing is read from the database here.
	 */
	public DB2AnnotationsList(DB2URLContainer aAnnotatee){
		annotatee = aAnnotatee;
		modifiedKeyList = new Vector();
		annotationTable = new Hashtable();
	}
	
	public String getURLString(){
		return annotatee.getURLString();
	}
	

	/**
		Adds the specified Annotation to this URL 

	*/
	protected synchronized void addAnnotation(Annotation annotation){

		// makeKey reads the annotator's URL, so an annotation without an annotator has no key and
		// is dropped after a debug log.
		if (annotation.getAnnotator()==null){
			if (logger.debug)
				logger.debug("DB2AnnotationsList, null annotator for "+getURLString());
			return;
		}

		// Self-annotations, where the annotator's URL equals this container's URL, are ignored.
		if (annotation.getAnnotator().getURLString().equals(getURLString())) {
			DB2AnnotationsList.print("addAnnotation, annotator and annotatee identical, for "+getURLString()+" returning");
			return;
		}

		//make sure the annotation is a DB2 Annotation
		DB2Annotation annotation2 = DB2AnnotationHelper.createDB2Annotation(annotation);

		((Annotation)annotation2).setAnnotator(annotation.getAnnotator());
		((Annotation)annotation2).setAnnotatee(annotatee);

		// Because the key is the annotator URL, a second annotation from the same annotator
		// replaces the first: two adds from annotator X leave one entry under X's URL.
		String key = makeKey((Annotation)annotation2);

		annotationTable.put(key, annotation2);
		// The key is recorded only once even on repeated adds, so save writes each changed
		// annotation a single time.
		if (!modifiedKeyList.contains(key)) modifiedKeyList.addElement(key);
		
	}



	/**
	 * Memory is checked first, and the database is queried only when the table is empty and
	 * nothing has been loaded yet.
	 */
	protected boolean isEmpty(Transaction transaction) throws TransactionException {
		boolean empty = annotationTable.isEmpty();
		if (empty && !loaded){
			load(transaction);
			empty = annotationTable.isEmpty();
		}
		return empty;
	}
	
	
	/**
		saves all modified Annotations and clears the modified list
	*/
	protected synchronized void save(PreparedTransaction transaction) throws TransactionException {


		// The values are gathered before the modified list is cleared, because the keys are needed
		// to look them up.
		Vector v = new Vector();
		for (int i=0; i<modifiedKeyList.size(); i++){
			v.addElement(annotationTable.get(modifiedKeyList.elementAt(i)));
		}
		modifiedKeyList.removeAllElements();
		DB2AnnotationHelper.saveAll(v.elements(), transaction);
	}


	/**
	 * Set only at the end of load; isEmpty, getAnnotationsEnum and size check it so that stored
	 * annotations are read once per list.
	 */
	private boolean loaded = false;
	/**
		adds all the annotations for this URL to the annotationTable
		Should only happen once
	*/
	private synchronized void load(Transaction transaction) throws TransactionException {
		Annotation[] annotations = DB2AnnotationHelper.getAnnotationsForAnnotatee(annotatee, transaction);
		for (int i=0; i<annotations.length; i++){

			//throw out any Annotations that have null Annotators
			if (annotations[i].getAnnotator()==null){
				if (logger.debug)
					logger.debug("Found null annotator for "+getURLString()+".  Skipping.");
				continue;
			}

			String key = makeKey(annotations[i]);
			// A key already marked modified keeps its in-memory annotation, whose persistence
			// state is set to 0; unmodified keys take the stored annotation.
			if (!modifiedKeyList.contains(key)){
				annotationTable.put(key, annotations[i]);
			} else {
				((DB2Annotation)annotationTable.get(key)).setPersistenceState(0);
			}
		}
		loaded = true;
	}
		

	
	protected synchronized Annotation[] getAnnotations(Transaction transaction) throws TransactionException { 

		// The loop stops at the shorter of the array, whose length is fixed from the table size on
		// entry, and the enumeration.
		Annotation[] annotations = new Annotation[annotationTable.size()];
		Enumeration e = getAnnotationsEnum(transaction);
		for (int i=0; i<annotations.length && e.hasMoreElements(); i++){
			annotations[i]=(Annotation) e.nextElement();
		}
		return annotations;
	}
	
	
	
	protected synchronized Enumeration getAnnotationsEnum(Transaction transaction) throws TransactionException { 
		if (!loaded) load(transaction);
		return annotationTable.elements();
	}

	


	protected synchronized int size(Transaction transaction) throws TransactionException {
		if (!loaded) load(transaction);
		return annotationTable.size();
	}
	
	/**
	 * Returns a snapshot of the modified annotations without clearing their marks;
	 * resetModifiedList clears them separately.
	 */
	protected synchronized Enumeration getModifiedAnnotations(){
		Vector temp = new Vector();
		for (int i=0; i<modifiedKeyList.size(); i++){
			temp.addElement(annotationTable.get(modifiedKeyList.elementAt(i)));
		}
		return temp.elements();
	}

	
	/**
		should be called when all modified Annotations have been saved to the database/Annotator
	*/
	protected synchronized void resetModifiedList(){
		// Drops every modified mark without writing anything to the database.
		modifiedKeyList = new Vector();
	}


	/**
	 * The annotation must have a non-null annotator; the key is that annotator's URL string.
	 */
	static String makeKey(Annotation annotation2){
		// keys are the annotator's URL
		return annotation2.getAnnotator().getURLString();
	}



	private DB2URLContainer annotatee;
	//all annotations are keyed on their annotator
	private Vector modifiedKeyList;
	private Hashtable annotationTable;

	/**
	 * Adds the class-name prefix and logs only when the logger's debug level is on.
	 */
	private static void print(String aMess){
		if (logger.debug) {
			logger.debug("DB2AnnotationsList::"+aMess);
		}
	}

	public static boolean debug = false;



	public static void main(String args[]){
	}
	
	
    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

	
    private static final String copyright = "Licensed Materials - Property of Acme\n"
										 + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
										 + "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"
										 + "US Government Users Restricted Rights -\n"
									     + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
									     + "Contract with Acme Corporation";	
	
	
}
