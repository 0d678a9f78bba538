package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDB2;
import com.ibm.mm.sdk.common.DKClobDB2;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDBClobDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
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
 * Factory methods that create wrapper, data and exception objects
 * for the DB2 datastore.
 */


public class PObjectFactoryDB2 implements DKConstantDB2
{

	/**
	 * Creates a Java Boolean class.
	 */

	public Object Boolean_Ctor (boolean b)			{ return (Object) new Boolean(b);}




	/**
	 * Creates a Java Byte class.
	 */

	public Object Byte_Ctor (byte b)			{ return (Object) new Byte(b);}




	/**
	 * Creates a Java Character class.
	 */

	public Object Character_Ctor (char c)			{ return (Object) new Character(c);}




	/**
	 * Creates a Java Double class.
	 */

	public Object Double_Ctor (double d)			{ return (Object) new Double(d);}




	/**
	 * Creates a Java Float class.
	 */

	public Object Float_Ctor (float f)			{ return (Object) new Float(f);}




	/**
	 * Creates a Java Integer class.
	 */

	public Object Integer_Ctor (int i)			{ return (Object) new Integer(i);}




	/**
	 * Creates a Java Long class.
	 */

	public Object Long_Ctor (long l)			{ return (Object) new Long(l);}




	/**
	 * Creates a Java Short class.
	 */

	public Object Short_Ctor (short s)			{ return (Object) new Short(s);}




	/**
	 * Creates a DKPid class.
	 */

	public Object DKPid_Ctor (String datastoreType, String datastoreName, String primaryId, String tableName)
	{ return (Object) new DKPid(datastoreType, datastoreName, primaryId, tableName);}




	/**
	 * Creates a DKPidXDODB2 class.
	 */

	public Object DKPidXDODB2_Ctor (String datastoreType, String datastoreName, String primaryKey,
		String tableName, String columnName)
	{
		// primaryKey is stored as the primary id of the new pid.
		DKPidXDODB2 r = new DKPidXDODB2();

		r.setDatastoreType	(datastoreType);
		r.setDatastoreName	(datastoreName);
		r.setPrimaryId		(primaryKey);
		r.setTable		(tableName);
		r.setColumn		(columnName);

		return r;
	}




	/**
	 * Creates a DKBlobDB2 class.
	 */

