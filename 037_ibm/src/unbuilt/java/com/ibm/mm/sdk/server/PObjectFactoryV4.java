package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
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
 * Creates instances of Content Manager objects.
 */
public class PObjectFactoryV4 implements DKConstantV4, DKMessageId
{
 
// Primitive types wrapper class construction
public Object Boolean_Ctor( boolean val)
{
   return (new Boolean( val));
}


public Object Byte_Ctor( byte val)
{
   return (new Byte( val));
}


public Object Character_Ctor( char val)
{
   return (new Character( val));
}


public Object Double_Ctor( double val)
{
   return (new Double( val));
}


public Object Float_Ctor( float val)
{
   return (new Float( val));
}


public Object Integer_Ctor( int val)
{
   return (new Integer( val));
}


public Object Long_Ctor( long val)
{
   return (new Long( val));
}


public Object Short_Ctor( short val)
{
   return (new Short( val));
}


/**
 * Creates a DKPid
 *
 * @param pszDatastoreType the datastore type
 * @param pszDatastoreId the datastore name
 * @param pszId the id
 * @param pszType the object type
 * @return the new object initialized
 */
public Object DKPid_Ctor( String pszDatastoreType,
                          String pszDatastoreId,
                          String pszId,
                          String pszType)
{
   return (new DKPid( pszDatastoreType, pszDatastoreId, pszId, pszType));
}


/**
 * Creates a DKPidXDOV4
 *
 * @param pszDatastoreType the datastore type
 * @param pszDatastoreId the datastore name
 * @param pszId the id
 * @param partId the part id
 * @return the new object initialized
 */
public Object DKPidXDOV4_Ctor( String pszDatastoreType,
                               String pszDatastoreId,
                               String pszId,
                               int partId)
{
   // The id goes to setId and the part number is an int, as in the DL factory.
   DKPidXDOV4 xPID = new DKPidXDOV4();
   xPID.setDatastoreType ( pszDatastoreType );
   xPID.setDatastoreName ( pszDatastoreId );
   xPID.setId            ( pszId );
   xPID.setPartId        ( partId );

   return ( xPID );
}


/**
 * Creates a DKBlobV4. An annotation is attached when any of the
 * page, part or position values is non-zero.
 *
 * @param dstore the datastore
 * @param xidod the DKPidXDOV4
 * @param repType the representation type
 * @param contentClass the content class
 * @param affiliatedType the affiliated type
 * @param size the size in bytes
 * @param created the create timestamp
 * @param updated the update timestamp
 * @param pgNum the annotation page number
 * @param partNum the annotation part number
 * @param xpos the annotation x position
 * @param ypos the annotation y position
 * @return the new object initialized
 */
public Object DKBlobV4_Ctor( DKDatastoreV4 dstore,
                             DKPidXDOV4 xidod,
                             String  repType,
                             int     contentClass,
                             int     affiliatedType,
                             int     size,
                             String  created,
                             String  updated,
                             int     pgNum,
                             int     partNum,
                             short   xpos,
                             short   ypos)
    throws DKException, Exception
{
   DKBlobV4 xLobObj = new DKBlobV4( dstore );
   // This overwrites the object type on the caller's own pid before it is attached, so a reused
   // pid keeps the type of the last call.
   xidod.setObjectType  ( "DKBlobV4" );
   xLobObj.setPid       ( xidod );
   xLobObj.setRepType   ( repType );
   xLobObj.setContentClass( contentClass );
   xLobObj.setAffiliatedType( affiliatedType );
   // The affiliated TOC flag is always set, whatever affiliatedType holds.
   xLobObj.setAffTocFlag ( true );
   xLobObj.setSize       ( size );
   xLobObj.setCreatedTimestamp( created  );
   xLobObj.setUpdatedTimestamp( updated );

   // When all four values are zero, no annotation is attached. A real annotation at page 0, part
   // 0, position (0,0) is dropped.
   if ( pgNum != 0 ||
        partNum != 0 ||
        xpos != 0 ||
        ypos != 0 )
   {
      DKAnnotation xAnnot = new DKAnnotation();
      xAnnot.setPart( partNum );
      xAnnot.setPageNumber( pgNum );
      xAnnot.setX( xpos );
      xAnnot.setY( ypos );
      xLobObj.setAffiliatedData( xAnnot );
   }
   return ( xLobObj );
}


/**
 * Creates a DKFolder
 *
 * @param icomp the component code
 * @return the new object initialized
 */
public Object DKFolder_Ctor( short icomp )
{
   return (new DKFolder( icomp ));

}


/**
 * Creates a DKParts
 *
 * @param icomp the component code
 * @return the new object initialized
 */
public Object DKParts_Ctor( short icomp )
{
   return (new DKParts( icomp ));
}


/**
 * Creates a DKDDO
 *
 * @param dstore the datastore
 * @param pid the PID
 * @param ddo the DDO definition
 * @return the new DKDDO initialized
 */
public Object DKDDO_Ctor( dkDatastore dstore,
                          DKPid pid,
                          DKDDODef ddo)

{
   return (new DKDDO( dstore, pid, ddo ));
}


/**
 * Creates a DKDDO
 *
 * @param dstore the datastore
 * @param pid the PID
 * @param itemType the value of the item-type property
 * @return the new DKDDO initialized
 */
public Object DKDDO_Ctor2( dkDatastore dstore,
                           DKPid pid,
                           short itemType )

