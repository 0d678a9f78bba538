/*
 * Wraps one datastore data object (DKDDO) together with the session it belongs to, and derives the
 * item's identity (IkfOID) from that object's persistent id. setDDO must run before any other
 * method, because they all read ddo, and getOID, equals and hashCode depend on the oid it builds.
 * Subclasses supply a retrieve option and a re-initialisation hook, which update uses through
 * restore to reload the object after a failed update. Attribute access resolves names to data ids
 * and rejects unknown names, and DDOtoString renders all attributes as text for logging and
 * toString.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataTypeMismatchException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
|*
|**  IkfItem is abstract base class that represents a
|**  DKDDO object
|**  IBM Content Manager item used by Information Mining 
|*
*/
abstract class IkfItem {

	/**
	 * Filled lazily by the log initializer below, so classForName runs only while this is still
	 * null.
	 */
	static Class ikfItemClass;

	private static DKIKFLog log = 
		DKIKFLog.create(ikfItemClass == null ? ikfItemClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfItem") : ikfItemClass);

	/**
	 * Supplies the datastore that update uses to check the ddo out and back in.
	 */
	IkfSession session = null;

	DKDDO ddo = null;
	/**
	 * Built only by setDDO from the ddo's pid, so getOID returns null and equals, hashCode and
	 * toString fail until setDDO has run.
	 */
	private IkfOID oid = null;

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfItem.java, ikf_base, ikf3, IkfR3Fp1-7 1.26 02/08/21 11:12:08 @(#)";

	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" + 
		"IBM Enterprise Information Portal  for " + 
		"Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright IBM Corp. 1998, 2002.  " + 
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with IBM Corporation\n";

	IkfItem(IkfSession s) {
		this.session = s;
	}

	/**
	 * The cast requires the ddo's pid object to be a DKPidICM.
	 */
	void setDDO(DKDDO ddo) {
		this.ddo = ddo;
		this.oid = new IkfOID((DKPidICM)((dkDataObject)this.ddo).getPidObject());
	}

	/**
	 * Called by restore right after the ddo is reloaded, so that subclass state can be rebuilt
	 * from the fresh data.
	 */
	abstract void initOnRetrieve();
	/**
	 * Retrieve option that restore passes to ddo.retrieve.
	 */
	abstract int getRetrieveOption();

	/*
	|**  check if this item has been retrieved from the datastore
	*/
	boolean isRetrieved() throws DKUsageError {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "isRetrieved()";
			log.traceEntry(m);
		}

		boolean state = false;

		// A positive id means the ddo carries a last_operation property; with no such property the
		// state stays false.
		short id = ((DKDDOBase)this.ddo).
		    propertyId("last_operation");

		if (id > 0) {
			Object val = 
			    ((DKNVPair)((DKDDOBase)this.ddo).
			       getProperty(id)).getValue();
			// Only the exact value "SUCCESS" counts as retrieved; any other value leaves the state
			// false.
			state = ((String)val).
			         equals("SUCCESS");
		}
		if (DKIKFLog.isDebugEnabled(log)) 
			log.debug("state=" + state);

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);

		return state;
	}	

	/*
	|**  delete item from the datastore
	*/
	void del() throws DKException, Exception {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "del()";
			log.traceEntry(m);
		}

