package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
   private DKDatastoreFed _ds = null;
   private dkDatastore _dsJDBC = null;
   private boolean _isAdmin = false;
   /**
    * One statement is created lazily and shared by every query helper. Under JDBC, running another
    * query on a statement closes the result set still open from its previous query. So no helper
    * may start a query while another is still reading rows.
    */
   private Statement _crtStmt;
   private boolean _loggerDebug = false;
   
   public DKAttrDefFed retrieveEntityAttr( int entityId, String attrName )
      throws DKException, Exception {
      String attrDescription = null;
      Object[] obtAttr;

      // Entity id 0 is rejected because the lookup helpers below return 0 for not found. attrName
      // must not be null.
      if ((entityId == 0) || attrName.equals("")) {
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }

      DKAttrDefFed attrDef = new DKAttrDefFed(_ds);
      attrDef.setName( attrName );
      attrDef.setEntityIntId( entityId );

      attrName = PSysAdminUtilFed.mq(attrName);
      String sqlCmd = "select fattrid, NAMENLSID, datatype, "+
                                "length, precision, min, "+
                                "max, control, scale, "+
                                "lobsize, description " +
                                "from fafedattribute, "+
                                "fanlsword "+
                                "where fentityid = "+entityId+" and " +
                                "namenlsid =nlsid and " +
                                "type = " + 2 +
                                " and name = '" + attrName + "' ";
      obtAttr = _retrieveRow( sqlCmd);

      if ((obtAttr != null) && (obtAttr[0] != null)){
          // These casts need option 58 set to 1. With 0, INTEGER and SMALLINT columns come back as
          // strings and the casts throw ClassCastException. Under option 1 a NULL number comes
          // back as 0, not null.
          int id = ((Integer)obtAttr[0]).intValue();
          short ssqltype = ((Short)obtAttr[2]).shortValue();
          int slength = 0;
          if ((ssqltype==19) ||
              (ssqltype==18) ||
              (ssqltype==25)) { // large object types keep their size in lobsize
              // lobsize is read as an Integer, while length is a Short widened to int.
              slength = ((Integer)obtAttr[9]).intValue();
          } else {
              slength = ((Short)obtAttr[3]).shortValue();
          }
          short sprecision = ((Short)obtAttr[4]).shortValue();
          int smin = ((Integer)obtAttr[5]).intValue();
          int smax = ((Integer)obtAttr[6]).intValue();
          short sctrl = ((Short)obtAttr[7]).shortValue();
          short sscale = ((Short)obtAttr[8]).shortValue();
          attrDescription = (String)obtAttr[10];
          
          int stringtype = 0; // no change
          
          short type = ssqltype;
          // 1xx and 2xx codes carry the string subtype in the last two digits
          if ((ssqltype >=100) &&
              (ssqltype<=199)) {       
              stringtype = (int)(ssqltype % 100);
              type = 1;
          } 
          else if ((ssqltype >=200) &&
              (ssqltype<=299)) {       
              stringtype = (int)(ssqltype % 100);
              type = 2;
          }

          attrDef.setIntId( id );
          attrDef.setType( type );
          attrDef.setStringType( stringtype );
          attrDef.setSize( slength );
          attrDef.setPrecision( sprecision );
          attrDef.setMin( smin );
          attrDef.setMax( smax );
          attrDef.setScale( sscale );
          // Control bits are 1 nullable, 2 updatable, 4 queryable and 8 text searchable. For
          // example, 5 gives nullable and queryable, with the other two false.
          if ((sctrl & 1) != 0) {
              attrDef.setNullable( true );
          } else {
              attrDef.setNullable( false );
          }
          if ((sctrl & 2) != 0) {
              attrDef.setUpdatable( true );
          } else {
              attrDef.setUpdatable( false );
          }
          if ((sctrl & 4) != 0) {
              attrDef.setQueryable( true );
          } else {
              attrDef.setQueryable( false );
          }
          if ((sctrl & 8) != 0) {
              attrDef.setTextSearchable( true );
          } else {
              attrDef.setTextSearchable( false );
          }
      } else {
          // A row whose first column is null gets past here without error. The definition then
          // carries only its name and entity id, and a null description.
          if ((obtAttr == null ) ) {
             // not found
             throw new DKException( DKMessageFed.getMessage(2420),
                                    2420 );                
          }
      }

      attrDef.setDescription( attrDescription );

      return attrDef;
   }
   
   /**
    * Walks from the text entity named here through FATEXTMAP to the entity mapped to it, and
    * returns that entity's name. Returns null when there is none, and with several matches the
    * last row wins.
    */
   public String getAssocFedEntity( String textEntityName )
      throws DKException, Exception {
      Object[] row;
      
      if ((textEntityName == null) || textEntityName.equals("") ){
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }
      
      textEntityName = PSysAdminUtilFed.mq(textEntityName);
      String sqlCmd = "select name from FANLSWORD where "+
                      "NLSID in (select NAMENLSID from FAFEDENTITY where "+
                      "FENTITYID in (select FENTITYID from FATEXTMAP where "+
                      "TXTFEDENTID in (select FENTITYID from FAFEDENTITY where "+
                      "NAMENLSID in (select NLSID from FANLSWORD where " +
                      "name = '"+textEntityName+"'))))";
      row = _retrieveRow( sqlCmd );
      if (row == null) { // not found
          return null;
      }
      return (String)row[0];
   }
   
   /**
    * Runs the opposite direction of getAssocFedEntity, matching only name words of type 1. Returns
    * null when nothing is mapped.
    */
   public String getAssocFedTextEntity( String nontextEntityName )
      throws DKException, Exception {
      Object[] row;

      if ((nontextEntityName == null) || nontextEntityName.equals("") ){
         throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );
      }
      
      nontextEntityName = PSysAdminUtilFed.mq(nontextEntityName);
      String sqlCmd = "select name from FANLSWORD where "+
                      "NLSID in (select NAMENLSID from FAFEDENTITY where "+
                      "FENTITYID in (select TXTFEDENTID from FATEXTMAP where "+
                      "FENTITYID in (select FENTITYID from FAFEDENTITY where "+
                      "NAMENLSID in (select NLSID from FANLSWORD where " +
                      "name = '"+nontextEntityName+"' and type = " + 
                      1 + "))))";
      row = _retrieveRow( sqlCmd );
      if (row == null) { // not found
          return null;
      }
      return (String)row[0];
   }
   
   /**
    * Makes the updates done through _updateDB durable.
    */
   public void commit()
         throws DKException, Exception {
      _dsJDBC.commit();
   }
   
   public DKResults toFedResults( dkResultSetCursor rsc )
         throws Exception {
      // The cursor must be a federated cursor, or the cast throws ClassCastException. A null
      // cursor yields an empty federated result.
      DKResultSetCursorFed rsc2 = (DKResultSetCursorFed)rsc;
      DKFederatedCollection fedColl = new DKFederatedCollection();
      dkResultSetCursor rs;
      DKResults results = null;
      DKDDO ddo;

      if (rsc2 != null) {
         // Each backend cursor becomes one DKResults. The loop stops at the first null cursor.
         while (rsc2.isValid() == true) {
            rs = rsc2.fetchNextRSCursor();
            if (rs == null) {
               break;
            }
            results = new DKResults(_ds);
            while (rs.isValid() == true) {
                if(_loggerDebug) {            
                      logger.debug("PDSImpFed - Before BE RSC.fetchNext: "+ 
                                    rs+" "+this);
                }
                ddo = (DKDDO)rs.fetchNext();
                if(_loggerDebug) {            
                      logger.debug("PDSImpFed - After BE RSC.fetchNext: "+ 
                                    rs+" "+this);
                }
                if (ddo == null) {
                    break;
                }
                setDDO(ddo);
                results.addElement(ddo);
            }
            if(results.cardinality() != 0) {
                // empty collections are not added
                fedColl.addElement(results);
            }
         }   // while
         // The federated cursor is destroyed only after all its backend cursors are drained.
         rsc2.destroy();
      }   // if rsc2
      DKResultsFed fedResults = new DKResultsFed(_ds);
      fedResults.setFedColl(fedColl);
      return fedResults;
   }
   
   /**
    * Sets the DDO's datastore from its pid when none is set, then pushes that datastore into its
    * parts, links and nested collections. Nested DDOs recurse and resolve their own datastore from
    * their own pid. Null data slots are skipped, and a null DDO does nothing.
    */
   void setDDO(DKDDO ddo) throws Exception {
      String dstype = null;
      short type;
      Object data;
      DKDDO part = null;
      DKPid pid = null;
      dkIterator iterator;
      String dsname = null;
      dkDatastore ds = null;
      dkDataObjectBase ddoBase = null;
      DKDDO item = null;      
      dkXDO xdo = null;
    
      if (ddo == null) {
          return;
      }
      pid = (DKPid)ddo.getPidObject();
      dsname = pid.getDatastoreName();
      dstype = pid.getDatastoreType();
      ds = ddo.getDatastore();
      if (ds == null) {
          ds = _ds.datastoreByServerNameAndQueue(dstype,dsname);      
          ddo.setDatastore(ds);
      }
      short dataCount = ddo.dataCount();    
      for (short i = 1;i<= dataCount;i++) {
          data = ddo.getData(i);
          if (data == null) continue;
          type = ((Short)ddo.getDataPropertyByName(i, "type")).shortValue();
          switch (type) {
            case 48: // nested DDO
                part = (DKDDO)data;
                if (part != null) {
                    setDDO(part);
                }
                break;
            case 49: // part
                xdo = (dkXDO)data;
                if (xdo == null) {
                    break;
                }
                // A part keeps any datastore it already has.
                if (xdo.getDatastore() == null) {
                    xdo.setDatastore(ds);
                }   
                break;
            case 1071: // collection of links
                dkCollection linkColl = (dkCollection) data;
                if (linkColl == null) {
                    break;
                }
                iterator = linkColl.createIterator();
                while (iterator.more()) {
                    DKLink link2 = (DKLink)iterator.next();
                    // Link source, target and item are always overwritten with this DDO's
                    // datastore. Source and target must be DDOs for the casts to hold.
                    ddoBase = link2.getSource();
                    if (ddoBase != null) {
                       ((DKDDO)ddoBase).setDatastore(ds); 
                    }
                    ddoBase = link2.getTarget();
                    if (ddoBase != null) {
                       ((DKDDO)ddoBase).setDatastore(ds); 
                    }
                    item = (DKDDO)link2.getLinkItem();   
                    if (item != null) {
                       item.setDatastore(ds); 
                    }
                }
                break;
            case 1072: // collections of DDOs or parts
            case 1073:  
                dkCollection dColl = (dkCollection) data;
                if (dColl == null) {
                    break;
                } 
                iterator = dColl.createIterator();
                while (iterator.more()) {
                    ddoBase = (dkDataObjectBase)iterator.next();   
                    // Protocol 5 elements recurse as DDOs and protocol 12 elements are treated as
                    // parts. Any other element is left as is.
                    if(ddoBase.protocol() == 5) {
                        setDDO((DKDDO)ddoBase);
                        continue;
                    }
                    else if (ddoBase.protocol() == 12){
                        xdo = (dkXDO) ddoBase;
                        if (xdo.getDatastore() == null) 
                            xdo.setDatastore(ds);
                        continue;
                    }
                }
            break;
          } // switch
      } // for
      return;
   }

   /**
    * Returns every row in query order, and an empty result gives an empty vector. Any failure is
    * rethrown as DKDatastoreAccessError with the original message text.
    */
   private Vector _retrieveRows( String sqlCmd )
      throws DKException, Exception {
      int columnCount;
      Vector rows = new Vector();
      Object[] row = null;
      int columnType;
      ResultSetMetaData rsmd;
    
      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try{
         if (_crtStmt == null) {
             _crtStmt = conn.createStatement();
         }
         result = _crtStmt.executeQuery(sqlCmd);
         rsmd = result.getMetaData();
         columnCount = rsmd.getColumnCount();
         row = new Object[columnCount];

         while (result.next()) {
            // A fresh array per row is required because the vector keeps references. Reusing one
            // array would leave every entry holding the last row.
            row = new Object[columnCount];
            for (int i = 0; i < columnCount; i++) {
               columnType = rsmd.getColumnType(i+1);
               row[i] = getData( result, columnType, i );
            }
            rows.addElement( row );
         }

         result.close();
      }
      catch (Exception e){
         throw new DKDatastoreAccessError( e.toString() );
      }

      return rows;
   }

   /**
    * Reads only the first column, with its type taken once from the metadata. An empty result
    * gives an empty vector.
    */
   private Vector _listObjs( String sqlCmd)
      throws DKException, Exception {
      Vector row = new Vector();
      int columnType;
      Object value = null;
      ResultSetMetaData rsmd;

      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try {
          if (_crtStmt == null) {
              _crtStmt = conn.createStatement();
          }
          result = _crtStmt.executeQuery(sqlCmd);
          rsmd = result.getMetaData();
          columnType = rsmd.getColumnType(1);      
          while (result.next())
          {
             value = getData( result, columnType, 0 );
             row.addElement( value );
          }

          result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }    
    
      return row;
   }
   
   /**
    * The first column is always read as VARCHAR, so each element is a string or null.
    */
   private Vector _listNames( String sqlCmd)
      throws DKException, Exception {
      Vector row = new Vector();

      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try {
          if (_crtStmt == null) {
              _crtStmt = conn.createStatement();
          }
          result = _crtStmt.executeQuery(sqlCmd);
                   
          while (result.next())
          {
             row.addElement( getData( result, Types.VARCHAR, 0 ) );
          }

          result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }    
    
      return row;
   }

   /**
    * Changes are not committed here; commit() makes them durable. On any failure the backend is
    * rolled back before the error is rethrown as DKDatastoreAccessError with the original message
    * text.
    */
   private void _updateDB( String sqlCmd)
      throws DKException, Exception {

      dkResultSetCursor rsc = null;
      try{
          rsc = _dsJDBC.execute(sqlCmd, 
                                (short)4, 
                                null); 
          if (rsc!= null) {
            rsc.destroy();
          }      
      }
      catch (Exception e){
        _dsJDBC.rollback();
        throw new DKDatastoreAccessError( e.toString() );
      }
   }

   /**
    * Returns the last matching row, not the first, or null when the query yields no rows. Callers
    * treat null as not found.
    */
   private Object[] _retrieveRow( String sqlCmd)
      throws DKException, Exception {
      Vector rows = new Vector();
      Object[] row = null;
      int columnCount;
      int columnType;
      ResultSetMetaData rsmd;

      Connection conn = (Connection)_dsJDBC.connection().handle();
      ResultSet result = null;
      try{
         if (_crtStmt == null) {
             _crtStmt = conn.createStatement();
         }
         result = _crtStmt.executeQuery(sqlCmd);
         rsmd = result.getMetaData();
         columnCount = rsmd.getColumnCount();
         row = null;
         while (result.next()){
            row = new Object[columnCount];
            for (int i = 0; i < columnCount; i++){
               columnType = rsmd.getColumnType(i+1);
               row[i] = getData( result, columnType, i );
            }
         }

      result.close();
      }
      catch (Exception e){
        throw new DKDatastoreAccessError( e.toString() );
      }

      return row;
   }


   /**
    * i is zero-based, and JDBC columns are one-based, hence i+1 throughout. An SQL NULL gives null
    * from the string and date-time getters but 0 from getInt, getShort and getDouble. With an
    * option value other than 0 or 1, LONGVARCHAR, INTEGER, FLOAT, DOUBLE, SMALLINT and date-time
    * columns return null.
    */
   private Object getData(ResultSet result, int columnType, int i) 
         throws DKException, Exception, SQLException {
         Object data = null;
         // 0 returns values as strings, 1 as native Java objects
         int sqlValueType = ((Integer)_dsJDBC.getOption(58) ).intValue();
   
         switch ( columnType ) {
         case Types.BIT:
         case Types.TINYINT:
         // These types, like CHAR, VARCHAR, NUMERIC, DECIMAL and REAL below, are always returned
         // as strings, whatever option 58 holds.
         case Types.BIGINT:
         case Types.LONGVARBINARY:
         case Types.VARBINARY:
         case Types.BINARY:
            data = result.getString( i+1 );
            break;
         case Types.LONGVARCHAR:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            break;
         case Types.CHAR:
         case Types.VARCHAR:
            data = result.getString( i+1 );
            break;
         case Types.NUMERIC:
         case Types.DECIMAL:
            data = result.getString( i+1 );
            break;
            
         case Types.INTEGER:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Integer( result.getInt( i+1 ) );
            break;
         case Types.FLOAT:
         case Types.DOUBLE:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Double( result.getDouble( i+1 ) );
            break;
         case Types.REAL:
            data = result.getString( i+1 );
            break;
         case Types.SMALLINT:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = new Short( result.getShort( i+1 ) );
            break;
         case Types.DATE:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
               data = result.getDate( i+1 );
            break;
         case Types.TIME:   
           if (sqlValueType == 0)
              data = result.getString( i+1 );
           else if (sqlValueType == 1)
              data = result.getTime( i+1 );
           break;   
         case Types.TIMESTAMP:
            if (sqlValueType == 0)
               data = result.getString( i+1 );
            else if (sqlValueType == 1)
                data = result.getTimestamp( i+1 );
            break;
         default:
            data = result.getString( i+1 );
         }
         return data;
   }


    private void _retrieveUserGroupIds(String userName)
        throws DKLogonFailure, DKException, Exception {
    }

   /**
    * The result is stored in _isAdmin but recomputed on every call.
    */
   private boolean isAdminUser()
      throws DKException, Exception {
      DKDatastoreDefFed datastoreDef = (DKDatastoreDefFed) _ds.datastoreDef();
      _isAdmin = ((DKDatastoreAdminFed)datastoreDef.datastoreAdmin()).isAdminUser( _ds.userName() );
      return _isAdmin;
   }
   
   /**
    * Returns the nlsid of the first matching word, or 0 when none matches. The cast assumes the
    * backend returns nlsid as an Integer.
    */
   private int _checkNLSWord( int type, String word,
                              String languageCode ) 
      throws DKException, Exception {
      String sql;
      dkResultSetCursor rsc;
      DKDDOBase  ddo;
      int nlsId = 0;
      
      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      sql = "Select nlsid from FANLSWORD where type = "+
                       Integer.toString(type)+ " and name = '"+
                       word + "'" +
                       " and languagecode = '"+languageCode+"'";
      
      rsc = _dsJDBC.execute(sql, (short)4, null);
      if (rsc != null) {
         ddo = (DKDDOBase)rsc.fetchNext();
         if(ddo != null) {
            nlsId = ((Integer)ddo.getData((short)1)).intValue();
         }
         rsc.destroy();
      }     
      return nlsId;
   }

   private int _addNLSWord( int type, String word,
                            String languageCode )
      throws DKException, Exception {
      String sql;
      int nlsId = 0;
      
      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      // The new nlsid is one above the current maximum and is read back afterwards. For example, a
      // maximum of 41 inserts and returns 42. Values go in column order type, nlsid, name,
      // description, languagecode, and the description is left empty here.
      sql = "insert into fanlsword " +
                           "values ( " + type + ", " +
                          "1+(select max(nlsid) from " +
                          "fanlsword), '" + word + "', '', '"+
                          languageCode + "')";
      _updateDB( sql );
      nlsId = _getMaxTableId( "nlsid", "fanlsword" );
      return nlsId;
   }

   private int _addNLSWord( int type, String word, String description,String languageCode ) 
      throws DKException, Exception {
      String sql;
      int nlsId = 0;

      word = PSysAdminUtilFed.mq(word);
      description = PSysAdminUtilFed.mq(description);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      // Same as the three-argument form, but stores the given description.
      sql = "insert into fanlsword " +
                           "values ( " + type + ", " +
                          "1+(select max(nlsid) from " +
                          "fanlsword), '" + word + "', '"+ 
                          description + "', '"+
                          languageCode + "')";
      _updateDB( sql );
      nlsId = _getMaxTableId( "nlsid", "fanlsword" );
      return nlsId;
   }

   /**
    * Returns nlsid, name and description in that order, or an empty vector when no word matches.
    */
   private Vector _getNLSData(String word,int type, String languageCode ) 
      throws DKException, Exception {
      Object []objs = null;
      Vector vData = new Vector(3,1);

      word = PSysAdminUtilFed.mq(word);
      languageCode = PSysAdminUtilFed.mq(languageCode);
      String sql = "select nlsid, name, description from fanlsword where name = '"+
                   word+"'"+
                   " and type = "+type+
                   " and languagecode = '"+languageCode+"'";
      objs = _retrieveRow( sql );
      if(objs != null) {
        if (objs[0] != null) {   
          vData.addElement(((Integer)objs[0]));          
          vData.addElement((String)objs[1]);               
          vData.addElement((String)objs[2]);
        }           
      }
      return vData;
   }


   private int _addEntityEntry( int dtypeNLSID, short type, short flags ) 
      throws DKException, Exception {
      String sql;
      int eid = 0;

      // The new fentityid is one above the current maximum, and it is read back after the insert.
      sql = "insert into fafedentity values ("
              + " 1+(select max(fentityid) from " +
              "fafedentity), " 
              + dtypeNLSID + ", " + type + ", " + flags + ") "; 
      _updateDB( sql );
      // Cached entity information does not yet include the new row, so it is cleared before
      // anything reads it again.
      if(_ds.isCached())
        _ds.getCache().clearEntityInfo();

      eid = _getMaxTableId( "fentityid", "fafedentity" );
      return eid;
   } 

   /**
    * Returns 0 when the query gives no row or a null maximum.
    */
   private int _getMaxTableId( String idName, String tablePrefix )
      throws DKException, Exception {
      String sql;
      Object[] row = null;
      int tableId = 0;

      sql = "select max(" + idName + ") from " + tablePrefix;

      row = _retrieveRow( sql);
      if ((row != null) && (row[0] != null)) {
          tableId = ((Integer)row[0]).intValue();
      }
      return tableId;
   }

   /**
    * Entity names are looked up among name words of type 1 and 14. 0 means no such entity.
    */
   private int _checkEntityName( String entityName )
         throws DKException, Exception {
      String sql;
      int entityId = 0;
      Object[] objs;
      int typeCol = 1;

      entityName = PSysAdminUtilFed.mq(entityName);
      sql = "select fentityid from fafedentity " +
            "where namenlsid in (select nlsid from fanlsword " +
            "where type in (" + typeCol+ ", "+14+")" +
            " and name = '"+ entityName +"')";
      entityId = 0;
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         entityId = ((Integer)objs[0]).intValue();
      }
      return entityId;
   }

   /**
    * Only name words of type 2 under the given entity match. 0 means not found.
    */
   private int _checkAttrName( int entityId, String attrName )
      throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      attrName = PSysAdminUtilFed.mq(attrName);

      sql = "select fattrid from fafedattribute " +
                               "where fentityid = " +
                               entityId + 
                               " and namenlsid in (select nlsid from fanlsword " +
                               "where type = " + 2 +
                               " and name = '" + 
                               attrName + "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }

   /**
    * Only name words of type 5 match. 0 means not found.
    */
   private int _checkTPName( String templateName ) 
      throws DKException, Exception {
      String sql;
      int tpId = 0;
      Object[] objs;

      templateName = PSysAdminUtilFed.mq(templateName);
      sql = "select templateid from " +
               "FATEMPLATE where nlsid in (select nlsid from " +
               "fanlsword where type = "+ 5+ 
               " and name = '" +
               templateName + "')";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         tpId = ((Integer)objs[0]).intValue();
      }
      return tpId;
   }

   /**
    * Only name words of type 6 under the given template match. 0 means not found.
    */
   private int _checkTextCritName( int templateId, String textCriteName) 
         throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      textCriteName = PSysAdminUtilFed.mq(textCriteName);

      sql = "select fieldid from FATEXTFIELD " +
                               "where templateid = " +
                               templateId + 
                               " and namenlsid in (select nlsid from " +
                               "fanlsword where type = " + 6 +
                               " and name = '" + textCriteName+ "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }

   /**
    * Same rules as _checkTextCritName, but against faparametricfield.
    */
   private int _checkParmCritName( int templateId, String parmCriteName) 
         throws DKException, Exception {
      String sql;
      int objId = 0;
      Object[] objs;
      parmCriteName = PSysAdminUtilFed.mq(parmCriteName);
      sql = "select fieldid from faparametricfield " +
                               "where templateid = " +
                               templateId + 
                               " and namenlsid in (select nlsid from " +
                               "fanlsword where type = " + 6 +
                               " and name = '" +parmCriteName+ "') ";
      objs = _retrieveRow( sql);
      if ((objs != null) && (objs[0] != null)) {
         objId = ((Integer)objs[0]).intValue();
      }
      return objId;
   }
}