	public Object DKBlobDB2_Ctor	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, byte [] buffer)
		throws DKException, Exception
	{
		DKBlobDB2 r = new DKBlobDB2 (ds, buffer);

		// The caller's pid is modified in place. If it is reused for another factory call, it ends
		// up with the last object type set.
		pidXDODB2.setObjectType("DKBlobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	 * Creates a DKBlobDB2 class.
	 */

	public Object DKBlobDB2_Ctor2	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, int dummy2)
		throws DKException, Exception
	{
		// dummy2 is never read. The object is created without content.
		DKBlobDB2 r = new DKBlobDB2 (ds);

		pidXDODB2.setObjectType("DKBlobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	 * Creates a DKClobDB2 class.
	 */

	public Object DKClobDB2_Ctor	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, byte [] buffer)
		throws DKException, Exception
	{
		DKClobDB2 r = new DKClobDB2 (ds, buffer);

		pidXDODB2.setObjectType("DKClobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	 * Creates a DKClobDB2 class.
	 */

	public Object DKClobDB2_Ctor2	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, int dummy2)
		throws DKException, Exception
	{
		// dummy2 is never read. The object is created without content.
		DKClobDB2 r = new DKClobDB2 (ds);

		pidXDODB2.setObjectType("DKClobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	 * Creates a DKDBClobDB2 class.
	 */

	public Object DKDBClobDB2_Ctor	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, byte [] buffer)
		throws DKException, Exception
	{
		DKDBClobDB2 r = new DKDBClobDB2 (ds, buffer);

		pidXDODB2.setObjectType("DKDBClobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	 * Creates a DKDBClobDB2 class.
	 */

	public Object DKDBClobDB2_Ctor2	(DKDatastoreDB2 ds, DKPidXDODB2 pidXDODB2, int dummy2)
		throws DKException, Exception
	{
		// dummy2 is never read. The object is created without content.
		DKDBClobDB2 r = new DKDBClobDB2 (ds);

		pidXDODB2.setObjectType("DKDBClobDB2");
		r.setPid (pidXDODB2);

		return r;
	}




	/**
	* Creates a DKDDO class.
	*/
	public Object DKDDO_Ctor (dkDatastore ds, DKPid pid, DKDDODef ddodef)
	{ 
		return (Object) new DKDDO (ds, pid, ddodef);
	}




	/**
	* Creates a DKDDO class.
	*/
	public Object DKDDO_Ctor2 (dkDatastore ds, DKPid pid, short itemtype)
	{ 
		// The item type is stored as a Short under "item-type".
		DKDDOBase r_  = new DKDDO (ds, pid);
		try{
			r_.addProperty ("item-type",
					new Short(itemtype));
		}catch (DKException e){
			// A failure to add the property is only printed. The DDO is still returned without the
			// property.
			e.printStackTrace();
		}
		return (Object) r_;
	}




	/**
	* Creates a DKDatastoreAccessError class.
	*/
	public Object DKDatastoreAccessError_Ctor (String msg, int rc, String reasonCode, String sqlState, int sqlRC)
	{
		// The parts are joined without separators: the message text for rc, then reasonCode, then
		// msg. The SQL codes follow, as in "... [SQLCODE=-204,SQLSTATE=42704]" for sqlRC -204.
		StringBuffer buf = new StringBuffer();

		buf.append(DKMessage.getMessage(rc));
		buf.append(reasonCode);
		buf.append(msg);
		buf.append(" [SQLCODE=");
		buf.append(sqlRC);
		buf.append(",SQLSTATE=");
		buf.append(sqlState);
		buf.append("]");
		String errMsg = buf.toString();
		return (Object) new DKDatastoreAccessError (errMsg, rc, sqlState, sqlRC);
	}




	/**
	* Creates a DKDataObjectNotFound class.
	*/
	public Object DKDataObjectNotFound_Ctor (int rc, String msg)
	{
		// The message text for rc is followed directly by msg, with no separator.
		StringBuffer buf = new StringBuffer();

		buf.append(DKMessage.getMessage(rc));
		buf.append(msg);
		String errMsg = buf.toString();
		return (Object) new DKDataObjectNotFound (errMsg, rc);
	}




	/**
	* Creates a DKDataObjectNotUnique class.
	*/
	public Object DKDataObjectNotUnique_Ctor (int rc, String msg)
	{
		StringBuffer buf = new StringBuffer();

		buf.append(DKMessage.getMessage(rc));
		buf.append(msg);
		String errMsg = buf.toString();
		return (Object) new DKDataObjectNotUnique (errMsg, rc);

	}




	/**
	* Creates a DKUsageError class.
	*/
	public Object DKUsageError_Ctor (int rc, int pos)
	{
		// pos is appended in decimal right after the message text; for example, pos 3 adds "3".
		StringBuffer buf = new StringBuffer();
		buf.append(DKMessage.getMessage(rc));
		buf.append(pos);
		String errMsg = buf.toString();
		return (Object) new DKUsageError (errMsg, rc);
	}




	/**
	 * Creates a DKDate class.
	 */

	public Object DKDate_Ctor (int year, int month, int day)
	{
		return new DKDate (year, month, day);

	}




	/**
	 * Creates a DKTime class.
	 */

	public Object DKTime_Ctor (int hour, int minutes, int seconds)
	{
		return new DKTime (hour, minutes, seconds);

	}




	/**
	 * Creates a DKTimestamp class.
	 */

	public Object DKTimestamp_Ctor (int year, int month, int day, int hour,  int minute, int second, int fraction)
	{
		return  new DKTimestamp (year, month, day, hour, minute, second, fraction);
	}


	/**
	 * Creates a DKTimestamp from its string form.
	 */
	public Object DKTimestamp_Ctor (String s)
	{
		return DKTimestamp.valueOf(s);
	}
}
