/*
 * Static helpers for a federated datastore layer that build error texts, run SQL and turn query
 * results into Java values. The message builders look up text for a return code in DKMessageFed or
 * DKMessage and, where given, append DKMessageLS text for an extended code. execSQL runs a
 * statement through the datastore, rolls back on failure and maps a parsed SQL code of 803 or 100
 * to already-exists or not-exists exceptions; listNames, listObjs and updateDB all go through it.
 * retrieveRow and retrieveRows skip the datastore cursor and use its JDBC connection directly,
 * converting each column with getData, whose typing depends on datastore option 58. _getUniqueId
 * and makeSQLName build identifiers from the clock and from names.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

//
// Utility functions.
//

class  PUtilFed   implements DKConstantFed, DKMessageIdFed
{

	/**
	 * execSQL compares these codes with the number getSQLCode parses from an error message: 803
	 * becomes DKAlreadyExistException and 100 becomes DKNotExistException.
	 */
	static final int SQL_DUPLICATE_ROW = 803;
	static final int SQL_NOT_EXIST_ROW = 100;

//
// create fed SP error message
//
static public String makeFedSPError( int rc, int lExtRc )
{
	// The result is the DKMessageFed text for rc, then "; ", then the DKMessageLS text for the
	// extended code.
	StringBuffer sb = new StringBuffer( );
	sb.append( DKMessageFed.getMessage( rc ) );
	sb.append( "; " );
	sb.append( DKMessageLS.getMessage( lExtRc ) );
	return sb.toString( );
}

//
// create common SP error message
//
static public String makeCommonSPError( int rc, int lExtRc )
{
	StringBuffer sb = new StringBuffer( );
	// Uses the same layout as makeFedSPError, but takes the rc text from the common DKMessage
	// table.
	sb.append( DKMessage.getMessage( rc ) );
	sb.append( "; " );
	sb.append( DKMessageLS.getMessage( lExtRc ) );
	return sb.toString( );
}

//
// create common SP error message
//
static public String makeCommonSPError( int rc, int lExtRc, String name )
{
	StringBuffer sb = new StringBuffer( );
	sb.append( DKMessage.getMessage( rc ) );
	// The name goes between the rc text and the extended text, giving "<rc text>: NAME; <ext
	// text>".
	sb.append( ": " );
        sb.append( name );
        sb.append( "; " );
	sb.append( DKMessageLS.getMessage( lExtRc ) );
	return sb.toString( );
}

//
// create SP error message
//
public static String handleSPError( int rc, int lRC, int lReason, int lExtRc, int lExtReason )
{
	StringBuffer sb = new StringBuffer( );
	// The codes are printed raw after the message text, e.g.
	// "[RC=8:Reason=2:ExtRC=0:ExtReason=0]".
	sb.append( DKMessageFed.getMessage( rc ) );
	sb.append( "[RC=" );
	sb.append( lRC ); 
	sb.append( ":Reason=" );
	sb.append( lReason ); 
	sb.append( ":ExtRC=" );
	sb.append( lExtRc ); 
	sb.append( ":ExtReason=" );
	sb.append( lExtReason ); 
	sb.append( "]" );
	return sb.toString( );
}


//
// create error message
//
public static String makeErrorMsg( int rc, String id )
{
	StringBuffer sb = new StringBuffer( );
	// Puts the id inside brackets with no label, unlike the int overload, which writes "id="
	// first.
	sb.append( DKMessageFed.getMessage( rc ) );
	sb.append( "[" );
	sb.append( id );
	sb.append( "]" );
	return sb.toString( );
}

//
// create error message
//
public static String makeErrorMsg( int rc, int iDocId )
{
	StringBuffer sb = new StringBuffer( );
	sb.append( DKMessageFed.getMessage( rc ) );
	sb.append( "[id=" );
	sb.append( iDocId );
	sb.append( "]" );
	return sb.toString( );
}

//
// execute SQL
//
public static dkResultSetCursor execSQL( dkDatastore dm, String sql ) throws DKException, Exception
{
    dkResultSetCursor rs = null;
    int iCode;
    try {
	rs = dm.execute( sql, (short) 4, null );
    } catch( DKException eDKE ) {
	// The rollback runs before the code is parsed, so the failed work is undone whichever
	// exception follows. If the rollback itself throws, that exception propagates instead of the
	// mapped one.
	dm.rollback( );
        iCode = getSQLCode( eDKE.getMessage( ) );
	// For example, a parsed code of 803 gives DKAlreadyExistException with message id 2403, and
	// 100 gives DKNotExistException with 2431. Any other code rethrows the original exception,
	// including 0 when nothing could be parsed.
	if ( iCode == SQL_DUPLICATE_ROW )
        	throw new DKAlreadyExistException( DKMessageFed.getMessage( 2403 ), 2403, iCode );
	else if ( iCode == SQL_NOT_EXIST_ROW )
        	throw new DKNotExistException( DKMessageFed.getMessage( 2431 ), 2431, iCode );
	else
	        throw eDKE;
    } catch( Exception e ) {
        // Any exception that is not a DKException is logged, rolled back through the rollback
        // helper and rethrown as a DKException that carries the original message and its parsed
        // code.
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	rollback( dm );
	throw new DKException( e.getMessage( ), 0,  getSQLCode( e.getMessage( ) ) );
    }
    // This can be null if execute returns null, which is why each caller checks for null.
    return rs;
}


