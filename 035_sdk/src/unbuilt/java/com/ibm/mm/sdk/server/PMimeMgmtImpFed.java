package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PMimeMgmtFed;

import java.util.Vector;

/**
 * The PMimeMgmtImpFed class implements the PMimeMgmtFed interface. It maintains
 * the FAMIME2APP and FACC2MIME tables.
 */

public class PMimeMgmtImpFed implements PMimeMgmtFed, DKConstantFed, DKMessageIdFed
{
	private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V8.1 \n(program number 5724-B43)\n(C) Copyright IBM Corp. 1998, 2002\nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
	
	/**
	 * Error code that a DKException from execSQL carries when an INSERT collides with an existing
	 * key; the add methods turn it into DKAlreadyExistException.
	 */
	static final int SQL_DUPLICATE_ROW = 803;
	static final int SQL_NOT_EXIST_ROW = 100;

	/**
	 * The PMimeMgmtImpFed constructor accepts an existing connection.
	 *
	 * @param ds com.ibm.mm.sdk.dkDatastore object that indicates the connection.
	 */
  public
  PMimeMgmtImpFed(dkDatastore ds) throws Exception
  {
    // Get JDBC datastore

    _dsJDBC = (dkDatastore)ds.connection().handle();

    // Save talker

    _ds = (DKDatastoreFed)ds;
  }

  public String
  getName() throws Exception
  {
    return _extName ;
  }

  /**
   * Set the name of the current extension.
   *
   * @param name is the name of the extension.
   * @exception Exception
   */
  public void
  setName( String name ) throws Exception
  {
    _extName = name ;
  }

  /**
   * Doubles single quotes so a value can be placed inside a quoted SQL literal.
   */
  private static String
  escapeQuotes( String value )
  {
    // Example: O'Brien becomes O''Brien. A null stays null, and StringBuffer then writes it as the
    // text null inside the quotes, not as SQL NULL.
    return value == null ? null : value.replace( "'", "''" );
  }


  /**
   * Retrieve all Mime2App records from the FAMIME2APP table.
   *
   * @return A Vector of DKMime2AppFed objects, one per record in the
   *         FAMIME2APP table. Empty if no records exist in the table.
   */
  public java.util.Vector
  retrieveMime2Apps() throws DKUsageError, DKException, Exception
  {
    java.util.Vector  apps = new java.util.Vector();

    StringBuffer    sql_query = null;
    
    sql_query = new StringBuffer();
    sql_query.append("SELECT MimeType, AppName, FileExt, CmdOpts, Control FROM  FAMIME2APP ORDER BY MimeType");

    try
    {
    	dkResultSetCursor rsc = PUtilFed.execSQL( _dsJDBC, sql_query.toString() );
				    
			// getData indexes are 1-based here, in SELECT order: 1 MimeType, 2 AppName, 3 FileExt,
			// 4 CmdOpts, 5 Control.
			if(rsc != null) {			
				while(rsc.isValid()) {
					DKDDOBase ddo = (DKDDOBase)rsc.fetchNext();
					if(ddo != null) {
						DKMime2AppFed mime2App = new DKMime2AppFed();
						mime2App.setMimeType((String)ddo.getData((short)1));
						mime2App.setApplication((String)ddo.getData((short) 2));
						mime2App.setExtension((String)ddo.getData((short) 3));
						mime2App.setApplOptions((String)ddo.getData((short) 4));
						// Control must be a non-null SMALLINT, since it is cast to Short. Only the
						// value 1 turns useContentAsArg on; any other value leaves the
						// DKMime2AppFed default.
						if (((Short)ddo.getData((short) 5)).shortValue() == 1) {
							mime2App.setUseContentAsArg(true);
						}
						apps.addElement( mime2App );
					}
				}
				rsc.destroy();
			}						    	
    }
    catch( Exception ex )
    {
      throw ex ;
    }
    return apps ;
  }

