/*
 * Wraps native document-store calls that list rooms, cabinets, binders, documents and document
 * profiles, search documents, fetch a document by id or its contents, and look up MIME types. Each
 * query method creates a DKSequentialCollection and passes it, together with the shared connection
 * record, to a native method that fills it. The method then reads the connection record's return
 * code. A nonzero code becomes a DKException, so callers see either a filled collection or an
 * exception. The constructor must run first, because it obtains the connection record that every
 * later call reads.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordDD;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.internal.PDynLoad;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class implements the PDatastoreDefExtDD interface.
 */
public class PDatastoreDefImpDD
   implements PDatastoreDefExtDD, DKConstantDD, DKMessageIdDD, Serializable
{
	/**
	 * Datastore cast to DKDatastoreDL; it supplies the connection extension and the option values
	 * read in searchDocuments and getMimeProperty.
	 */
	private DKDatastoreDD _ds;
	private PDynLoad _dynLoad;
	private String _extName;
    /**
     * Connection record shared by every native call; after each call its return code and stored
     * exception decide whether the result is returned or an error thrown.
     */
    private PConnectRecordDD _connection;
    
	private final static boolean _DEBUG = false;
	private static final String copyright =

          "\n\nLicensed Materials - Property of Northwind Systems\n" +
          "Northwind Systems DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
          "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	/**
	 * The cast throws ClassCastException unless ds is a DKDatastoreDD. The connection record is
	 * fetched by the extension name "PConnectRecordDD".
	 */
	public PDatastoreDefImpDD(dkDatastore ds) throws Exception
    {
    		_ds = (DKDatastoreDD)ds;
		_connection = (PConnectRecordDD)_ds.getExtension("PConnectRecordDD");
    		_extName = "PDatastoreDefImpDD";    	
    }
    
	public dkDatastore getDatastore()
	{ 
		return _ds;
	}
   
    public String getName() throws Exception
    {
        return _extName;
    }
    
    public void setName(String name) throws Exception
    {
        _extName = name;
    }

	/**
	 * An exception from the native call is printed and then dropped, so the return-code check
	 * alone decides the outcome. With a zero code and nothing added, an empty collection is
	 * returned.
	 */
	public dkCollection listRooms() throws DKException, Exception
	{
		DKSequentialCollection collec = new DKSequentialCollection();
		try {
		    pListRooms(collec,_connection);
	        }
		catch(Exception ex) {
		    ex.printStackTrace();
	    }
	    
	    // Check for error
	    if (_connection.getRC() != 0) {
                DKException ddex = _connection.getException();
                if (ddex == null) {
                    throw new DKException(DKMessageDD.getMessage(1804),1804);
                } else {
                    String exmsg = ddex.getMessage();
                    exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                    throw new DKException(exmsg,1803);
                }
            }

	   return collec;
	}
	/**
	 * Same flow as listRooms, filtered by room name, except that a native exception is ignored
	 * without printing anything.
	 */
	public dkCollection listCabinets(String roomName) throws DKException, Exception
	{
		DKSequentialCollection collec = new DKSequentialCollection();
		try {
		pListCabinets(collec,_connection,roomName);
	    }
	    catch(Exception ex)	{
		}
	    // Check for error
	    if (_connection.getRC() != 0) {
                DKException ddex = _connection.getException();
                if (ddex == null) {
                    throw new DKException(DKMessageDD.getMessage(1804),1804);
                } else {
                    String exmsg = ddex.getMessage();
                    exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                    throw new DKException(exmsg,1803);
                }
            }	    	
	    return collec;
	}
	/**
	 * Lists binders in the named cabinet; a native exception is only reported on the console
	 * before the return-code check.
	 */
	public dkCollection listBinders(String cabinetName) throws DKException, Exception
	{
		DKSequentialCollection collec = new DKSequentialCollection();
		try {
		    pListBinders(collec,_connection,cabinetName);
	    }
	    catch(Exception ex)	{ 
		    System.out.println("PDatastoreDefImpDD: Caught exception from pListBinders");
		}
	    // Check for error
	    if (_connection.getRC() != 0) {
                DKException ddex = _connection.getException();
                if (ddex == null) {
                    throw new DKException(DKMessageDD.getMessage(1804),1804);
                } else {
                    String exmsg = ddex.getMessage();
                    exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                    throw new DKException(exmsg,1803);
                }
            }	    		    
	    return collec;
	}
	/**
	 * Lists documents for the given folder and binder names; the error handling matches
	 * listBinders.
	 */
	public dkCollection listDocuments(String folderName, String binderName) 
	throws DKException, Exception
	{
		DKSequentialCollection collec = new DKSequentialCollection();

		try {
		pListDocuments(collec,_connection,folderName,binderName);
	    }
	    catch(Exception ex) {
		    System.out.println("PDatastoreDefImpDD: Caught exception from pListDocuments");
	    }
	    // Check for error
	    if (_connection.getRC() != 0) {
                DKException ddex = _connection.getException();
                if (ddex == null) {
                    throw new DKException(DKMessageDD.getMessage(1804),1804);
                } else {
                    String exmsg = ddex.getMessage();
                    exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                    throw new DKException(exmsg,1803);
                }
            }	    	    
		return collec;
	}
    /**
     * Defaults for the first-result and maximum-result counts come from datastore options 80 and
     * 81. Entries in options override them by numeric name. For example, a single pair ("81", 50)
     * sets Max to 50 and keeps First at the datastore value. The search option passed on is always
     * 0.
     */
    public dkCollection searchDocuments(String folderName,
                    String searchCondition, DKNVPair[] options )
    throws DKException, Exception
    { 
	DKSequentialCollection collec = new DKSequentialCollection();
	int option = 0;
						
	// This code section handles the search options						
	Integer Max = (Integer)_ds.getOption(81);
	Integer First = (Integer)_ds.getOption(80);
	if (options != null) {
	    for (int i = 0; i < options.length; i++) {
		String Name = options[i].getName();
		// The pair name must parse as an integer, otherwise NumberFormatException escapes this
		// method. Pairs with other numeric names are ignored. A matching pair's value must be an
		// Integer or the cast throws ClassCastException.
		int name = (new Integer(Name)).intValue();		
		if (name == 81) {
		    Max = (Integer)options[i].getValue();
		    continue;
	        }    
		if (name == 80) {
		    First = (Integer)options[i].getValue();
		    continue;
		}
            }
        }
			    
	try {
		// If First or Max is still null here, intValue throws NullPointerException outside the try
		// block, before the native search runs.
		pSearchDocuments(collec,_connection,searchCondition,folderName,First.intValue(),Max.intValue(),option);
        }
	catch(Exception ex)	{
		System.out.println("PDatastoreDefImpDD: Caught exception from pSearchDocuments");
	}
		
	// Check for error
	if (_connection.getRC() != 0) {
            DKException ddex = _connection.getException();
            if (ddex == null) {
                throw new DKException(DKMessageDD.getMessage(1804),1804);
            } else {
                String exmsg = ddex.getMessage();
                exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                throw new DKException(exmsg,1803);
            }
        }	    	   

	return collec;
    }

    /**
     * There is no try block, so a native exception reaches the caller before the return-code check
     * runs.
     */
    public dkCollection listDocumentProfiles(String binderName)
    throws DKException, Exception
    {
	String javaclass = Me;
	DKSequentialCollection collec = new DKSequentialCollection();
	// Any exception thrown propagates to the caller unchanged.
	pListDocumentProfiles(collec,_connection,binderName);
	if (_connection.getRC() != 0) {
            DKException ddex = _connection.getException();
            if (ddex == null) {
                throw new DKException(DKMessageDD.getMessage(1804),1804);
            } else {
                String exmsg = ddex.getMessage();
                exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                throw new DKException(exmsg,1803);
            }
        }
    return collec;
    }
    /**
     * The native call fills a collection instead of returning a value. The result is then taken
     * from that collection after the usual return-code check.
     */
    public DKDocumentDefDD getDocumentById(java.lang.String uid) 
    throws DKException, Exception
    {
	String javaclass = Me;
	javaclass = javaclass + ":getDocumentById ";
	
	DKSequentialCollection collec = new DKSequentialCollection();
    
	try {
		pGetDocumentById(_connection,uid,collec);
	    }
	catch(Exception ex)	{
		System.out.println(javaclass+" Caught exception from pGetDocumentById");
	}
		
	// Check for error
	if (_connection.getRC() != 0) {
            DKException ddex = _connection.getException();
            if (ddex == null) {
                throw new DKException(DKMessageDD.getMessage(1804),1804);
            } else {
                String exmsg = ddex.getMessage();
                exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                throw new DKException(exmsg,1803);
            }
        }	    	   

	DKDocumentDefDD returnval = null;
	// Only the first element is returned and any others are dropped; an empty collection yields
	// null.
	if (collec.cardinality() > 0) {
	    dkIterator it = collec.createIterator();
	    it.reset();
	    returnval = (DKDocumentDefDD)it.next();
	}
	
	return returnval;
    }	
    /**
     * Hands the document id string and the location to the native call and returns nothing.
     * Success is judged only by the connection's return code, and native exceptions propagate.
     */
    public void getDocumentContents(java.lang.String pidstr, java.lang.String locn) 
    throws DKException, Exception
    {
    	String javaclass = Me;
	javaclass = javaclass + ":getDocumentContents";

	pGetDocumentContents(_connection,pidstr,locn);
	if (_connection.getRC() != 0) {
            DKException ddex = _connection.getException();
            if (ddex == null) {
                throw new DKException(DKMessageDD.getMessage(1804),1804);
            } else {
                String exmsg = ddex.getMessage();
                exmsg = DKMessageDD.getMessage(1803) + " " + exmsg;
                throw new DKException(exmsg,1803);
            }
        }
	
    }	
    /**
     * Option 70 of the datastore holds the MIME table; when it is absent, the method returns null
     * without examining the property.
     */
    public String getMimeProperty(String property) throws DKException, Exception
    {
	// Get the MIME table from the Datastore
	DKCC2Mime t = (DKCC2Mime)_ds.getOption(70);
	if (t == null)
	{
	    return(null);
	}
	else
	{
	    String Mime;
	    Locale locale = Locale.ENGLISH;
	    // The key is "DD." plus the property lower-cased under the English locale; for example,
	    // "Text" looks up "DD.text". A null property throws NullPointerException.
	    String s = new String (property.toLowerCase(locale));
	    Mime=t.getProperty("DD."+s);
        return Mime;
    	}

    }

	/**
	 * Each native method receives the shared connection record, and the list variants add results
	 * to the supplied collection. The public callers read the record's return code after each one
	 * returns.
	 */
	private native void pListRooms(DKSequentialCollection collec, PConnectRecordDD _connection);
	private native void pListCabinets(DKSequentialCollection collec, PConnectRecordDD _connection, String roomName);
	private native void pListBinders(DKSequentialCollection collec, PConnectRecordDD _connection, String cabinetName);
	private native void pListDocuments(DKSequentialCollection collec, PConnectRecordDD _connection,String folderName, String binderName);
	private native void pListBinderProfiles(DKSequentialCollection collec, PConnectRecordDD _connection,String binderName);
	private native void pListDocumentProfiles(DKSequentialCollection collec, PConnectRecordDD _connection,String binderName);
	private native void pSearchDocuments(DKSequentialCollection collec, PConnectRecordDD _connection,String searchCondition,String folderName,int First, int Max, int option);
	private native void pGetDocumentContents(PConnectRecordDD _connection,String pidstr,String locn);
	private native void pGetDocumentById(PConnectRecordDD _connection,String pidstr,DKSequentialCollection collection);

    /**
     * Class name that getDocumentById puts in front of its console messages.
     */
    public static final String Me 		= "PDatastoreDefImpDD";
}