/**
 * Finds the first "SQL" at or after index 30 and reads the four characters after it as an integer.
 * For example, if "SQL" starts at index 40 and the text at indexes 43 to 46 is "0803", the result
 * is 803. Returns 0 for a null message, no match, fewer than four following characters, or text
 * that does not parse as a number.
 */
static int getSQLCode( String szErrorMsg )
{
	int iCode = 0;
	int idx, idx2;
	String szSubCode, szMsg;
	szMsg = szErrorMsg;
	if ( szMsg == null )
		return iCode;
	idx = szMsg.indexOf( "SQL", 30 );
	// idx + 7 is the end index of the four-character code, so a message too short for it yields 0
	// instead of an index error.
	if ( idx == -1 || idx + 7 > szMsg.length( ) )
		return iCode;
	idx2 = idx + 7;
	szSubCode = szMsg.substring( idx + 3, idx2 );
	try {
		// parse the four digits following "SQL"
		iCode = new Integer( szSubCode ).intValue() ;
	} catch ( NumberFormatException e ) {
		return iCode;
	}
	return iCode;
}

//
// call datastore core commit
//
public static void commit( dkDatastore dm ) throws DKException, Exception
{
    dm.commit( );
}

//
// Call datastore core rollback
//
public static void rollback( dkDatastore dm ) throws DKException, Exception
{
    // execSQL's generic failure path also uses this wrapper.
    dm.rollback( );
}

//
// retrieve names
//
public static Vector listNames( dkDatastore dm, String sql ) throws DKException, Exception
{
    Vector v = new Vector( );
    DKDDOBase ddo;
    	dkResultSetCursor dsc = execSQL( dm, sql );
        // Fetches until the cursor reports it is invalid and keeps column 1 of each non-null row,
        // cast to String. A column value that is not a String throws ClassCastException.
        if( dsc != null ) {
	    while( dsc.isValid( ) ) {
		ddo = dsc.fetchNext( );
		if( ddo != null )
			v.addElement( (String)ddo.getData( (short) 1 ) );
	    }
            dsc.destroy( );
        } 

	return v;
}
//
// execute an update statement
//
public static void updateDB( dkDatastore dm, String sql ) throws DKException, Exception
{
    try {
	// If the statement returns a cursor, it is destroyed at once because no rows are read.
	dkResultSetCursor dsc = execSQL( dm, sql );
        if( dsc != null )
            dsc.destroy( );
    } catch( DKException eDKE ) {
	// Exceptions of type DKException pass through unchanged; anything else is logged and turned
	// into a DKDatastoreAccessError.
	throw eDKE;  
    } catch( Exception e ) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	throw new DKDatastoreAccessError( e.toString( ) );
    }
}


//
// retrieve row
//
public static Object [] retrieveRow( dkDatastore dm, String sql ) throws DKException, Exception
{
    Statement stmt = null;
    ResultSet rs;
    ResultSetMetaData rsmd;
    Connection conn;
    Object data[] = null;
    Object value;
    int ct, columns;
    int iColumnType;

    // Uses the datastore's native handle as a JDBC Connection, so the handle must be a
    // java.sql.Connection or the cast fails.
    conn = (Connection) dm.connection( ).handle( );
    try {
        stmt = conn.createStatement( );
        rs = stmt.executeQuery( sql );
        rsmd = rs.getMetaData( );
        columns = rsmd.getColumnCount( );
        // The array is sized from the metadata before any row is read, so a query with no rows
        // returns an array of nulls rather than null.
        data = new Object[ columns ];
        // Every row writes into the same array, so after the loop it holds the values of the last
        // row.
        while( rs.next( ) ) {
            for( ct = 0; ct < columns; ct++ ) {
                iColumnType = rsmd.getColumnType( ct + 1 );
                // ct is zero-based; getColumnType here and getData both add 1 because JDBC columns
                // start at 1.
                data[ ct ] = getData( dm, rs, iColumnType, ct );
            }
        }
        stmt.close( );
        // stmt is set to null after a successful close, so the finally block closes it only when
        // an exception skipped this point.
        stmt = null;
        rs.close( );
        value = null;
    } catch ( Exception e ) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        // Every failure, including a DKException from getData, is logged and reported as a
        // DKDatastoreAccessError carrying the original exception's text.
        throw new DKDatastoreAccessError( e.toString( ) );
    } finally {
        if ( stmt != null )
            try { stmt.close( ); } catch ( SQLException eClose ) { }
    }

    return data;
}

