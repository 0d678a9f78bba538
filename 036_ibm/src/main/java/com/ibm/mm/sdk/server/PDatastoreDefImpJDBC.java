package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKColumnDefJDBC;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTableDefJDBC;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/**
 * Specifies the JDBC implementation of the metadata manager methods in
 * {@link PDatastoreDefExtJDBC}.
 */
public class PDatastoreDefImpJDBC implements PDatastoreDefExtJDBC, DKConstantJDBC, DKMessageIdJDBC {

	/**
	 * Every metadata query goes through this datastore. Each query first checks isConnected() and
	 * throws error 310 when it is not connected.
	 */
	private dkDatastore _ds = null; 	
	/**
	 * The name of this extension.
	 */
	private String _extName=null;

	/**
	 * Constructor. Instantiates this extension with a dkDatastore object.
	 * @param ds The dkDatastore instance to which this object connects.
	 * @see com.ibm.mm.sdk.common.dkDatastore
	 */
	public PDatastoreDefImpJDBC(dkDatastore ds) {
		// Only the reference is kept. Connection state is read on every call, so a datastore
		// connected after construction is still usable.
		_ds = ds;
		_extName = "PDatastoreDefImpJDBC";
	}

	/**
	 * Returns the name of this extension.
	 * @return the name of this extension.
	 */
	public String getName() throws Exception {
		return _extName;
	}

	/**
	 * Sets the name of this extension.
	 * @param extName The name of this extension.
	 */
	public void setName(String extName) throws Exception {
		_extName=extName;
	}

