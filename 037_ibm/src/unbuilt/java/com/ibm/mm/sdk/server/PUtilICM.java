/*
 * Static helpers that format error strings from interface and method names, return codes and ids,
 * taking the message text from DKMessageICM in some overloads. They keep no state between calls,
 * so any order of calls works.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

class PUtilICM implements DKConstantICM, DKMessageIdICM
{
static private dkLog logger = DKLogAccessor.getInstance(PUtilICM.class.getName());

  private static final short LIST_ALL = 1;
  private static final short RETRIEVE_BY_NAME = 2;
  private static final short RETRIEVE_BY_ID = 3;
  private static final short LIST_NAMES = 4;  
  private static final short RETRIEVE_ID_BY_NAME = 5;
  private static final short RETRIEVE_NAME_BY_ID = 6;  
  private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 7;
  private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 8;  
  
//
// create SP error message
//
public static String handleSPError( long rc, String szInterface, String szMethod )
{
	StringBuffer sb = new StringBuffer( 1024 );
	String s2 = "";

	sb.append( szInterface );
	sb.append( ": " );
	sb.append( szMethod );
	sb.append( " [RC=" );
	sb.append( rc );
	sb.append( "]" );
	return sb.toString( );
}

//
// create SP error message
//
public static String handleSPError( long rc, long lExtRC, String szInterface, String szMethod, short idAttr )
{
	// Uses the same layout and adds the extended code and attribute id, e.g. "I: m
	// [RC=7:lExtRC=2:ID=3]".
	StringBuffer sb = new StringBuffer( 1024 );
	String s2 = "";

	sb.append( szInterface );
	sb.append( ": " );
	sb.append( szMethod );
	sb.append( " [RC=" );
	sb.append( rc );
	sb.append( ":lExtRC=" );
	sb.append( lExtRC );
	sb.append( ":ID=" );
	sb.append( idAttr );
	sb.append( "]" );
	return sb.toString( );
}

//
// create SP error message
//
public static String handleSPError( int rc, int lRC, int lReason, int lExtRc, int lExtReason )
{
	StringBuffer sb = new StringBuffer( );
	// Matches PUtilFed.handleSPError, but takes the text for rc from DKMessageICM.
	sb.append( DKMessageICM.getMessage( rc ) );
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
public static String makeErrorMsg( int rc, String sid )
{
	StringBuffer sb = new StringBuffer( );
	// Labels the value "Name=", whereas the int overload labels it "id=".
	sb.append( DKMessageICM.getMessage( rc ) );
	sb.append( "[Name=" );
	sb.append( sid );
	sb.append( "]" );
	return sb.toString( );
}

//
// create error message
//
public static String makeErrorMsg( int rc, int iDocId )
{
	StringBuffer sb = new StringBuffer( );
	sb.append( DKMessageICM.getMessage( rc ) );
	sb.append( "[id=" );
	sb.append( iDocId );
	sb.append( "]" );
	return sb.toString( );
}

}
