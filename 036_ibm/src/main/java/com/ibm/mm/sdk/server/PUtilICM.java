/*
 * Static helpers for the ICM server layer. They format stored-procedure errors and catalog
 * messages into strings, blank component ids through a tree of DDOs, rewrite date/time text into
 * dash-and-dot separators, and pass NLS keyword definitions from a map to the datastore
 * definition. The keyword helpers share one pattern: each map value is cast to DKNLSKeywordDefICM
 * and updated. The persist variants then store each value with setDescription and empty the map,
 * while setClassForKeyWords only sets the class. A static logger named after this class records
 * failures in clearPids.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class PUtilICM implements DKConstantICM, DKMessageIdICM
{
    /**
     * The Class object is fetched once through classForName and cached in pUtilICMClass, and its
     * name keys the logger. pUtilICMClass is still null at this point because it has no
     * initializer.
     */
    private static dkLog logger =
        DKLogAccessor.getInstance((PUtilICM.pUtilICMClass == null ? (PUtilICM.pUtilICMClass = classForName("com.ibm.mm.sdk.server.PUtilICM")) : PUtilICM.pUtilICMClass).getName());

    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_NAME = 2;
    private static final short RETRIEVE_BY_ID = 3;
    private static final short LIST_NAMES = 4;
    private static final short RETRIEVE_ID_BY_NAME = 5;
    private static final short RETRIEVE_NAME_BY_ID = 6;
    private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 7;
    private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 8;

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example\n"
            + "Example DB2 Content Manager Enterprise Edition V8  "
            + "(program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.\n\n";

    /**
     * Formats "procName: extCode [RC=retc]" without any catalog lookup.
     */
    public static String handleSPError(long retc,
	    String procName,
	    String extCode)
	{
		StringBuffer msg = new StringBuffer(1024);

		String errText = "";

		msg.append( procName );
		msg.append( ": " );
		msg.append(extCode);
		msg.append(" [RC=");
		msg.append(retc);
		msg.append("]");

		return msg.toString();
	}

	/**
	 * Adds the reason and the message number, so retc 8, reason 12 and msgNo 3 give "<procName>:
	 * <extCode> [RC=8:lExtRC=12:ID=3]".
	 */
	public static String handleSPError(long retc,
	    long reason,
	    String procName,
	    String extCode,
	    short msgNo )
	{
		StringBuffer msg = new StringBuffer(1024);

		String errText = "";

		msg.append(procName);
		msg.append(": ");
		msg.append(extCode);
		msg.append(" [RC=");
		msg.append(retc);
		msg.append(":lExtRC=");
		msg.append(reason);
		msg.append(":ID=");
		msg.append(msgNo);
		msg.append("]");

		return msg.toString();
	}





    /**
     * Same layout as the federated version, but the text comes from the ICM catalog.
     */
    public static String handleSPError(int retc,
		int reason,
		int retExt,
		int reasonExt,
		int msgNo)
    {
	StringBuffer msg = new StringBuffer();

	msg.append(DKMessageICM.getMessage(retc));
	msg.append("[RC=");
	msg.append(retc);
	msg.append(":Reason=");
	msg.append(reason);
	msg.append(":ExtRC=");
	msg.append(retExt);
	msg.append(":ExtReason=");
	msg.append(reasonExt);
	msg.append("]");

	return msg.toString();
    }


    /**
     * Puts the item after "Name=", so item "X" gives "<text>[Name=X]".
     */
    public static String makeErrorMsg(int msgNo,
		String item)
    {
	StringBuffer b = new StringBuffer();
	b.append(DKMessageICM.getMessage(msgNo));
	b.append("[Name=");
	b.append(item);
	b.append("]");
	return b.toString();
    }


    public static String makeErrorMsg(int msgNo, int id)
    {


	StringBuffer b = new StringBuffer();
	b.append(DKMessageICM.getMessage(msgNo));
	b.append("[id=");
	b.append(id);
	b.append("]");
	return b.toString();
    }


    /**
     * Joins the ICM catalog text for RC and the LS catalog text for reason with "; ".
     */
    public static String makeICMSPError(int RC, int reason)
    {
	StringBuffer msg = new StringBuffer();

	msg.append(DKMessageICM.getMessage(RC));
	msg.append("; ");
	msg.append(DKMessageLS.getMessage(reason));

	return msg.toString();
    }

    /**
    * Given a DDO, clears out all the id's from all nested folder _PID data.
    * This is called when a new DDO is going to be created based on an old one.
    */

    public static void clearPids( DKDDO ddo )
    {
	// Blanks this DDO's component id, then recurses into every child DDO in the CHILD namespace.
	// A missing pid or empty child slot is skipped; any other exception ends the walk and is only
	// logged, so part of the tree may already be cleared.
	Object[] DDO_DATA = null;
	try {
	    short[] DDOIds = ddo.dataIdsByNameSpace("CHILD");
	    if (ddo.getPidObject() != null)
		((DKPidICM)ddo.getPidObject()).setComponentId("");
	    for(long i = 0, elements = DDOIds.length; i < elements; i++) {
		if (DDOIds[(int)i]==0) //skip data that does not exist
		    continue;
		DKChildCollection collection = (DKChildCollection) ddo.getData(DDOIds[(int)i]);
		if (collection == null)
		    continue;
		dkIterator iterator = collection.createIterator();
		while (iterator.more()) {
		    DKDDO childDdo = (DKDDO) iterator.next();
		    clearPids( childDdo );
		}
	    }
	} catch(Exception e) {
	    logger.error("PUtilICM::clearPids()-->" + e.toString());
	}
    }

    /**
    * This routine converts a date/time string in the format from the API server
    * to a format the ICM server would expect.
    * i.e. YYYY-MM-DD HH:mm:SS.SSSSSS should be YYYY-MM-DD-HH.mm.SS.SSSSSS.
    */
	public static String changeToISOFormat(String datestring, short datatype)
    {

	String temp = null;

	// A null input returns null. Any other input is trimmed, even when its datatype is not
	// converted.
	if(datestring != null)
	{
	     temp =  datestring.trim();

	     // Only datatypes 8 and 9 are rewritten. Every space and every colon is replaced, not just
	     // the first of each.
	     if( datatype == 9 || datatype == 8)
	     {
		 temp = temp.replace(' ', '-');
		 temp = temp.replace(':', '.');
	     }
	}

	return temp;
    }

    /**
     * Stamps each map value with the given code and stores it through the datastore definition;
     * the map keys are not used. An empty map returns at once. The map is cleared only after every
     * value has been stored, so if a store throws, the map keeps all its entries, including those
     * already stored.
     */
    public static void persistNLSKeyWords(dkDatastore ds, int code, HashMap desc) throws DKException, Exception
    {
	Set entryset = null;
	DKNLSKeywordDefICM elem = null;

	if(desc.isEmpty())
	    return;

	entryset = desc.entrySet();
	Iterator it = entryset.iterator();
	while(it.hasNext())
	{
	    elem = (DKNLSKeywordDefICM)((Map.Entry) it.next()).getValue(); 
	    elem.setCode(code);
	    ((DKDatastoreDefICM)ds.datastoreDef()).setDescription(elem);
	}
	desc.clear();
    }


    /**
     * Same as the first overload, but also sets the keyword class on each value before the code.
     */
    public static void persistNLSKeyWords(dkDatastore ds, int code, short key_class, HashMap desc) throws DKException, Exception
    {
	Set entryset = null;
	DKNLSKeywordDefICM elem = null;

	if(desc.isEmpty())
	    return;

	entryset = desc.entrySet();
	Iterator it = entryset.iterator();
	while(it.hasNext())
	{
	    elem = (DKNLSKeywordDefICM)((Map.Entry) it.next()).getValue();
	    elem.setKeywordClass(key_class);
	    elem.setCode(code);
	    ((DKDatastoreDefICM)ds.datastoreDef()).setDescription(elem);
	}

	desc.clear();
    }

    /**
     * Only sets the keyword class in memory: nothing is stored and the map is not cleared. A later
     * call to the overload without a class then stores these values, since that overload sets only
     * the code.
     */
    public static void setClassForKeyWords(short key_class, HashMap desc) throws DKException, Exception
    {
	Set entryset = null;
	DKNLSKeywordDefICM elem = null;
	if(desc.isEmpty())
	    return;

	entryset = desc.entrySet();
	Iterator it = entryset.iterator();
	while(it.hasNext())
	{
	    elem = (DKNLSKeywordDefICM)((Map.Entry) it.next()).getValue(); 
	    elem.setKeywordClass(key_class);
	}
    }
    
    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * Cache for this class's Class object, filled while the logger is initialized.
	 */
	static Class pUtilICMClass;
}