		this.ddo.del();

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);
	}

	/*
	|**  update the associated item in the datastore
	*/
	void update() 
	    throws DKDataTypeMismatchException,
		   DKSizeOutOfBoundsException, DKException {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "update()";
			log.traceEntry(m);
		}

		boolean success = false;
		boolean checkedOut = false;

		// checkedOut is set only after checkOut returns, so the finally block checks in only an
		// object that was actually checked out.
		try {
			session.getDataStore().checkOut(ddo);
			checkedOut = true;

			ddo.update();

			success = true;
		} catch(DKDataTypeMismatchException e) {
			throw e;
		} catch(DKSizeOutOfBoundsException e) {
			throw e;
		} catch(DKException e) {
			throw e;
		} catch (Exception e) {
			throw new DKIKFRuntimeException(e);
		} finally {
			if(checkedOut) {
				// Check-in errors are swallowed so they cannot replace the original exception or
				// skip the restore step below.
				try {
					this.session.getDataStore().checkIn(this.ddo);
				} catch(Throwable th) {
				}
			}

			//attempt to reset the ddo to what it was
			//before the failed update
			if (!success) {
				// Reloads the stored state and drops the local changes that failed to update; if
				// the reload itself fails, its DKIKFRuntimeException replaces the exception in
				// flight.
				restore();
			}
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);
	}

	/*
	|**  reload the ddo from the datastore and 
	|**  reinitialize this item
	*/
	private void restore() {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "restore()";
			log.traceEntry(m);
		}

		try {
			// The reload must come before initOnRetrieve, which rebuilds state from the reloaded
			// data.
			this.ddo.retrieve(getRetrieveOption());
			initOnRetrieve();
		} catch (Exception e) {
			throw new DKIKFRuntimeException(e);
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);
	}

	/*
	|**  retrieve with projection on the given attribute names
	*/
	void projection(String[] attrNames, Integer option)
	    throws DKUsageError, DKException, Exception {
 
		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "projection(String[])";
			log.traceEntry(m);
		}

		// Holds two retrieve options: the caller's retrieve option and a projection list that maps
		// this item's type name to the chosen attribute names; for example, attrNames
		// {"title","author"} on type "Doc" gives PROJECTION_LIST → [Doc → (title, author)].
		DKNVPair[] ret = new DKNVPair[2];
		ret[0] = new DKNVPair
		    ("RETRIEVE_OPTION",
		     option);

		DKSequentialCollection c = 
		    new DKSequentialCollection();
		// An empty array gives an empty projection collection.
		for (int i=0; i<attrNames.length; i++)
			c.addElement(attrNames[i]);

		DKNVPair[] pl = new DKNVPair[1];
		pl[0] = new DKNVPair(getTypeName(), c);
		ret[1] = new DKNVPair
		    ("PROJECTION_LIST",
		     pl);

		this.ddo.retrieve(ret);

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);
	}

	/*
	|**  set IsLinked property on this ddo
	*/
	void setLinkProperty() throws DKUsageError {

		short id = ((DKDDOBase)this.ddo).
		    propertyId("islinked");
		// The property is added only when absent (id 0), so repeated calls never add it twice.
		if (id == 0)
			((DKDDOBase)this.ddo).
			    addProperty("islinked", 
					IkfConstant.TRUE);
	}

	/*
	|**  get OID object for this item
	*/
	public IkfOID getOID() {
		return this.oid;
	}

	/*
	|**  set this attribute value in the associated native ddo
	*/
	void setAttribute(String attrName, Object value) 
	    throws IkfInvalidAttributeNameException, DKUsageError {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "setAttribute(String,Object)";
			log.traceEntry(m, "name=" + attrName);
		}

		short id = ((DKDDOBase)this.ddo).dataId(attrName);
		// A data id below 1 is treated as an unknown attribute name.
		if (id < 1) {
			if (DKIKFLog.isErrorEnabled(log))
				log.error("Cannot find dataid for " +
					  attrName);
			throw new IkfInvalidAttributeNameException();
		}
		((DKDDOBase)this.ddo).setData(id, value);

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);
	}

	/*
	|**  get this attribute value in the associated native ddo
	*/
	Object getAttribute(String attrName)
	    throws IkfInvalidAttributeNameException, DKUsageError {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "getAttribute(String)";
			log.traceEntry(m, "name=" + attrName);
		}

		short id = ((DKDDOBase)this.ddo).dataId(attrName);
		if (id < 1) {
			if (DKIKFLog.isErrorEnabled(log))
				log.error("Cannot find dataid for " +
					  attrName);
			throw new IkfInvalidAttributeNameException();
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log))
			log.traceExit(m);

		// The trace exit is logged before getData reads the value.
		return ((DKDDOBase)this.ddo).getData(id);
	}

	/*
	|**  get the object type name of the native ddo
	*/
	String getTypeName() {
		return ((DKDDOBase)this.ddo).getObjectType();
	}

	public boolean equals(Object o) {
		// Equality rests on the OID alone, so two wrappers of the same stored item are equal, even
		// when they are different IkfItem subclasses; hashCode uses the same OID to stay
		// consistent.
		if (!(o instanceof IkfItem))
			return false;

		IkfOID oid = ((IkfItem)o).getOID();
		return this.getOID().equals(oid);
	}

	public int hashCode() {
		return this.getOID().hashCode();
	}

	public String toString() {

		StringBuffer sb = new StringBuffer();

		// Uses the identity hash rather than the OID hash, so separate wrapper instances of one
		// item can be told apart in logs.
		sb.append(Integer.toHexString(super.hashCode()));

		sb.append("/" + this.ddo.toString() + " :");

		sb.append(" " + getTypeName() + " [ ");

		sb.append(this.oid.toString() + ", ");

		sb.append(DDOtoString(ddo));

		sb.append("]");

		return sb.toString();
	}

	static String DDOtoString(DKDDO ddo) {

		StringBuffer sb = new StringBuffer();

		Object data = null;
		Object subdata = null;
		short nativeType = -1;
		String dataName = null;
		short dataId = 0;

		try {
			// Data ids run from 1 up to and including dataCount.
			for (dataId=1; 
			     dataId <= ((DKDDOBase)ddo).dataCount();
			     dataId++) {

				data = ((DKDDOBase)ddo).getData(dataId);

				dataName = 
				    ((DKDDOBase)ddo).
				     getDataName(dataId);

				// The "type" data property, read as a Short, selects how the value is printed.
				nativeType = ((Short)
					      ((DKDDOBase)ddo).
					       getDataPropertyByName
						 (dataId, 
						  "type")).
				    shortValue();

				// Codes 4, 9 and 10 print name=value; code 1 is handled as a string; 11 prints the
				// name with a BLOB marker; 1071 and 1072 print only the name; any other code adds
				// nothing and only logs a debug message.
				switch (nativeType) {
				case 4:
				case 9:
				case 10:
					sb.append(dataName + "=" + data);
					break;
				case 1:
					// long strings are cut to 255 characters
					String val = null;
					if (data != null) {
						val = (String) data;
						// For example, a 300-character value is cut to its first 255 characters,
						// and a null value prints as "null".
						if (val.length() > 255) 
						  val = 
						    val.
						     substring(0, 255);
					}
					sb.append(dataName + "=" + "" + val);
					break;

				case 11:
					sb.append(dataName + " (BLOB) ");
					break;
			 	case 1071:
			 	case 1072:
					sb.append(dataName);
					break;
				default:
					if (DKIKFLog.isDebugEnabled(log)) {
						log.debug("unknown data property " +
							  nativeType +
							  " for dataName=" +
							  dataName);
					}
				}

				// The separator goes only between entries, so three attributes give "a=1, b=2,
				// c=3" with no trailing comma.
				if (dataId < ((DKDDOBase)ddo).dataCount())
					sb.append(", ");
			}
		} catch(Exception e) {
			throw new DKIKFRuntimeException(e);
		}

		return sb.toString();
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the call can
	 * run inside a static field initializer.
	 */
	private static Class classForName(String cName) {
		try {
             return Class.forName(cName);
		  } catch (ClassNotFoundException e) {
			  throw new NoClassDefFoundError(e.getMessage());
		  }
	}
}
