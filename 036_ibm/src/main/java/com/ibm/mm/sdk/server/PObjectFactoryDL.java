/*
 * Builds the objects that server code in this package returns or throws for a DL datastore. Each
 * method turns plain values into one object returned as Object, and with no fields the calls are
 * independent. Unlike the DB2 factory, identifiers here carry a numeric part id. The blob builder
 * sets its metadata and an optional annotation in one call, and two error builders put code
 * details into the message.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * This implements the object factory class for DL objects.
 *  
 */
public class PObjectFactoryDL implements DKConstantDL
{       
	public PObjectFactoryDL()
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
     * banner is stored as the datastore type, id as the item id and part as the part id.
     */
    public Object DKPidXDODL_Ctor(String banner, String datastoreName, String id, int part)
	{
		DKPidXDODL xdo = new DKPidXDODL();
		xdo.setDatastoreType(banner);
		xdo.setDatastoreName(datastoreName);
		xdo.setId(id);
		xdo.setPartId(part);

		return(xdo);
    }
    /**
     * Returns a blob whose pid is the caller's xdo, tagged "DKBlobDL" in place. Its representation
     * type, content class, affiliated type, size and both timestamps are copied from the
     * arguments, and the TOC flag is always set true.
     */
    public Object DKBlobDL_Ctor(DKDatastoreDL ds, DKPidXDODL xdo, String repType, 
        int contentClass, int affType, int size, 
        String timeCreated, String timeModified,
        int pagenum, int part, short x, short y)
	throws DKException, Exception
	{
			DKBlobDL dkBlob = new DKBlobDL( ds );
			xdo.setObjectType("DKBlobDL");
			dkBlob.setPid(xdo);

    				dkBlob.setRepType( repType );
    				dkBlob.setContentClass( contentClass );
    				dkBlob.setAffiliatedType( affType );
    				dkBlob.setAffTocFlag( true );
    				dkBlob.setSize( size );
    				dkBlob.setCreatedTimestamp( timeCreated );
    				dkBlob.setUpdatedTimestamp( timeModified );
    				// An annotation is attached only when at least one of pagenum, part, x or y is
    				// nonzero. For example, pagenum 2 with the others 0 attaches an annotation at
    				// page 2, part 0, position (0, 0); all four zero leaves affiliated data unset.
    				if ((pagenum != 0) || (part != 0) || (x != 0) || (y != 0))
    				{
	    				DKAnnotation daff = new DKAnnotation();
	    				daff.setPart(part);
	    				daff.setPageNumber(pagenum);
	    				daff.setX(x);
	    				daff.setY(y);
    					dkBlob.setAffiliatedData( daff );
    				}				
		return(dkBlob);
	}
    public Object DKFolder_Ctor(short type)
	{
			return (new DKFolder(type));
    }

 	public Object DKParts_Ctor( short itemType  )
	{
		return (new DKParts( itemType ));
	}

    public Object DKDDO_Ctor(dkDatastore ds, DKPid pid, DKDDODef objectDef)
	{
		return new DKDDO(ds, pid, objectDef);
	}
	/**
	 * If addProperty fails, the trace is printed and the DDO is returned without "item-type".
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
	public Object DKDatastoreAccessError_Ctor(String extMsg, int msgid, int rc, int frn)
	{
		String msg;
		// frn 7 and rc 12 give the suffix " [FRN=7,ExtRC=12]". rc is also passed to the error as a
		// string through String.valueOf, and frn as a number.
		msg = DKMessage.getMessage(msgid) + extMsg + " [FRN=" + frn + ",ExtRC=" + rc + "]";
		return new DKDatastoreAccessError(msg, msgid, String.valueOf(rc), frn);
	}
	public Object DKDatastoreAccessError_Ctor2(String extMsg, int msgid, int rc, int frn, int reason_code)
	{
		String msg;
		// The reason code appears only in the message text; the error object gets the same msgid,
		// rc and frn as the four-argument form.
		msg = DKMessage.getMessage(msgid) + extMsg + " [FRN=" + frn + ",ExtRC=" + rc + ",ReasonCode="+ reason_code + "]";
		return new DKDatastoreAccessError(msg, msgid, String.valueOf(rc), frn);
	}

	public Object DKUsageError_Ctor(int msgid, int rc)
	{
		String msg;
		// Unlike the DB2 version, a ": " separator comes before rc.
		msg = DKMessage.getMessage(msgid) + ": " + rc;
		return new DKUsageError(msg, msgid);
	}

	public Object DKUsageError_Ctor2(int msgid, int attr_type, String attr_name, String attr_value)
	{
		String msg;
		
		String attr_name_str = attr_name;
		String attr_value_str = attr_value;
		
		// Nulls become empty strings so the message reads "[AttrName = ]" rather than the
		// "[AttrName = null]" that string concatenation would produce.
		if (attr_name_str == null) attr_name_str = "";
		if (attr_value_str == null) attr_value_str = "";
		
		msg = DKMessage.getMessage(msgid)
		+ " [AttrType = " + attr_type + "]"
		+ "[AttrName = " + attr_name_str + "]"
		+ "[AttrValue = " + attr_value_str + "]";
		
		
		
		return new DKUsageError(msg, msgid);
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