//
// retrieve rows
//
public static Vector retrieveRows( dkDatastore dm, String sql ) throws DKException, Exception
{
    Statement stmt = null;
    ResultSet rs;
    ResultSetMetaData rsmd;
    Vector v = new Vector( );
    Object data[] = null;
    Object tobj[] = null;
    Object value;
    Connection conn;
    int ct, columns;
    int iColumnType;

    // Uses the same connection handling, cleanup and error wrapping as retrieveRow.
    conn = (Connection) dm.connection( ).handle( );
    try {
        stmt = conn.createStatement( );
        rs = stmt.executeQuery( sql );
        rsmd = rs.getMetaData( );
        columns = rsmd.getColumnCount( );
        data = new Object[ columns ];
        while( rs.next( ) ) {
            // A new array for each row keeps earlier Vector entries from being overwritten. An
            // empty result gives an empty Vector.
            tobj = new Object[ columns ];
            for( ct = 0; ct < columns; ct++ ) {
                iColumnType = rsmd.getColumnType( ct + 1 );
                tobj[ ct ] = getData( dm, rs, iColumnType, ct );
            }
            v.addElement( tobj );
        }
        stmt.close( );
        stmt = null;
        rs.close( );
        value = null;
    } catch ( Exception e ) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        throw new DKDatastoreAccessError( e.toString( ) );
    } finally {
        if ( stmt != null )
            try { stmt.close( ); } catch ( SQLException eClose ) { }
    }
    return v;
}

//
// retrieve objects
//
public static Vector listObjs( dkDatastore dm, String sql ) throws DKException, Exception
{
    Vector v = new Vector( );
    DKDDOBase ddo;
    	dkResultSetCursor dsc = execSQL( dm, sql );
        // Works like listNames, but keeps column 1 as whatever object the DDO holds, with no cast.
        if( dsc != null ) {
	    while( dsc.isValid( ) ) {
		ddo = dsc.fetchNext( );
		if( ddo != null )
			v.addElement( ddo.getData( (short) 1 ) );
	    }
            dsc.destroy( );
        } 

	return v;
}



static public String _getUniqueId( String szType )
{
	// get current date/time
	 Date today=new Date(); 
	 long currentTime = today.getTime();
	 Timestamp tm = new Timestamp(currentTime);
         int idx, nLenNano, nZeroLen;
	 String cs = null, s;
         String s1, s2, s3, s4, s5; 
         String szZeros = "0000000000"; 
        
         int nLen4NanoSeconds = 6;      
	 // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff. The steps below cut at each '-', '
	 // ', ':' and '.' and join the pieces, so s becomes the fourteen digits yyyymmddhhmmss.
	 cs = tm.toString( );
         idx = cs.indexOf( "-" );
         s1 = cs.substring( 0, idx );
         s = cs.substring( idx+1 );
         //
         idx = s.indexOf( "-" );
         s2 = s1 + s.substring( 0, idx );
         s = s.substring( idx+1 );
         //
         idx = s.indexOf( " " );
         s3 = s2 + s.substring( 0, idx );
         s = s.substring( idx+1 );
         //
         idx = s.indexOf( ":" );
         s4 = s3 + s.substring( 0, idx );
         s = s.substring( idx+1 );
         //
         idx = s.indexOf( ":" );
         s5 = s4 + s.substring( 0, idx );
         s = s.substring( idx+1 );
         //
         idx = s.indexOf( "." );
         s = s5 + s.substring( 0, idx );
         //
         nLenNano = tm.getNanos( );
         // Adding 1000000000 and dropping the leading 1 zero-pads the nanos to nine digits. For
         // example, 5000 gives "1000005000", then "000005000", which is cut below to "000005".
         // Because the Timestamp is built from milliseconds, the last three of the six digits are
         // always 0.
         szType = Integer.toString( nLenNano + 1000000000 ).substring( 1 );
         idx = szType.length( );
         if ( idx > nLen4NanoSeconds ) {
            szType = szType.substring( 0, nLen4NanoSeconds );
         }
         if ( idx < nLen4NanoSeconds ) {
            nZeroLen = nLen4NanoSeconds - idx;
            //
            szZeros = szZeros.substring(0, nZeroLen );
            szType =  szZeros + szType;
         }
	// The result is 20 digits: fourteen for the date and time, then six fractional-second digits.
	return ( s + szType );
}