  /**
   * Retrieve one Mime2App record from the FAMIME2APP table.
   *
   * @param mimeTypeSearch1 mime type to search for in the FAMIME2APP table.
   * @return the matching Mime2App record.
   * @exception DKNotExistException if no record matches.
   */
  public DKMime2AppFed
  retrieveMime2App( String mimeTypeSearch1 ) throws DKException, Exception {
    String       sql_query = null ;
    Object[]     row = null ;

    sql_query = new StringBuffer().append( "SELECT MimeType, AppName, FileExt, CmdOpts, Control FROM " )
                            .append( " FAMIME2APP WHERE MimeType = \'" )
                            .append( escapeQuotes( mimeTypeSearch1 ) )
                            .append( "\'" )
                            .toString();
    
    // Unlike getData, retrieveRow returns a 0-based array in SELECT order.
    row = PUtilFed.retrieveRow( _dsJDBC, sql_query );

    if ( row == null ) {
      throw new DKNotExistException( DKMessage.getMessage( 531 ), 531 );
    }
    
    DKMime2AppFed	rtn = new DKMime2AppFed();
    // The mime type comes from the argument, not from row[0].
    rtn.setMimeType(mimeTypeSearch1);
    rtn.setApplication((String)row[1]);
    rtn.setApplOptions((String)row[3]);
    rtn.setExtension((String)row[2]);
    if(((Short)row[4]).shortValue() == 1) {
    	rtn.setUseContentAsArg(true);	    	
    } else {
    	rtn.setUseContentAsArg(false);	    			
    }

    return rtn;
  }

  /**
   * Add a Mime2App record to the FAMIME2APP table.
   *
   * @param rec is the Mime2App record to add.
   */
  public void
  addMime2App( DKMime2AppFed rec ) throws DKException, Exception {
    // A null record is ignored silently, with no exception.
    if (rec == null)
      return;

    StringBuffer  sql_query = new StringBuffer();

    // INSERT has no column list, so values must follow the table's column order: MimeType,
    // AppName, FileExt, CmdOpts, Control. Example: ('text/plain', 'notepad', 'txt', '', 1).
    sql_query.append("INSERT INTO  FAMIME2APP VALUES (\'");
    sql_query.append(escapeQuotes(rec.getMimeType())).append("\', \'");
    sql_query.append(escapeQuotes(rec.getApplication())).append("\', \'");
    sql_query.append(escapeQuotes(rec.getExtension())).append("\', \'");
    sql_query.append(escapeQuotes(rec.getApplOptions())).append("\', ");
    if(rec.isUseContentAsArg())
    	sql_query.append(1).append(")");
    else
    	sql_query.append(0).append(")");

    try {
      dkResultSetCursor	rsc =
	PUtilFed.execSQL( _dsJDBC, sql_query.toString() );
	
      if(rsc != null)
	    rsc.destroy();
	
      PUtilFed.commit( _dsJDBC );
    }
    catch( DKException ex ) {
      if (ex.errorCode() == SQL_DUPLICATE_ROW) {
        DKAlreadyExistException ex2;
        // The new exception keeps the original SQL error code alongside message 507.
        ex2 = new DKAlreadyExistException( DKMessage.getMessage( 507 ), 507, ex.errorCode() );
        throw ex2;
      } else {
        // error occurred during SQL execute, pass it on
        throw ex;
      }
    }
  }

