/*
 * Builds the objects that server code returns or throws for a V4 datastore, with the same shape as
 * the DL factory: each method turns plain values into one object returned as Object, and the class
 * keeps no state. Messages built here start with the prefix "VI400: ". The DDO builder that takes
 * an item type fails differently from the other factories: it turns a DKException into a thrown
 * DKUsageError instead of printing it.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * This implements the object factory class for V4 objects.
 *  
 */
public class PObjectFactoryV4 implements DKConstantV4, DKMessageId
{       
	public PObjectFactoryV4()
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
    public Object DKPidXDOV4_Ctor(String banner, String datastoreName, String id, int part)
	{
		DKPidXDOV4 xdo = new DKPidXDOV4();
		xdo.setDatastoreType(banner);
		xdo.setDatastoreName(datastoreName);
		xdo.setId(id);
		xdo.setPartId(part);

		return(xdo);
    }
    /**
     * The xdo is tagged "DKBlobV4" in place and set as the pid. The metadata arguments are then
     * copied and the TOC flag is set true.
     */
    public Object DKBlobV4_Ctor(DKDatastoreV4 ds, DKPidXDOV4 xdo, String repType, 
        int contentClass, int affType, int size, 
        String timeCreated, String timeModified,
        int pagenum, int part, short x, short y)
	throws DKException, Exception
	{
			DKBlobV4 dkBlob = new DKBlobV4( ds );
			xdo.setObjectType("DKBlobV4");
			dkBlob.setPid(xdo);

    		dkBlob.setRepType( repType );
    		dkBlob.setContentClass( contentClass );
    		dkBlob.setAffiliatedType( affType );
    		dkBlob.setAffTocFlag( true );
    		dkBlob.setSize( size );
    		dkBlob.setCreatedTimestamp( timeCreated );
    		dkBlob.setUpdatedTimestamp( timeModified );
    		// Affiliated data is set only if pagenum, part, x or y is nonzero; when all four are
    		// zero there is no annotation.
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

 	public Object DKParts_Ctor( short itemType )
	{
		return (new DKParts( itemType ));
	}

	public Object DKDDO_Ctor(dkDatastore ds, DKPid pid, DKDDODef objectDef)
	{
		return new DKDDO(ds, pid, objectDef);
	}
	public Object DKDDO_Ctor2(dkDatastore ds, DKPid pid, short type) throws DKException
	{
		DKDDO ddo = new DKDDO(ds, pid);
		try {
			ddo.addProperty("item-type", new Short(type));
		} catch (DKException e) {
			// The failure is rethrown as a DKUsageError with message number 394. Its text is the
			// prefix, the catalog text, this class name followed by "() [", the original message
			// and a closing "]".
			String text = "VI400: " + DKMessage.getMessage(394); 
			text += this.getClass().getName() + "() [";
			text += e.getMessage();
			text += "]";
			throw new DKUsageError( text, 394 ); 
		}
		return ddo;
	}
	public Object DKDatastoreAccessError_Ctor(String extMsg, int msgid, int rc, int frn)
	{
		String msg;
		// With frn 7 and rc 12 the text ends with " [FRN=7,ExtRC=12]". rc is also passed to the
		// error as a string.
		msg = "VI400: " + DKMessage.getMessage(msgid) + extMsg + " [FRN=" + frn + ",ExtRC=" + rc + "]";
		return new DKDatastoreAccessError(msg, msgid, String.valueOf(rc), frn);
	}

	public Object DKUsageError_Ctor(int msgid, int rc)
	{
		String msg;
		// Same as the DL form but prefixed, so rc 3 gives "VI400: ", then the catalog text, then
		// ": 3".
		msg = "VI400: " + DKMessage.getMessage(msgid) + ": " + rc;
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
		// Parsing buff, and any failure to parse it, is left to DKTimestamp.valueOf.
		return DKTimestamp.valueOf(buff);
	}
}