public static String makeSQLName( String szName )
{
	// Replaces every space and single quote with an underscore, so "my name's" becomes
	// "my_name_s". A null name throws NullPointerException.
	char[] chars = szName.toCharArray( );
	for ( int i=0; i < chars.length; i++ ) {
   		if (chars[i] == ' ')
			    chars[i] = '_';
   		else if (chars[i] == '\'')
			   chars[i] = '_';
	}
	// convert back to a String
	String s = new String( chars );
	return s;
}

//
// get the entity ID
//
public static int getParmEntityId( dkDatastore dm, String parm, String szSchema  ) throws DKException, Exception
{
	// Looks up, in the given schema, the federated entity id whose name NLS id matches an NLS word
	// of type 1 with the given name.
	StringBuffer szSQL = new StringBuffer( 240 );
	szSQL.append( "select fentityid from " );
	szSQL.append( szSchema );
	szSQL.append( ".fafedentity where namenlsid in (select nlsid from " );
	szSQL.append( szSchema );
	szSQL.append( ".fanlsword where type = " );
	szSQL.append( 1 );
        szSQL.append( " and name = '" );
	// double embedded quotes so the name stays a literal
	szSQL.append( parm == null ? null : parm.replace( "'", "''" ) );
	szSQL.append( "')" );
    	// This calls dm.execute directly rather than execSQL, so failures here are neither rolled
    	// back nor mapped.
    	dkResultSetCursor dsc = dm.execute( szSQL.toString(), (short) 4, null );
	int id = 0;
        if( dsc != null ) {
		// assumes first column is the ID
		DKDDOBase ddo = dsc.fetchNext( );
		if( ddo != null ) 
                    id = ((Integer)ddo.getData((short) 1)).intValue();
	    dsc.destroy( );    
        }
	return id;
}

/**
 * Converts column idx (zero-based) of the current row to a Java object, chosen by JDBC type and by
 * the integer value of datastore option 58. With 0, every case reads a String. With 1, DATE, TIME,
 * TIMESTAMP, DOUBLE/FLOAT, INTEGER and SMALLINT come back as typed objects, and other types stay
 * String.
 */
public static Object getData( dkDatastore dm, ResultSet rs, int iColumnType, int idx )throws DKException, Exception, SQLException
{
    Object data = null;
    int mt;
    // The option value must be an Integer. It is read again on every call, so once for each column
    // converted.
    mt = ( ( Integer )dm.getOption( 58 ) ).intValue();
    switch( iColumnType ) {
        case Types.BIGINT:       // -5
            data = rs.getString( idx + 1 );
	    break;
        case Types.BINARY:       // -2
            data = rs.getString( idx + 1 );
            break;
        case Types.BIT:        // -7 
             data = rs.getString( idx + 1 );
             break;
        case Types.CHAR:          // 1
            data = rs.getString( idx + 1 );
            break; 
        case Types.DATE:                // 91
            // Any option value other than 0 or 1 leaves data null, here and in the other
            // two-branch cases.
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = rs.getDate( idx + 1 );
            break;
        case Types.DECIMAL:
        case Types.NUMERIC:           //3
            data = rs.getString( idx + 1 );
            break; 
        case Types.DOUBLE:       //8
        case Types.FLOAT:       //6
            // JDBC's getDouble, getInt and getShort return 0 for SQL NULL, so with option 1 a null
            // column becomes 0.0 or 0 rather than null.
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = new Double( rs.getDouble( idx + 1 ) );
				break; 
        case Types.INTEGER:          //4
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = new Integer( rs.getInt( idx + 1 ) );
			break;
        case Types.LONGVARBINARY:    // -4
            data = rs.getString( idx + 1 );
            break;
        case Types.LONGVARCHAR:  // -1
            // Only option 0 reads this type; with option 1 a LONGVARCHAR column comes back null.
            if( mt == 0 )
                data = rs.getString( idx + 1 );
			break;
        case Types.REAL:       //7 (FLOAT)
            data = rs.getString( idx + 1 );
			break;
        case Types.SMALLINT:        //5
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = new Short( rs.getShort( idx + 1 ) );
            break; 
        case Types.TIME:            //92
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = rs.getTime( idx + 1 );
            break;
        case Types.TIMESTAMP:       //93
            if( mt == 0 )
                data = rs.getString( idx + 1 );
            else if( mt == 1 )
                data = rs.getTimestamp( idx + 1 );
            break; 
        case Types.TINYINT:    // -6
            data = rs.getString( idx + 1 );
			break;
        case Types.VARBINARY:       // -3
            data = rs.getString( idx + 1 );
            break;
        case Types.VARCHAR:        // 12
            data = rs.getString( idx + 1 );
            break; 
        default:   // treat all other types as string
            data = rs.getString( idx + 1 );
        break;
    }          
    return data;
}

}