  /**
   * Remove a Mime2App record from the FAMIME2APP table.
   *
   * @param recToDelete is a String that must match the mime type of an existing
   *        Mime2App record in the FAMIME2APP table.
   */
  public void
  removeMime2App( String recToDelete ) throws DKException, Exception {
    StringBuffer    sql_query = new StringBuffer();
    dkResultSetCursor	rsc = null;

    // Removing a mime type that has no row deletes nothing; no DKNotExistException is raised here.
    sql_query.append( "DELETE FROM  FAMIME2APP WHERE MimeType = \'" );
    sql_query.append( escapeQuotes( recToDelete ) ).append( "\'" );
    try
    {
      rsc =
        PUtilFed.execSQL( _dsJDBC, sql_query.toString() );

      PUtilFed.commit( _dsJDBC );
      
      if(rsc != null)
      	rsc.destroy();
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }

  /**
   * Remove all Mime2App records from the FAMIME2APP table.
   */
  public void
  removeAllMime2Apps() throws DKException, Exception {
    StringBuffer sql_query = new StringBuffer();

    sql_query.append( "DELETE FROM  FAMIME2APP" );

    try
    {
      dkResultSetCursor	rsc =
        PUtilFed.execSQL( _dsJDBC, sql_query.toString() );

      PUtilFed.commit( _dsJDBC );
      
      if(rsc != null)
      	rsc.destroy();
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }


  /**
   * Update a Mime2App record in FAMIME2APP table.
   *
   * @param rec is the Mime2App record; its mime type must match that
   *    of an existing Mime2App record.
   */

  public void
  updateMime2App( DKMime2AppFed rec ) throws DKException, Exception {
    if (rec == null)
      return;

    StringBuffer  sql_query = new StringBuffer() ;

    // MimeType appears only in the WHERE clause, so an update cannot rename a mime type; use
    // remove and add instead.
    sql_query.append( "UPDATE  FAMIME2APP SET AppName = \'" );
    sql_query.append( escapeQuotes( rec.getApplication() ) ).append( "\', FileExt = \'" );
    sql_query.append( escapeQuotes( rec.getExtension() ) ).append( "\', CmdOpts = \'" );
    sql_query.append( escapeQuotes( rec.getApplOptions() ) ).append( "\', Control = " );
  	if(rec.isUseContentAsArg())
    	sql_query.append( 1 );
  	else
    	sql_query.append( 0 );
    sql_query.append( " WHERE MimeType = \'" ).append( escapeQuotes( rec.getMimeType() ) ).append( "\'" );
    try
    {
      dkResultSetCursor rsc = PUtilFed.execSQL( _dsJDBC, sql_query.toString() );
      PUtilFed.commit( _dsJDBC );
      if (rsc != null)
        rsc.destroy();
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }


  /**
   * Retrieve all CC2Mime mappings from the FACC2MIME table.
   *
   * @return a Vector of DKCC2MimeFed objects containing the CC2Mime mappings,
   *         empty if there are no records
   */
  public java.util.Vector
  retrieveCC2Mimes() throws DKException, Exception
  {
     Vector retVector = new java.util.Vector();

    StringBuffer        sql_query = new StringBuffer();
    sql_query.append("SELECT cckey, dsType, MimeType, FileExt, ContentC FROM  FACC2MIME ORDER BY ccKey");

    Object[] recs=null;
    Vector vecObj = null;
    vecObj=  PUtilFed.retrieveRows(_dsJDBC, sql_query.toString());
    if(vecObj !=null)
    {
     for(int x=0;x<vecObj.size();x++) {
        recs =(Object []) vecObj.elementAt(x);
        DKCC2MimeFed c2m = new DKCC2MimeFed();

        // dsType decides how FileExt is read further down, so trailing blanks must go before the
        // comparison.
        String dType = ((String)recs[1]).trim();   	// need to trim off trailing blanks
        c2m.setKey((String)recs[0]);
        c2m.setDSType( dType ) ;
        c2m.setMimeType( (String)recs[2]) ;
        // For the relational types DB2, JDBC, ODBC and DJ, the FileExt column holds a fully
        // qualified column name instead of a file extension.
        if(dType.equals("DB2") || dType.equals("JDBC") ||
    			dType.equals("ODBC") || dType.equals("DJ"))
    		c2m.setFullyQualifiedColumn( (String)recs[3]) ;
        else
    		c2m.setExtension( (String)recs[3]) ;
    	// A null ContentC and a stored -1 both come back as content class -1.
    	if(recs[4] != null)
        	c2m.setContentClass( (Short)recs[4]) ;
        else
        	c2m.setContentClass( (short)-1 ) ;

        retVector.addElement( c2m ) ;

      }
    }

    return retVector;
  }

  /**
   * Retrieve the CC2Mime mapping from the FACC2MIME table
   * for the given key.
   *
   * @param cckey the key of the record to retrieve
   *
   * @return the CC2Mime mapping
   * @exception DKNotExistException if no record matches.
   */
  public DKCC2MimeFed retrieveCC2Mime(String cckey)throws DKException, Exception
  {
      StringBuffer sql_query = new StringBuffer();
      sql_query.append("SELECT dstype, mimetype, FileExt, ContentC FROM  FACC2MIME WHERE cckey = \'");
      sql_query.append(escapeQuotes(cckey));
      sql_query.append("\'");

      Object [] recs = PUtilFed.retrieveRow(_dsJDBC, sql_query.toString());
			
      if (recs == null) {
        throw new DKNotExistException(DKMessage.getMessage( 511)  + ": " + cckey, 511);
      }

      DKCC2MimeFed c2m = new DKCC2MimeFed();
      // Same trimming and DB2/JDBC/ODBC/DJ rule as retrieveCC2Mimes, but with 0-based indexes
      // shifted by one because cckey is not selected.
      String dType = ((String)recs[0]).trim();   	// need to trim off trailing blanks
      c2m.setDSType(dType);
      c2m.setMimeType( (String)recs[1] );
      if(dType.equals("DB2") || dType.equals("JDBC") ||
    			dType.equals("ODBC") || dType.equals("DJ"))
    		c2m.setFullyQualifiedColumn( (String)recs[2]) ;
      else
    		c2m.setExtension( (String)recs[2] );
      short class_id = -1;
      if (recs[3] != null)
        class_id = ((Short)recs[3]).shortValue();
      c2m.setContentClass(class_id);
      return c2m;
  }

  /**
   * Add a CC2Mime mapping to the FACC2MIME table.
   *
   * @param cckey the key of the new record.
   * @param c2m the CC2Mime mapping to add.
   */
  public void
  addCC2Mime(String cckey, DKCC2MimeFed c2m ) throws DKAlreadyExistException, DKException, Exception
  {
    // A null key or mapping is ignored silently.
    if ( c2m == null || cckey == null)
      return;

    String sql_query = null;

    sql_query = new StringBuffer()
		.append( "INSERT INTO  FACC2MIME VALUES (\'" )
		.append( escapeQuotes( cckey ) ).append( "\', \'" )
		.append( escapeQuotes( c2m.getDSType() ) ).append("\', \'" )
		.append( escapeQuotes( c2m.getMimeType() ) ).append( "\', \'" )
		.toString();
    String dsType = c2m.getDSType() ;
    // getDSType is compared untrimmed and must not be null. A padded value such as "DB2 " is
    // written as an extension.
    if(dsType.equals("DB2") || dsType.equals("JDBC") ||
    			dsType.equals("ODBC") || dsType.equals("DJ"))
    	sql_query += escapeQuotes( c2m.getFullyQualifiedColumn() ) + "\', ";
    else
    	sql_query += escapeQuotes( c2m.getExtension() ) + "\', ";

    // Any negative content class is stored as -1, whereas updateCC2Mime stores NULL for it.
    // Retrieval maps both to -1.
    if (c2m.getContentClass() >= 0) {
      sql_query += c2m.getContentClass() + " )";
    } else {
      sql_query += "-1 )" ;
    }
    try {
      dkResultSetCursor	rsc =
	PUtilFed.execSQL( _dsJDBC, sql_query );

      if(rsc != null)
	rsc.destroy();

      PUtilFed.commit( _dsJDBC);
    }
    catch( DKException ex ) {
      if (ex.errorCode() == SQL_DUPLICATE_ROW) {
        DKAlreadyExistException ex2;
        // Duplicate keys map to message 517 here, not 507 as for FAMIME2APP.
        ex2 = new DKAlreadyExistException( DKMessage.getMessage( 517 ), 517, ex.errorCode() );
        throw ex2;
      } else {
        // error occurred during SQL execute, pass it on
        throw ex;
      }
    }
  }

  /**
   * Remove a record from the FACC2MIME table.
   *
   * @param cckey the key of the record to delete.
   */
  public void
  removeCC2Mime(String cckey) throws DKException, Exception
  {
    StringBuffer  sql_query = new StringBuffer();
    sql_query.append( "DELETE FROM  FACC2MIME WHERE ccKey = \'" );
    sql_query.append( escapeQuotes( cckey ) ).append( "\'" );


    try {
      dkResultSetCursor	rsc =
        PUtilFed.execSQL( _dsJDBC, sql_query.toString() );
	if(rsc != null)
	      rsc.destroy();
      PUtilFed.commit( _dsJDBC);
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }

  /**
   * Remove all records from the FACC2MIME table.
   *
   */
  public void
  removeAllCC2Mimes() throws DKException, Exception
  {
    StringBuffer sql_query = new StringBuffer();

    sql_query.append("DELETE FROM  FACC2MIME");

    try
    {
      dkResultSetCursor	rsc =
        PUtilFed.execSQL( _dsJDBC, sql_query.toString() );

      PUtilFed.commit( _dsJDBC);
	if(rsc != null)
	      rsc.destroy();
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }

  /**
   * Update a CC2Mime record in the FACC2MIME table.
   *
   * @param cckey must match the cckey of an existing CC2Mime record.
   * @param rec the new values of the record.
   */
  public void
  updateCC2Mime( String cckey, DKCC2MimeFed rec )throws DKException, Exception {
    if (rec == null)
      return;

    StringBuffer        sql_query = new StringBuffer();

    // The key is used only in the WHERE clause, so it cannot be changed by an update. A key with
    // no row updates nothing and raises no error.
    sql_query.append("UPDATE  FACC2MIME SET dsType = \'");
    sql_query.append( escapeQuotes( rec.getDSType() ) ).append("\', MimeType = \'" );
    sql_query.append( escapeQuotes( rec.getMimeType() ) ).append( "\', FileExt = \'" );
    String dsType = rec.getDSType() ;
    if(dsType.equals("DB2") || dsType.equals("JDBC") ||
    			dsType.equals("ODBC") || dsType.equals("DJ"))
    	sql_query.append( escapeQuotes( rec.getFullyQualifiedColumn() ) );
    else
    	sql_query.append( escapeQuotes( rec.getExtension() ) );

   sql_query.append( "', ContentC = " );

    if ( rec.getContentClass() >= 0) {
      sql_query.append( rec.getContentClass() );
    } else {
      // The trailing blank keeps the SQL valid when " WHERE" is appended next.
      sql_query.append( "null ");
    }

    sql_query.append( " WHERE ccKey = \'" ).append( escapeQuotes( cckey ) ).append("\'");

    try
    {
      dkResultSetCursor	rsc =
        PUtilFed.execSQL( _dsJDBC, sql_query.toString() );
      PUtilFed.commit( _dsJDBC);
      if (rsc != null)
        rsc.destroy();
    }
    catch( DKException ex )
    {
      throw ex ;
    }
  }
  /**
   * Retrieves the distinct mime types of the FACC2MIME table.
   *
   * @return Vector of the unique mime types.
   *    If there are no mime types, an empty vector is returned.
   */
  public Vector getMimeTypes() throws DKException, Exception {
    Vector vReturn = new Vector();
    StringBuffer sbSelect = new StringBuffer();
    // Mime types are taken from FACC2MIME, not FAMIME2APP, so only types that have a content class
    // mapping are listed.
    sbSelect.append("select distinct MIMETYPE from  FACC2MIME order by MIMETYPE");
  	Vector vecObj = PUtilFed.retrieveRows(_dsJDBC,sbSelect.toString());
    if(vecObj != null) {
      for(int x = 0; x < vecObj.size();x ++) {
        Object dataRow[] = (Object[])vecObj.elementAt(x);
				vReturn.addElement( (String)dataRow[0] );   // column 1
      }
    }
    return vReturn;
  }


  /**
   * Kept from the constructor. Only _dsJDBC is used by the methods of this class.
   */
  private dkDatastore	_ds         = null ; // Originator of the talker
  private dkDatastore _dsJDBC = null ;     // JDBC datastore for doing updates
  private String      _extName    = "PMimeMgmtImpFed" ; // Extension name

}
