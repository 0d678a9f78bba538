/*
 * Carries one indexing problem report: index name, document ID, national-language file ID, problem
 * timestamp and a numeric reason code, each with a plain getter and setter. Callers fill it field
 * by field after the no-argument constructor; the object is serializable.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKIndexingDocMsgTS implements Serializable
{

  private static final String copyright =
    "\n" +
    "\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n";

	private String _indexName;
	private String _docId; 
	private String _nationalLangFileId;
	private String _problemTimestamp;  
	/**
	 * Starts at 0 and holds only what setReasonCode stores.
	 */
	private int    _reasonCode = 0;  

   /**
    * Sets every string field to an empty string rather than null, so the getters return "" until a
    * setter runs; the setters store null as given.
    */
   public DKIndexingDocMsgTS(){ _indexName = "";
                                       _docId = "";
                                       _nationalLangFileId = "";
                                  	   _problemTimestamp = "";
                                    }
   public String getIndexName(){return _indexName;}
   public void setIndexName(String indexName){_indexName = indexName;}
   public void setReasonCode( int reason ){_reasonCode =  reason;}
   public int getReasonCode(){ return _reasonCode ;}
   public String getDocId(){return _docId;}
   public void setDocId(String docId){_docId = docId;}
   public String getNationalLangFileId(){return _nationalLangFileId;}
   public void setNationalLangFileId(String id){_nationalLangFileId = id;}
   public String getProblemTime() { return _problemTimestamp; }   
   public void setProblemTime(String stamp) { _problemTimestamp = stamp; }
}