	/**
	 * Gets the dkEntityDef object for a specific table or view.
	 * @param entityname The name of a table or view in the data source.
	 * @return The entity dkEntityDef object, or null if none matches.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkEntityDef getEntity(String entityname) throws DKException, Exception {
		// Listed entity names always contain a dot, because listEntities builds them as schema +
		// "." + table. An unqualified name therefore never matches and null is returned. "SCH.T"
		// searches schema SCH and matches only the exact string "SCH.T".
		dkEntityDef ett = null;
		dkCollection entities = null;
		String schemName = null;
		boolean found = false;
		
		schemName = getSchemaName();
		// Only the text before the first dot is used as the schema. The match below still compares
		// the whole name.
		int aa = entityname.indexOf('.');
		if (aa >= 0) {
			schemName = entityname.substring(0,aa);				
		}
		entities = listEntities(schemName);
		dkIterator iter = null;
		String propName = new String("");
		iter = entities.createIterator();
		// Stops at the first exact, case-sensitive match. A name that is not present yields null
		// rather than an exception.
		while( iter.more() && !found ) {
			dkEntityDef candidate = ( dkEntityDef ) (iter.next());
			propName = candidate.getName();
			if (propName.equals(entityname)) {
				ett = candidate;
				found = true;
			}
		}
		return ett;
	}

	/**
	 * Gets an enumeration of all entities in the data source.
	 * @return An enumeration of entities.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listEntities() throws DKException, Exception {
		// With the default schema "", the JDBC getTables call matches only objects that have no
		// schema. It does not list all schemas.
		return listEntities(getSchemaName());
	}

	/**
	 * Gets an enumeration of all entities in the data source with the
	 * specified qualifier.
	 * @param schemName The qualifier for the entity names.
	 * @return An enumeration of entities.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listEntities(String schemName) throws DKException, Exception {
		DatabaseMetaData meta = null;
		ResultSet resultSet = null;
		DKTableDefJDBC ett = null;
		DKSequentialCollection entities = null;
		String schema = "";
		String table = "";
		String remark = "";

		if (_ds.isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		meta = null;
		resultSet = null;
		try {
			meta = ((Connection)_ds.connection().handle()).getMetaData();
		}
		catch (Exception ex) {
			throw ex;
		}

		// Only tables and views are requested, so the type branches below cover every row the
		// driver is asked for.
		String[] types={"TABLE", "VIEW"};  
		schema = "";
		table = "";

		entities = new DKSequentialCollection();
		try {
			// A null catalog does not narrow the search, and "%" matches every table name in the
			// schema.
			resultSet = meta.getTables( null, schemName, "%", types );	
			while (resultSet.next() != false) {
				ett = new DKTableDefJDBC(_ds);

				schema = resultSet.getString( 2 );			
				table = resultSet.getString( 3 );			
				// If the driver returns a null schema, string concatenation yields a name such as
				// "null.T".
				ett.setName(schema+"."+table);
	        	ett.setSchemaName(schema);					

				String type = resultSet.getString( 4 );			
				// TABLE maps to type 1 and VIEW to 2 + 4096 = 4098. Any other string leaves the
				// type unset.
				if (type.equals("TABLE"))
					ett.setType( (short) 1 );
				else if (type.equals("VIEW"))
					ett.setType( (short) (2 + 4096) );				

				// Remarks may be null
				remark = resultSet.getString( 5 );
				if (remark != null) {
					ett.setDescription(remark);					
				}

				entities.addElement(ett);
			}
			
			resultSet.close();
			resultSet = null;			
		} catch (Exception e) {
			
			// Any failure while reading the tables is reported as error 394, with the JDBC call
			// name and the driver message appended.
			String message = DKMessage.getMessage(394) +
				":DatabaseMetaData.getTables() " + e.getMessage();

			throw new DKDatastoreAccessError(message, 394);
		
		} finally {
			if (resultSet != null) {
				resultSet.close();
			}
		}
 		return entities;
	}

	/**
	 * Gets an array of all entity names in the data source for the
	 * default schema.
	 * @return A array of entity names.
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listEntityNames() throws DKException, Exception {
		String[] entities = null;
		DKSequentialCollection names=null;
		dkEntityDef ent=null;
		int collectionCount=0;
		int i=0;

		// The array below is sized from cardinality() and filled in iteration order, so it holds
		// exactly one name per listed entity.
		names = (DKSequentialCollection) listEntities();
		collectionCount = names.cardinality();
		entities = new String[collectionCount];

		dkIterator iter = names.createIterator();
		while( iter.more() ) {
			ent = ( dkEntityDef ) (iter.next());
			entities[i++] = ent.getName();
		}
		return entities;
	}

	/**
	 * Retrieves a list of attributes in a table or view.
	 * @param entityName The entity from which you want attributes.
     * @return 			 A list of attributes.
     * @exception DKException
     *  @exception Exception
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException, Exception {
		DatabaseMetaData meta = null;
		ResultSet rsColumns = null;

		DKSequentialCollection aCollection = null;
		DKColumnDefJDBC attr = null;
		int sqlType = 0;
		short cmType = 0;
		int colSize = 0;
		int tScale = 0;
		String tableName = null;	
		boolean isNullable = false;
        	String schemName = "";
		String remark = null;

		if (_ds.isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		meta = null;
		try {
			meta = ((Connection)_ds.connection().handle()).getMetaData();
		}
		catch (Exception ex) {
			throw ex;
		}
		rsColumns = null;
		aCollection = new DKSequentialCollection();
		tableName=entityName;	
       	// With more than one part, the parts at positions maxDepth-1 and maxDepth become schema
       	// and table. A name with no dot is used whole as the table name.
       	PParseSeparatedString sepClassifier = new PParseSeparatedString(entityName, '.');
		int maxDepth = sepClassifier.numberOfStrings();		
		if (maxDepth > 1 ) {
			schemName = sepClassifier.string(maxDepth - 1);
			tableName=sepClassifier.string(maxDepth);
		}

		dkEntityDef ett = null;
		// This lookup uses the full name and runs before the default-schema fallback. The entity
		// is given the schema parsed from the name, not the default. An unqualified name finds no
		// entity, so each attribute's entity is null.
		ett = getEntity(entityName);
		if (ett != null) {
			((DKTableDefJDBC) ett).setSchemaName(schemName);
		}
		
		// An unqualified name falls back to the default schema for the column query.
		if (schemName.equals(""))
			schemName = _schemaName;

		try {		   
			rsColumns = meta.getColumns(null,schemName, tableName, "%");
			rsColumns.getMetaData();
	// Get column meta data 
	// 1 TABLE_CAT String => table catalog (may be null)
	// 2 TABLE_SCHEM String => table schema (may be null)
	// 3 TABLE_NAME String => table name
	// 4 COLUMN_NAME String => column name
	// 5 DATA_TYPE short => SQL type from java.sql.Types
	// 6 TYPE_NAME String => Data source dependent type name, for a UDT the type name is fully qualified
	// 7 COLUMN_SIZE int => column size. For char or date types this is the maximum number of characters, for numeric or 
	// decimal types this is precision.
	// 8 BUFFER_LENGTH is not used.
	// 9 DECIMAL_DIGITS int => the number of fractional digits
	// 10 NUM_PREC_RADIX int => Radix (typically either 10 or 2)
	// 11 NULLABLE int => is NULL allowed? 
	//    columnNoNulls - might not allow NULL values 
	//    columnNullable - definitely allows NULL values 
	//    columnNullableUnknown - nullability unknown 
	// 12 REMARKS String => comment describing column (may be null)
	// 13 COLUMN_DEF String => default value (may be null)
	// 14 SQL_DATA_TYPE int => unused
	// 15 SQL_SUBTYPE int => unused 
	// 16 CHAR_OCTET_LENGTH int => for char types the maximum number of bytes in the column
	// 17 ORDINAL_POSITION int => index of column in table (starting at 1)
	// 18 IS_NULLABLE String => "NO" means column definitely does not allow NULL values; "YES" means 
	//    the column might allow NULL values. An empty string means nobody knows. 
			while (rsColumns.next() != false) {
				attr = new DKColumnDefJDBC(_ds);
				attr.setName(rsColumns.getString(4)); // attr name
				attr.setEntity(ett);
				// Every column is marked updatable and queryable, whatever its actual privileges.
				attr.setUpdatable(true);
				attr.setQueryable(true);

				// DATA_TYPE is read as a short and compared against the java.sql.Types codes in
				// the switch below.
				sqlType = rsColumns.getShort(5);
				rsColumns.getString(6);
				colSize = rsColumns.getInt(7);	
				attr.setSize(colSize); //colsize
				
				tScale = rsColumns.getInt(9); 
				attr.setScale(tScale); 
				
				// Only columnNullable (1) gives true. Both columnNoNulls (0) and
				// columnNullableUnknown (2) give false.
				int nu = rsColumns.getInt(11);// get nullable;
				if (nu == 1 ) // columnNullable
					isNullable = true;
				else if (nu == 0) // columnNoNulls
					isNullable = false;
				else //columnNullableUnknown
					isNullable = false;
				attr.setNullable(isNullable);

				// 12 REMARKS 
				remark = rsColumns.getString( 12 );
				if (remark != null) {
					attr.setDescription(remark);					
				}

				// Map the java.sql.Types code to the content manager type code
				cmType = 0;
				// SQL types without a case here, such as OTHER or ARRAY, keep type 0.
				switch (sqlType) {
				case java.sql.Types.BIGINT:	
					cmType = 14;
					break;
				case java.sql.Types.BINARY:	
					cmType = 16;
					break;
				case java.sql.Types.BIT:	
					cmType = 11;
					break;
				case java.sql.Types.BLOB:	
					cmType = 18;
					break;
				case java.sql.Types.CLOB:	
					cmType = 19;
					break;
				case java.sql.Types.CHAR:	
					cmType = 2;
					break;
				case java.sql.Types.DATE:	
					cmType = 7;
					break;
				case java.sql.Types.DECIMAL:	
					cmType = 6;
					break;
				case java.sql.Types.DOUBLE:	
					cmType = 10;
					break;
				case java.sql.Types.FLOAT:	
					cmType = 5;
					break;
				case java.sql.Types.INTEGER:	
					cmType = 4;
					break;
				case java.sql.Types.LONGVARBINARY:	
					cmType = 118;
					break;
				case java.sql.Types.LONGVARCHAR:	
					cmType = 119;
					break;
				case java.sql.Types.NUMERIC:	
					cmType = 12;
					break;
				case java.sql.Types.REAL:	
					cmType = 15;
					break;
				case java.sql.Types.SMALLINT:	
					cmType = 3;
					break;
				case java.sql.Types.TIME:	
					cmType = 8;
					break;
				case java.sql.Types.TIMESTAMP:	
					cmType = 9;
					break;
				case java.sql.Types.TINYINT:	
					cmType = 13;
					break;
				case java.sql.Types.VARBINARY:	
					cmType = 17;
					break;
				case java.sql.Types.VARCHAR:	
					cmType = 1;
					break;
				}
				attr.setType(cmType);

				aCollection.addElement(attr);						
	        }

			rsColumns.close();
			rsColumns = null;		
			meta = null;
		} catch (Exception e) {
			
			// Column query failures surface as error 394. A table that does not exist returns an
			// empty collection, not an error.
			String message = DKMessage.getMessage(394) +
				":DatabaseMetaData.getColumns() " + e.getMessage();

			throw new DKDatastoreAccessError(message, 394);
		
		} finally {
			if (rsColumns != null) {
				rsColumns.close();
			}
		}
 		return aCollection;
	}

	/**
	 * Retrieves a list of attribute names for attributes in a table or view.
	 * @param entityName The entity from which you want attribute names.
     * @return 	         A list of attribute names.
     * @exception DKException
     * @exception Exception
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException, Exception {
		String[] entities = null;
		DKSequentialCollection names=null;
		dkAttrDef ent=null;
		int collectionCount=0;
		int i=0;

		names = (DKSequentialCollection) listEntityAttrs(entityName);
		collectionCount = names.cardinality();
		entities = new String[collectionCount];

		dkIterator iter = names.createIterator();
		while( iter.more() ) {
			ent = ( dkAttrDef ) (iter.next());
			entities[i++] = ent.getName();
		}
		return entities;
	}

	/**
	 * Not supported; does nothing.
	 * @param entities The metadata for the table or view.
	 * @exception DKException
	 * @exception Exception
	 */
	public void add(dkEntityDef entities) throws DKException, Exception {
	}

