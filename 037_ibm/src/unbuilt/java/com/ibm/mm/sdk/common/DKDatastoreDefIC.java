/*
 * Reads entity definitions of a datastore straight from its catalog tables with SQL, run through
 * executeDB2 when the datastore is a dkDatastoreIntIC. An entity's id comes from FLG.OBJTYREG and
 * its attributes from FLG.PROPERTY. DKEntityDefIC.buildEntityDef turns the property cursor into a
 * definition. The per-entity attribute methods go through getEntity, and the static literal and
 * addQuotes helpers build the quoted values placed in the SQL. A disconnected datastore gives null
 * or empty results instead of an error, and add and del are refused with usage error 341.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

public class DKDatastoreDefIC extends dkAbstractDatastoreDef
                              implements DKConstantIC,
                                         DKMessageIdIC,
                                         Serializable{

  public DKDatastoreDefIC(dkDatastore ds) {
    super(ds);
  }

  public dkEntityDef createEntity()
    throws DKException, Exception
  {
    return new DKEntityDefIC( _ds );
  }

  public dkEntityDef getEntity(String name)
    throws DKException, Exception
  {
    // No query runs when the datastore is disconnected: the caller gets null, the same as for an
    // unknown name.
    if (!_ds.isConnected())
    {
      return null;
    }
    dkEntityDef ret=null;
    dkResultSetCursor cursor = null;
    String sql = "SELECT OBJTYPID ";
    sql += " FROM FLG.OBJTYREG WHERE NAME = ";
    // The name goes through literal, so it is trimmed and any quote in it is doubled before it
    // enters the SQL.
    sql += this.literal(name);
    
    if (_ds instanceof dkDatastoreIntIC)
    {
      cursor = ((dkDatastoreIntIC)_ds).executeDB2(sql, (short)4, null);
    }

    // cursor stays null when _ds is not a dkDatastoreIntIC, and that case also ends in null.
    if (null==cursor)
    {
      return null;
    }
    
    DKDDOBase model=null;
    // get result:
    if ( cursor.isValid() ) {
      DKDDOBase rslt = cursor.fetchNext();
      if ( null != rslt ) {
        
        // get datatype/name
        String objTypID = (String)rslt.getData((short)1);
        // The id is trimmed of surrounding blanks before it is quoted into the second query.
        objTypID = objTypID.trim();// remove space

        // release cursor:
        cursor.destroy();
        // The first cursor is destroyed before the second query opens. Each return path below
        // destroys whichever cursor is open.
        cursor = null;
     
        sql = "SELECT PROPNAME, DATATYPE, LENGTH, OPTIONS, PROPSEQ ";
        sql += " FROM FLG.PROPERTY WHERE OBJTYPID = ";

        sql += this.literal(objTypID);

        if (_ds instanceof dkDatastoreIntIC)
        {
          cursor = ((dkDatastoreIntIC)_ds).executeDB2(sql, (short)4, null);
        }

        if (null==cursor)
        {
          return null;
        }

        ret = DKEntityDefIC.buildEntityDef( _ds, name, cursor);        

        // release cursor:
        cursor.destroy();
        cursor=null;

        return ret;
      }
      else
      {
        cursor.destroy();
        return null;
      }
    }
    else
    {
      cursor.destroy();
      return null;
    }
  }

  public dkCollection listEntities()
    throws DKException, Exception
  {

    DKSequentialCollection col = new DKSequentialCollection();

    if (!_ds.isConnected())
    {
      return col;
    }
    dkResultSetCursor cursor = null;
    String sql = "SELECT OBJTYPID, NAME ";
    // Only types whose CREATOR is not FLG are listed.
    sql += " FROM FLG.OBJTYREG WHERE CREATOR != 'FLG'";

    if (_ds instanceof dkDatastoreIntIC)
    {
      cursor = ((dkDatastoreIntIC)_ds).executeDB2(sql, (short)4, null);
    }

    if (null==cursor)
    {
      return col;
    }
    
    // get result:
    DKDDOBase rslt = null;
    String objTypID = null;
    String attrName = null;
    dkResultSetCursor cursor2 = null;

    // For each row, a second query on FLG.PROPERTY runs while the outer cursor stays open. Its
    // cursor is destroyed right after the definition is built.
    while ( cursor.isValid() ) {
      rslt = cursor.fetchNext();
      if ( null != rslt ) {
        
        // get datatype/name
        objTypID = (String)rslt.getData((short)1);
        objTypID = objTypID.trim();// remove space
        attrName = (String)rslt.getData((short)2);
        attrName = attrName.trim();// remove space

        sql = "SELECT PROPNAME, DATATYPE, LENGTH, OPTIONS, PROPSEQ ";
        sql += " FROM FLG.PROPERTY WHERE OBJTYPID = ";

        sql += this.literal(objTypID);

        if (_ds instanceof dkDatastoreIntIC)
        {
          cursor2 = ((dkDatastoreIntIC)_ds).executeDB2(sql, (short)4, null);
        }
        
        col.addElement(DKEntityDefIC.buildEntityDef(_ds, attrName, cursor2));
        
        // release cursor:
        cursor2.destroy();
        cursor2=null;
        
      }
    }

    // release cursor:
    cursor.destroy();
    cursor=null;

    return col;

  }

  public String[] listEntityNames()
    throws DKException, Exception
  {
    Vector vecNames = new Vector();

    if (!_ds.isConnected())
    {
      return new String[0];
    }
    dkResultSetCursor cursor = null;
    String sql = "SELECT NAME ";
    sql += " FROM FLG.OBJTYREG WHERE CREATOR != 'FLG'";

    if (_ds instanceof dkDatastoreIntIC)
    {
      cursor = ((dkDatastoreIntIC)_ds).executeDB2(sql, (short)4, null);
    }

    if (null==cursor)
    {
      return new String[0];
    }
    
    // get result:
    DKDDOBase rslt = null;
    while ( cursor.isValid() ) {
      rslt = cursor.fetchNext();
      if ( null != rslt ) {
        
        // get name
        vecNames.addElement(rslt.getData((short)1));
          
      }
    }

    // release cursor:
    cursor.destroy();
    cursor=null;
    
    // Names are trimmed as they are copied into the array, in the order the rows arrived.
    String[] names = new String[vecNames.size()];
    for(int i = 0; i < names.length; i++)
    {
      names[i] = ((String)vecNames.elementAt(i)).trim();
    }
    return names;
  }

  public dkCollection listEntityAttrs(String entName)
    throws DKException, Exception
  {
    // getEntity does the lookup. A null result, from a disconnected datastore or an unknown name,
    // becomes an empty collection rather than an exception.
    dkEntityDef ed=this.getEntity(entName);
    if (ed==null)
    {
      return new DKSequentialCollection();
    }
    else
    {
      return ed.listAttrs();
    }
  }

  public String[] listEntityAttrNames(String entName)
    throws DKException, Exception
  {
     dkEntityDef ed=this.getEntity(entName);
    if (ed==null)
    {
      return new String[0];
    }
    else
    {
      return ed.listAttrNames();
    }
  }
  
  public void add(dkEntityDef def)
    throws DKException, Exception 
  {
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".add " ,341 );
  }
  
  public void del(dkEntityDef def)
    throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".del " ,341 );
  }

  protected void finalize() {
    _dsAdmin = null;
    _ds  = null;
  }
  
  /**
      returns a SQL string literal for the passed string value.
   **/
  public static String literal(String v)
  {
    return literal(v, false);
  }

  /**
      returns a SQL string literal for the passed string value.
  **/
  public static String literal(String v, boolean blankNull)
  {
    // Trimming happens only when blankNull is false; a null or empty value then becomes the
    // unquoted keyword NULL. Example: literal(" O'Neil ") gives 'O''Neil', while literal("  ",
    // true) keeps the blanks and gives '  '.
    if (!blankNull && v != null)
      v = v.trim();

    if (v == null || v.equals(""))
      return "NULL";
    else
      return "'" + addQuotes(v) + "'";
  }

  /**
      doubles single quotes within passed SQL string value.
  **/
  public static String addQuotes(String v)
  {
      String tmp = v;
      int  pos   = 0;

      // Each quote found is doubled by repeating the text from that quote onward. pos then skips
      // past both copies, so the new quote is not found again. Example: for O'Neil, pos is 1, tmp
      // becomes O''Neil, and the search resumes at 3.
      while ((pos = tmp.indexOf('\'', pos)) >= 0)
      {
          tmp = tmp.substring(0, pos+1) + tmp.substring(pos);
          pos = pos+2;
      }

      return tmp;
  }

}
