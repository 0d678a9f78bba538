/*
 * Collects catalog rows into one shared DKSequentialCollection. addTable turns a schema, name and
 * type row into a DKTableDefDB2, and addColumn builds a DKColumnDefDB2 tied to a table already
 * known to the datastore definition. addColumnKey appends plain column-name strings. setDatastore
 * must run before addColumn, because addColumn dereferences the datastore. The _rc, _code, _state,
 * _buffer and _cfunc fields are only stored and returned.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKColumnDefDB2;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTableDefDB2;
import com.ibm.mm.sdk.common.dkDatastore;

public class PDefListDB2 implements DKConstantDB2, DKMessageIdDB2
{
  private int _rc = 0;
  private int _code = 0;
  private String _state = "";
  private String _buffer = "";
  private String _cfunc = "";
  private int    _func = 0;
  /**
   * Holds three kinds of element mixed together: table definitions, column definitions and plain
   * Strings. Readers must check each element's type.
   */
  private DKSequentialCollection _col;
  /**
   * Starts as null. addTable passes it straight to the DKTableDefDB2 constructor, and addColumn
   * calls datastoreDef() on it, which throws NullPointerException while it is still null.
   */
  private dkDatastore _ds;
  private String     _schemaName;
  
  public PDefListDB2( DKSequentialCollection col, String schemaName )
  {
    _col = col;
    _ds = null;
    _schemaName = schemaName;
  }

  public int getRC()
  {
    return _rc;
  }

  public void setRC( int rc )
  {
    _rc = rc;
  }

  public int getCode()
  {
    return _code;
  }

  public void setCode( int code )
  {
    _code = code;
  }

  public String getState()
  {
    return _state;
  }

  public void setState( String state )
  {
    _state = state;
  }

  public String getBuffer()
  {
    return _buffer;
  }

  public void setBuffer( String buffer )
  {
    _buffer = buffer;
  }

  public String getCFunc()
  {
    return _cfunc;
  }

  public void setCFunc( String cfunc )
  {
    _cfunc = cfunc;
  }

  public void setDatastore( dkDatastore ds )
  {
    _ds = ds;
  }

  public String getSchemaName()
  {
    return _schemaName;
  }

  public void setSchemaName( String name )
  {
    _schemaName = name;
  }

  public void addTable( String schema,
                        String tablename,
                        String description,
                        int    description_ind,
                        String type )
    throws DKException, Exception
  {
    Object entityDef = null;
    int key = 0;
    int itemType = 0;
    // Qualified name: for example, schema "ADMIN" and tablename "STAFF" give "ADMIN.STAFF".
    // addColumn builds the same key to find the table.
    String tableName = schema +
      "." + tablename;
    DKTableDefDB2 table = new DKTableDefDB2( _ds );

    table.setName( tableName );
    table.setSchemaName( schema );
    // A zero indicator leaves the description unset, whatever the description string holds.
    if ( description_ind != 0 )  table.setDescription( description );

    // convert DB2 type to dk type
    if ( type.equals("TABLE") )
    {
      table.setType( (short) 1 );
    }
    else if ( type.equals("VIEW") )
    {
      table.setType( (short) (2 + 4096) );
    }

    // A type other than "TABLE" or "VIEW" leaves the type unset, but the table is still added.
    _col.addElement( table );
  } // addTable

  public void addColumn( String schema,
                         String tablename,
                         String columnname,
                         short  datatype,
                         int    scale, int scale_ind,
                         int    size, int size_ind,
                         int    nullable,
                         String description, int description_ind )
    throws DKException, Exception
  {
    String tableName = schema +
      "." + tablename;
    DKColumnDefDB2 column = null;

    // Fetches the existing definition by the same qualified key. The cast and the setName call
    // that follows assume the entity is registered and is a DKTableDefDB2.
    DKTableDefDB2 table = (DKTableDefDB2)
      ( _ds.datastoreDef().getEntity( tableName ) );
    column = new DKColumnDefDB2( _ds );

    table.setName( tableName );
    table.setSchemaName( schema );
    column.setName( columnname );
    column.setEntity( table );
    column.setType( datatype );
    if ( description_ind != 0 )
    {
      column.setDescription( description );
    }
    if ( scale_ind != 0 )
    {
      column.setScale( scale );
    }
    if ( size_ind != 0 )
    {
      column.setSize( size );
    }
    // Only a value of exactly 1 counts as nullable; 0 and every other value give false.
    if ( nullable == 1 )
    {
      column.setNullable(true);
    }
    else
    {
      column.setNullable(false);
    }
    // Every column is marked updatable and queryable regardless of the input row.
    column.setUpdatable(true);
    column.setQueryable(true);

    _col.addElement( column );
  } // addColumn

  public void addColumnKey( String columnname )
    throws DKException, Exception
  {
    // Store the key name in a List.
    // Caller distributes the key accordingly to the tabledef
    _col.addElement( columnname );
  } // addColumnKey
}