	/**
	 * Not supported; does nothing.
	 * @param entities The metadata for the table or view.
	 * @exception DKException
	 * @exception Exception
	 */
	public void del(dkEntityDef entities) throws DKException, Exception {
	}

	/**
	 * Gets the default schema.
	 * @return The default schema.
	 * @exception Exception
	 */
	public String getSchemaName() throws Exception {
		return _schemaName;
	}

	/**
	 * Sets the default schema.
	 * @param schemaName The default schema.
	 * @exception Exception
	 */
	public void setSchemaName(String schemaName) throws Exception {
		_schemaName = schemaName;
	}

	/**
	 * Gets an array of primary keys for a named table or view.
	 * @param entityName The name of the table or view.
	 * @return An array of primary keys.
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listPrimaryKeyNames(String entityName) throws DKException, Exception {
		// Unlike listEntities, a failure during the key query returns an empty array instead of
		// throwing.
		DatabaseMetaData meta = null;
		ResultSet resultSet = null;
		String[] entities = null;
        String schemName = "";
		DKSequentialCollection entities2 = null;

		if (_ds.isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}

		meta = null;
		try {
			meta = ((Connection)_ds.connection().handle()).getMetaData();
		} catch (Exception ex) {
			throw ex;
		}

		entities2 = new DKSequentialCollection();
		// The default schema is used unless the name is qualified. The fallback after parsing
		// reapplies it when the parsed schema is "".
		schemName = getSchemaName();

		resultSet=null;

       	PParseSeparatedString sepClassifier = new PParseSeparatedString(entityName, '.');
		int maxDepth = sepClassifier.numberOfStrings();		
		String tableName = entityName;
		if (maxDepth > 1 ) {
			schemName = sepClassifier.string(maxDepth - 1);
			tableName = sepClassifier.string(maxDepth);
		}
		
		if (schemName.equals(""))
			schemName = _schemaName;

		try {		
		    resultSet = meta.getPrimaryKeys(null, schemName, tableName );	
	// 1 TABLE_CAT String => table catalog (may be null)
	// 2 TABLE_SCHEM String => table schema (may be null)
	// 3 TABLE_NAME String => table name
	// 4 COLUMN_NAME String => column name
	// 5 KEY_SEQ short => sequence number within primary key
	// 6 PK_NAME String => primary key name (may be null)
			while (resultSet.next() != false) {
				 // One entry is added per key column, in the order the driver returns them.
				 // KEY_SEQ is not used for ordering.
				 entities2.addElement(resultSet.getString(4));
	        }
			resultSet.close();
			resultSet = null;	
			
		} catch (Exception e) {
			entities = new String[0];
		} 
		// entities is still null only when the query succeeded. The catch branch has already set
		// it to an empty array.
		if (entities == null) {
			int collectionCount = entities2.cardinality();
			entities = new String[collectionCount];
			int i=0;
			dkIterator iter = entities2.createIterator();
			
			while( iter.more() ) {
				String ett1 = ( String) (iter.next());
				entities[i++]=ett1;			
			}					
		}
		return entities;
	}

	/**
	 * Gets an array of foreign keys for a named table or view.
	 * @param entityName The name of the table or view.
	 * @return An array that contains the foreign keys.
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listForeignKeyNames(String entityName) throws DKException, Exception {
		DatabaseMetaData meta = null;
		ResultSet resultSet = null;
		String[] entities = null;
        String schemName = "";
		DKSequentialCollection entities2 = null;

		if (_ds.isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}

		meta=null;
		try {
			meta = ((Connection)_ds.connection().handle()).getMetaData();
		}
		catch (Exception ex) {
			throw ex;
		}

		entities2 = new DKSequentialCollection();
		schemName = getSchemaName();

		resultSet=null;

       	PParseSeparatedString sepClassifier = new PParseSeparatedString(entityName, '.');
		int maxDepth = sepClassifier.numberOfStrings();		
		String tableName = entityName;
		if (maxDepth > 1 ) {
			schemName = sepClassifier.string(maxDepth - 1);
			tableName = sepClassifier.string(maxDepth);
		}
		
		if (schemName.equals(""))
			schemName = _schemaName;

		try {		
		    // getImportedKeys describes this table's foreign keys that reference other tables'
		    // primary keys. Column 8 is the referencing column in this table. A column used in
		    // several foreign keys appears once per key.
		    resultSet = meta.getImportedKeys(null, schemName, tableName );	
	// 1 PKTABLE_CAT String => primary key table catalog being imported (may be null)
	// 2 PKTABLE_SCHEM String => primary key table schema being imported (may be null)
	// 3 PKTABLE_NAME String => primary key table name being imported
	// 4 PKCOLUMN_NAME String => primary key column name being imported
	// 5 FKTABLE_CAT String => foreign key table catalog (may be null)
	// 6 FKTABLE_SCHEM String => foreign key table schema (may be null)
	// 7 FKTABLE_NAME String => foreign key table name
	// 8 FKCOLUMN_NAME String => foreign key column name
	// 9 KEY_SEQ short => sequence number within a foreign key
	// 10 UPDATE_RULE short => What happens to a foreign key when the primary key is updated: 
	//   importedNoAction - do not allow update of primary key if it has been imported 
	//   importedKeyCascade - change imported key to agree with primary key update 
	//   importedKeySetNull - change imported key to NULL if its primary key has been updated 
	//   importedKeySetDefault - change imported key to default values if its primary key has been updated 
	//   importedKeyRestrict - same as importedKeyNoAction - for ODBC 2.x compatibility 
	// 11 DELETE_RULE short => What happens to the foreign key when primary is deleted. 
	//   importedKeyNoAction - do not allow delete of primary key if it has been imported 
	//   importedKeyCascade - delete rows that import a deleted key 
	//   importedKeySetNull - change imported key to NULL if its primary key has been deleted 
	//   importedKeyRestrict - same as importedKeyNoAction - for ODBC 2.x compatibility 
	//   importedKeySetDefault - change imported key to default if its primary key has been deleted 
	// 12 FK_NAME String => foreign key name (may be null)
	// 13 PK_NAME String => primary key name (may be null)
	// 14 DEFERRABILITY short => can the evaluation of foreign key constraints be deferred until commit 
	//   importedKeyInitiallyDeferred - see SQL92 for definition 
	//   importedKeyInitiallyImmediate - see SQL92 for definition 
	//   importedKeyNotDeferrable - see SQL92 for definition
			while (resultSet.next() != false) {
				 entities2.addElement(resultSet.getString(8));
	        }
			resultSet.close();
			resultSet = null;	
			
		} catch (Exception e) {
			// Query failures return an empty array, so callers cannot tell a failure apart from
			// having no keys.
			entities = new String[0];
		} 
		if (entities == null) {
			int collectionCount = entities2.cardinality();
			entities = new String[collectionCount];
			int i=0;
			dkIterator iter = entities2.createIterator();
			
			while( iter.more() ) {
				String ett1 = ( String) (iter.next());
				entities[i++]=ett1;			
			}					
		}
		return entities;
	}



	/**
	 * The default schema starts as "", which limits listEntities to schema-less objects until
	 * setSchemaName is called.
	 */
	private String _schemaName = "";

	protected void finalize() throws Throwable {
		_ds = null;
		super.finalize();
	}
}
