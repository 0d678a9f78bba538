/*
 * Builds library objects from plain values for callers, returning each as Object: boxed
 * primitives, persistent ids, large objects tied to a datastore, data objects, exceptions with
 * composed message text, and date and time values. The class keeps no state, so one instance can
 * serve any number of calls in any order. The large-object builders take an id such as one made by
 * DKPidXDODJ_Ctor, stamp its object type and attach it to the new object. The error builders look
 * up the text for a return code through DKMessage and append the caller's details.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDJ;
import com.ibm.mm.sdk.common.DKClobDJ;
import com.ibm.mm.sdk.common.DKConstantDJ;
import com.ibm.mm.sdk.common.DKDBClobDJ;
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
import com.ibm.mm.sdk.common.DKPidXDODJ;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

/*-**************************************************************** 
 *                                                                 
 * Creates instances of objects.                                   
 *                                                                 
 *****************************************************************-*/
public class PObjectFactoryDJ implements DKConstantDJ
{
 
// Primitive types wrapper class construction

public Object Boolean_Ctor( boolean val)
{
   // Each wrapper builder boxes the value with its constructor, so every call yields a new wrapper
   // object.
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


public Object DKPid_Ctor( String pszDatastoreType,
                          String pszDatastoreId,
                          String pszId,
                          String pszType )
{
   // The four strings go to the DKPid constructor in order; here pszType is the object type,
   // unlike DKPidXDODJ_Ctor, where the same parameter becomes the table.
   return ( new DKPid( pszDatastoreType, pszDatastoreId, pszId, pszType));
}


public Object DKPidXDODJ_Ctor( String pszDatastoreType,
                               String pszDatastoreId,
                               String pszId,
                               String pszType,
                               String pszColumn )
{
   DKPidXDODJ xPID = new DKPidXDODJ();
   xPID.setDatastoreType ( pszDatastoreType );
   xPID.setDatastoreName ( pszDatastoreId );
   xPID.setPrimaryId     ( pszId );
   // pszType is stored as the table name and pszColumn as the column, so this id carries a table
   // and a column beside the primary id.
   xPID.setTable         ( pszType );
   xPID.setColumn        ( pszColumn );

   return ( xPID );
}


public Object DKBlobDJ_Ctor( DKDatastoreDJ xDataStore,
                             DKPidXDODJ     xDoid,
                             byte[]         pbContent )
    throws DKException, Exception
{
   DKBlobDJ xLobObj = new DKBlobDJ( xDataStore, pbContent );

   // The type label is written into the caller's own id object before it is attached, so one id
   // passed to several builders ends up with the label set by the last of them.
   xDoid.setObjectType( "DKBlobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}  


public Object DKBlobDJ_Ctor2( DKDatastoreDJ xDataStore,
                              DKPidXDODJ     xDoid,
                              int lSize)
    throws DKException, Exception
{
   // This variant builds the LOB from the datastore alone, with no content bytes, then labels and
   // attaches the id as above.
   DKBlobDJ xLobObj = new DKBlobDJ( xDataStore );

   xDoid.setObjectType( "DKBlobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}

   
public Object DKClobDJ_Ctor( DKDatastoreDJ xDataStore,
                             DKPidXDODJ     xDoid,
                             byte[]         pbContent )
   throws DKException, Exception
{
   DKClobDJ xLobObj = new DKClobDJ( xDataStore, pbContent );

   xDoid.setObjectType( "DKClobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}  


public Object DKClobDJ_Ctor2( DKDatastoreDJ xDataStore,
                              DKPidXDODJ     xDoid,
                              int            lSize)
   throws DKException, Exception
{
   DKClobDJ xLobObj = new DKClobDJ( xDataStore );

   xDoid.setObjectType( "DKClobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}


public Object DKDBClobDJ_Ctor( DKDatastoreDJ xDataStore,
                               DKPidXDODJ     xDoid,
                               byte[]         pbContent )
   throws DKException, Exception
{
   DKDBClobDJ xLobObj = new DKDBClobDJ( xDataStore, pbContent );

   // The three LOB kinds follow the same steps; they differ only in the class created and the
   // matching label written into the id.
   xDoid.setObjectType( "DKDBClobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}  


public Object DKDBClobDJ_Ctor2( DKDatastoreDJ xDataStore,
                                DKPidXDODJ     xDoid,
                                int            lSize)
   throws DKException, Exception
{
   DKDBClobDJ xLobObj = new DKDBClobDJ( xDataStore );

   xDoid.setObjectType( "DKDBClobDJ" );
   xLobObj.setPid( xDoid );

   return ( xLobObj );
}


public Object DKDDO_Ctor( dkDatastore xDataStore,
                          DKPid       xPid, 
                          DKDDODef    xClassDef )
{
   return ( new DKDDO( xDataStore, xPid, xClassDef ));
}


public Object DKDDO_Ctor2( dkDatastore xDataStore,
                           DKPid       xPid,
                           short       sItemType )
{
   DKDDOBase xDDO = new DKDDO( xDataStore, xPid );

   try
   {
      // The item type is boxed as a Short and stored under the property name item-type.
      xDDO.addProperty( "item-type", new Short( sItemType ));
   }
   catch ( DKException e )
   {
      // A failure to add the property is only printed; the DDO is still returned, without
      // item-type, and the caller gets no exception.
      e.printStackTrace();
   }

   return ( xDDO );
}



public Object DKDatastoreAccessError_Ctor( String pszText,
                                           int    rc,
                                           String pszPrefix,
                                           String sSqlState,
                                           int    rcSQL)
{
   // The parts are joined with no separators: the message for rc, then pszPrefix, then pszText,
   // then the SQL codes in brackets; for example, rcSQL -1 and sSqlState S1 end the text with "
   // [SQLCODE=-1,SQLSTATE=S1]".
   String sStrText =
      new StringBuffer().append(DKMessage.getMessage(rc))
                        .append(pszPrefix)
                        .append(pszText)
                        .append(" [SQLCODE=")
                        .append(rcSQL)
                        .append(",SQLSTATE=")
                        .append(sSqlState)
                        .append("]")
                        .toString();

   // rc, the SQL state and the SQL code are also handed to the exception as separate values,
   // beside the text.
   return (new DKDatastoreAccessError( sStrText, rc, sSqlState, rcSQL));
}


public Object DKDataObjectNotFound_Ctor( int    rc,
                                         String pszText)
{
   // The detail follows the rc message directly with no space, so any separator has to come from
   // pszText.
   String sStrText =
      new StringBuffer().append(DKMessage.getMessage(rc))
                        .append(pszText)
                        .toString();
   return ( new DKDataObjectNotFound( sStrText, rc ));
}


public Object DKDataObjectNotUnique_Ctor( int    rc,
                                          String pszText)
{
   String sStrText =
      new StringBuffer().append(DKMessage.getMessage(rc))
                        .append(pszText)
                        .toString();
   return ( new DKDataObjectNotUnique( sStrText, rc ));
}


public Object DKUsageError_Ctor( int rc,
                                 int val)
{
   // val is appended as decimal digits right after the message; with val 7, the text ends in 7.
   String sStrText =  
      new StringBuffer().append(DKMessage.getMessage(rc))
                        .append(val)
                        .toString();
   return ( new DKUsageError( sStrText, rc ));
}


public Object DKDate_Ctor( int iYear,
                           int iMonth,
                           int iDay)
{
   return ( new DKDate( iYear, iMonth, iDay ));
}

   
public Object DKTime_Ctor( int iHour,
                           int iMinute,
                           int iSecond)
{
   return ( new DKTime( iHour, iMinute, iSecond ));
}

   
public Object DKTimestamp_Ctor( int iYear,
                                int iMonth,
                                int iDay,
                                int iHour,
                                int iMinute,
                                int iSecond,
                                int iNanoseconds)
{
   return ( new DKTimestamp( iYear, iMonth, iDay,
                             iHour, iMinute, iSecond, iNanoseconds ));
}

   
public Object DKTimestamp_Ctor( String timestamp)
{
   // Parsing, the accepted text format and any error on bad input all come from
   // DKTimestamp.valueOf.
   return DKTimestamp.valueOf( timestamp);
}


} // PObjectFactoryDJ