                           throws DKException
{
   DKDDOBase ddo = new DKDDO( dstore, pid );
   try
   {
      ddo.addProperty( "item-type", new Short( itemType ));
   }
   catch (DKException ex)
   {
      // Unlike the DJ and DL factories, a failure here throws a usage error with message 394
      // instead of returning a DDO without item-type. The original exception survives only as
      // text.
      String sPrefix = "VI400: " + DKMessage.getMessage(394);
      // getClass().getName() is the runtime class, so a subclass reports its own name. For
      // example: "VI400: " + message 394 + "com.ibm.mm.sdk.server.PObjectFactoryV4() [" + cause
      // text + "]".
      String sMsg =
         new StringBuffer().append(sPrefix)
                           .append(getClass().getName())
                           .append("() [")
                           .append(ex.getMessage())
                           .append("]")
                           .toString();
      throw new DKUsageError( sMsg, 394 );
   }
   return ( ddo );
}


/**
 * Creates a DKDatastoreAccessError
 *
 * @param detail a detail message on error
 * @param rc the message id
 * @param extRC the extended return code
 * @param frn the FRN associated with error
 * @return the new initialized datastoreAccessError Exception
 */
public Object DKDatastoreAccessError_Ctor( String detail,
                                           int rc,
                                           int extRC,
                                           int frn)
{
   // This is the DL layout with "VI400: " in front. For example, detail "D", frn 3 and extRC 12
   // give "VI400: " + message + "D [FRN=3,ExtRC=12]".
   String sErrText =
      new StringBuffer().append("VI400: ")
                        .append(DKMessage.getMessage(rc))
                        .append(detail)
                        .append(" [FRN=")
                        .append(frn)
                        .append(",ExtRC=")
                        .append(extRC)
                        .append("]")
                        .toString();
   return (new DKDatastoreAccessError( sErrText, rc, String.valueOf( extRC ), frn ));
}


/**
 * Creates a DKUsageError
 *
 * @param rc the message id
 * @param val appended to the message text
 * @return the new initialized usageError Exception
 */
public Object DKUsageError_Ctor( int rc,
                                 int val)
{
   // For example, val 4 gives "VI400: " + message for rc + ": 4".
   String sErrText =
      new StringBuffer().append("VI400: ")
                        .append(DKMessage.getMessage(rc))
                        .append(": ")
                        .append(val)
                        .toString();
   return (new DKUsageError( sErrText, rc ));
}


/**
 * Creates a DKDate
 *
 * @param year the year
 * @param month the month
 * @param day the day
 * @return the new initialized date Object
 */
public Object DKDate_Ctor( int year,
                           int month,
                           int day)
{
   return (new DKDate( year, month, day));
}


/**
 * Creates a DKTime
 *
 * @param hour the hour
 * @param minute the minute
 * @param second the second
 * @return the new initialized time Object
 */
public Object DKTime_Ctor( int hour,
                           int minute,
                           int second)
{
   return (new DKTime( hour, minute, second));
}


/**
 * Creates a DKTimestamp
 *
 * @param year the year
 * @param month the month
 * @param day the day
 * @param hour the hour
 * @param minute the minute
 * @param second the second
 * @param nano the nanosecond
 * @return the new initialized timestamp Object
 */
public Object DKTimestamp_Ctor( int year,
                                int month,
                                int day,
                                int hour,
                                int minute,
                                int second,
                                int nano)
{
   return (new DKTimestamp( year, month, day, hour, minute, second, nano));
}


/**
 * Creates a DKTimestamp
 *
 * @param timestamp text form of the timestamp
 * @return the new initialized timestamp Object
 */
public Object DKTimestamp_Ctor( String timestamp)
{
   return (DKTimestamp.valueOf( timestamp));
}


} // PObjectFactoryV4
