/*
 * Builds the objects that server code in this package returns or throws for a DB2 datastore: boxed
 * primitives, identifiers, large-object wrappers, data objects, errors and date/time values. Each
 * method except the empty constructor turns plain arguments into one object and returns it as
 * Object, and the class declares no fields, so calls are independent and can come in any order.
 * The large-object methods tag the supplied DKPidXDODB2 with a type name before attaching it as
 * that object's pid.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDB2;
import com.ibm.mm.sdk.common.DKClobDB2;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDBClobDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDataObjectNotUnique;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * This implements the object factory class for DB2 objects.
 *  
 */
public class PObjectFactoryDB2 implements DKConstantDB2
{       
	public PObjectFactoryDB2()
	{      
	}

	public Object Boolean_Ctor(boolean b)
	{
		return new Boolean(b);
	}
	public Object Byte_Ctor(byte b)
	{
		return new Byte(b);
	}
    public Object Character_Ctor(char c)
	{
		return new Character(c);
	}
	public Object Double_Ctor(double d)
	{
		return new Double(d);
	}
	public Object Float_Ctor(float f)
	{
		return new Float(f);
	}
	public Object Integer_Ctor(int i)
	{
		return new Integer(i);
	}
	public Object Long_Ctor(long l)
	{
		return new Long(l);
	}
	public Object Short_Ctor(short s)
	{
		return new Short(s);
	}
	public Object DKPid_Ctor(String banner, String datastoreName, String id, String type)
	{
			return new DKPid(banner, datastoreName, id, type);
    }
    /**
     * Fills a fresh DKPidXDODB2 through its setters. banner becomes the datastore type and id
     * becomes the primary id, while table and column are stored as given.
     */
    public Object DKPidXDODB2_Ctor(String banner, String datastoreName, String id, String table, String column)
	{
			DKPidXDODB2 xdo = new DKPidXDODB2();
			xdo.setDatastoreType(banner);
			xdo.setDatastoreName(datastoreName);
			xdo.setPrimaryId(id);
			xdo.setTable(table);
			xdo.setColumn(column);

			return(xdo);
    }
    /**
     * The caller's xdo is changed in place: its object type is set to "DKBlobDB2" before it
     * becomes the blob's pid.
     */
    public Object DKBlobDB2_Ctor(DKDatastoreDB2 ds, DKPidXDODB2 xdo, byte[] data)
	throws DKException, Exception
	{
			DKBlobDB2 dkBlob = new DKBlobDB2( ds, data );
			xdo.setObjectType("DKBlobDB2");
			dkBlob.setPid(xdo);

		return(dkBlob);
	}
    /**
     * Same as DKBlobDB2_Ctor, except the blob is built from the datastore alone, with no initial
     * data.
     */
    public Object DKBlobDB2_Ctor2(DKDatastoreDB2 ds, DKPidXDODB2 xdo, int size)
	throws DKException, Exception
	{
			DKBlobDB2 dkBlob = new DKBlobDB2( ds );
			xdo.setObjectType("DKBlobDB2");
			dkBlob.setPid(xdo);

		return(dkBlob);
	}
    /**
     * Clob counterpart of the blob method: the text arrives as bytes, and the xdo is tagged
     * "DKClobDB2" before it is set as the pid.
     */
    public Object DKClobDB2_Ctor(DKDatastoreDB2 ds, DKPidXDODB2 xdo, byte[] text)
	throws DKException, Exception
	{
			DKClobDB2 dkClob = new DKClobDB2( ds, text );
			xdo.setObjectType("DKClobDB2");
			dkClob.setPid(xdo);

		return(dkClob);
	}    
	public Object DKClobDB2_Ctor2(DKDatastoreDB2 ds, DKPidXDODB2 xdo, int size)
	throws DKException, Exception
	{
			DKClobDB2 dkClob = new DKClobDB2( ds );
			xdo.setObjectType("DKClobDB2");
			dkClob.setPid(xdo);

		return(dkClob);
	}
    public Object DKDBClobDB2_Ctor(DKDatastoreDB2 ds, DKPidXDODB2 xdo, byte[] text)
	throws DKException, Exception
	{
			DKDBClobDB2 dkDBClob = new DKDBClobDB2( ds, text );
			xdo.setObjectType("DKDBClobDB2");
			dkDBClob.setPid(xdo);

		return(dkDBClob);
	}    
	public Object DKDBClobDB2_Ctor2(DKDatastoreDB2 ds, DKPidXDODB2 xdo, int size)
	throws DKException, Exception
	{
			DKDBClobDB2 dkDBClob = new DKDBClobDB2( ds );
			xdo.setObjectType("DKDBClobDB2");
			dkDBClob.setPid(xdo);

		return(dkDBClob);
	}
    public Object DKDDO_Ctor(dkDatastore ds, DKPid pid, DKDDODef objectDef)
	{
		return new DKDDO(ds, pid, objectDef);
	}
	/**
	 * Builds a DDO without a definition and stores type as a Short under "item-type". If
	 * addProperty throws a DKException, the trace is printed and the DDO is still returned, just
	 * without that property.
	 */
	public Object DKDDO_Ctor2(dkDatastore ds, DKPid pid, short type)
	{
		DKDDO ddo = new DKDDO(ds, pid);
		try {
			ddo.addProperty("item-type", new Short(type));
		} catch (DKException e) {
			e.printStackTrace();
		}
		return ddo;
	}
	
	public Object DKDatastoreAccessError_Ctor(String appendString, int msgNumber, String desc, String sqlState, int sqlcode)
	{
		String msg;
		// The text is the catalog message for msgNumber, then desc and appendString, then a
		// bracketed code suffix. For example, sqlcode -1 with sqlState "S1" ends the text with "
		// [SQLCODE=-1,SQLSTATE=S1]". Both codes are also passed to the error object separately.
		msg = DKMessage.getMessage(msgNumber) + desc + appendString + " [SQLCODE=" + sqlcode + ",SQLSTATE=" + sqlState + "]";
		return new DKDatastoreAccessError(msg, msgNumber, sqlState, sqlcode);
	}
	public Object DKDataObjectNotFound_Ctor(int msgNumber, String appendString)
	{
		String msg;
		msg = DKMessage.getMessage(msgNumber) + appendString;
		return new DKDataObjectNotFound(msg, msgNumber);
	}
	public Object DKDataObjectNotUnique_Ctor(int msgNumber, String appendString)
	{
		String msg;
		msg = DKMessage.getMessage(msgNumber) + appendString;
		return new DKDataObjectNotUnique(msg, msgNumber);
	}
	public Object DKUsageError_Ctor(int errorId, int rc)
	{
		String msg;
		// rc is appended straight after the catalog text with no separator, so rc 5 makes the
		// message end in "5".
		msg = DKMessage.getMessage(errorId) + rc;
		return new DKUsageError(msg, errorId);
	}
	public Object DKDate_Ctor(int year, int month, int date)
	{
		return new DKDate(year, month, date);
	}
	public Object DKTime_Ctor(int hours, int minutes, int seconds)
	{
		return new DKTime(hours, minutes, seconds);
	}
	public Object DKTimestamp_Ctor(int year, int month, int date, int hours, int minutes, int seconds, int nanos)
	{
		return new DKTimestamp(year, month, date, hours, minutes, seconds, nanos);
	}
	public Object DKTimestamp_Ctor(String buff)
	{
		return DKTimestamp.valueOf(buff);
	}
}
