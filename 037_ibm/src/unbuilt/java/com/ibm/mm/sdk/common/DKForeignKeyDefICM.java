package com.ibm.mm.sdk.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The DKForeignKeyDefICM class contains methods and attributes to support
 * foreign attribute keys.
 * 
 * <p>
 * Use these methods to access attributes of a foreign key: the source and
 * target component types or table, the constraint name, the delete and
 * update rules, and the pairs of source and target attribute names with
 * their key sequence numbers.
 * 
 */
public class DKForeignKeyDefICM {

	/**
	 * Constructs a DKForeignKeyDefICM object.
	 */
	public DKForeignKeyDefICM() {
		_srcCompTypeName = "";
		_tgtCompTypeName = "";
		_tgtTableName = "";
		_tgtSchemaName = "";
		_deleteRule = 0;
		_updateRule = 0;
		_constraintName = "";
		return;
	}

	/**
	 * Constructs a DKForeignKeyDefICM foreign key associated with the given
	 * datastore.
	 * 
	 * @param ds
	 *            the datastore containing the foreign key.
	 */
	public DKForeignKeyDefICM(dkDatastore ds) {
		_ds = ds;
		_srcCompTypeName = "";
		_tgtCompTypeName = "";
		_tgtTableName = "";
		_tgtSchemaName = "";
		_deleteRule = 0;
		_updateRule = 0;
		_constraintName = "";
	}

    /**
     * Constructs a duplicate foreign key using the specified
     * DKForeignKeyDefICM object.
     * 
     * @param fk
     *            the foreign key definition.
     */
	public DKForeignKeyDefICM(DKForeignKeyDefICM fk) {
		_ds = fk._ds;
        // Hashtable.clone copies the table, but the copy and the original share the same String
        // arrays.
        if(fk._hTable != null) {
            _hTable = (Hashtable)fk._hTable.clone();
        } else {
            _hTable = null;
        }
        if(fk._hTable1 != null) {
            _hTable1 = (Hashtable)fk._hTable1.clone();
        } else {
            _hTable1 = null;
        }
        if(fk._hTable2 != null) {
            _hTable2 = (Hashtable)fk._hTable2.clone();
        } else {
            _hTable2 = null;
        }
		// _srcCompTypeID and _tgtCompTypeID are not copied; the copy keeps -1.
		_srcCompTypeName = fk._srcCompTypeName;
		_tgtTableName = fk._tgtTableName;
		_tgtSchemaName = fk._tgtSchemaName;
		_deleteRule = fk._deleteRule;
		_updateRule = fk._updateRule;
		_tgtCompTypeName = fk._tgtCompTypeName;
		_constraintName = fk._constraintName;
		return;
	}

	/**
	 * Associates the specified datastore with the foreign key.
	 * 
	 * @param ds
	 *            the datastore to be associated.
	 */
	public void setDatastore(dkDatastore ds) {
		_ds = ds;
		return;
	}

	/**
	 * Returns the datastore of the foreign key.
	 * 
	 * @return the datastore associated with the foreign key.
	 */
	public dkDatastore getDatastore() {
		return _ds;
	}

    /**
     * Sets the component type name of the entity containing the source
     * attribute.
     * 
     * <p> If the component type name has already been set, it is reset to the
     * new value specified.
     * 
     * @param srcCompTypeName
     *         the component type name of the entity containing the source
     *         attribute.
     */
	public void setSourceCompTypeName(String srcCompTypeName) {
		_srcCompTypeName = srcCompTypeName;
		return;
	}

    /**
     * Returns the component type name of the entity containing the source
     * attribute.
     * 
     * @return the component type name of the entity containing the source
     *         attribute.
     */
	public String getSourceCompTypeName() {
		return _srcCompTypeName;
	}

    /**
     * Sets the component type name of the entity containing the target
     * attribute. A null or empty name is ignored; it cannot be set when a
     * target table name is already set.
     * 
     * @param tgtCompTypeName
     *         the component type name of the entity containing the target
     *         attribute.
     * @exception DKException
     */
	public void setTargetCompTypeName(String tgtCompTypeName)
		throws com.ibm.mm.sdk.common.DKException {
		// A null or empty name returns quietly, so this cannot clear an existing name. Target
		// component type and target table are mutually exclusive: whichever is set first blocks
		// the other (5249 here, 5248 in setTargetTableName).
		if (tgtCompTypeName == null || tgtCompTypeName.length() == 0)
            return;
		else if (_tgtTableName != null && _tgtTableName.length() != 0) {
			throw new com.ibm.mm.sdk.common.DKException(
				DKMessageICM.getMessage(5249),
				5249);
		}
		_tgtCompTypeName = tgtCompTypeName;
		return;
	}

	/**
     * Returns the component type name of the entity containing the target
     * attribute.
     * 
     * @return the component type name of the entity containing the target
     *         attribute.
	 */
	public String getTargetCompTypeName() {
		return _tgtCompTypeName;
	}

	/**
	 * Sets the name of the table having target attributes in the foreign key
	 * defined. A null or empty name is ignored; it cannot be set when a
	 * target component type name is already set.
	 * 
	 * @param tableName
	 *            the name of the table having target attributes in the foreign
	 *            key defined.
	 * @exception DKException
	 */
	public void setTargetTableName(String tableName)
		throws com.ibm.mm.sdk.common.DKException {
		// A null or empty name is ignored here too, and an existing target component type name
		// blocks this with 5248.
		if (tableName == null || tableName.length() == 0)
            return;
		else if (_tgtCompTypeName != null && _tgtCompTypeName.length() != 0) {
			throw new com.ibm.mm.sdk.common.DKException(
					DKMessageICM.getMessage(
						5248),
					5248);
		}
		_tgtTableName = tableName;
		return;
	}

	/**
	 * Returns the name of the table having target attributes in the foreign
	 * key defined.
	 * 
	 * @return the name of the table having target attributes in the foreign key
	 *         defined.
	 */
	public String getTargetTableName() {
		return _tgtTableName;
	}

	/**
	 * Sets the schema name of the target table in the foreign key defined.
	 * 
	 * <p>
	 * If the schema name has already been set, it is reset to the new value
	 * specified.
	 * 
	 * @param schemaName
	 *            the schema name of the target table.
	 */
	public void setTargetSchemaName(String schemaName) {
		_tgtSchemaName = schemaName;
		return;
	}

	/**
	 * Returns the schema name of the target table in the foreign key defined.
	 * 
	 * @return the schema name of the target table.
	 */
	public String getTargetSchemaName() {
		return _tgtSchemaName;
	}

	/**
	 * Sets the constraint name of the foreign key defined.
	 * 
	 * <p>
	 * If the constraint name has already been set, it is reset to the new value
	 * specified.
	 * 
	 * @param constraintName
	 *            the constraint name of the foreign key defined.
	 */
	public void setConstraintName(String constraintName) {
		_constraintName = constraintName;
		return;
	}

	/**
	 * Returns the constraint name of the foreign key defined.
	 * 
	 * @return the constraint name of the foreign key defined.
	 */
	public String getConstraintName() {
		return _constraintName;
	}

	/**
	 * Sets the delete rule of the foreign key defined.
	 * 
	 * <p>
	 * If the delete rule has already been set, it is reset to the new value
	 * specified.
	 * 
	 * @param deleteRule
	 *            the delete rule of the foreign key defined.
	 */
	public void setDeleteRule(short deleteRule) {
		_deleteRule = deleteRule;
		return;
	}

	/**
	 * Returns the delete rule of the foreign key defined.
	 * 
	 * @return the delete rule of the foreign key defined.
	 */
	public short getDeleteRule() {
		return _deleteRule;
	}

	/**
	 * Sets the update rule of the foreign key defined.
	 * 
	 * <p>If the update rule has already been set, it is reset to the new value
	 * specified.
	 * 
	 * @param updateRule
	 *            the update rule of the foreign key defined.
	 */
	public void setUpdateRule(short updateRule) {
		_updateRule = updateRule;
		return;
	}

	/**
	 * Returns the update rule of the foreign key defined.
	 * 
	 * @return the update rule of the foreign key defined.
	 */
	public short getUpdateRule() {
		return _updateRule;
	}

    /**
     * Adds a foreign key attribute to the foreign key defined.
     * 
     * @param srcAttrName
     *            the source attribute to be added to the foreign key defined.
     * @param tgtAttrName
     *            the corresponding target attribute of the specified source
     *            attribute to be added to the foreign key defined.
     * @param no
     *            the key sequence number associated with this attr name pair.
     * @exception DKAlreadyExistException
     * @exception com.ibm.mm.sdk.common.DKException
     */
	public void addSrcAndTgtAttrName(String srcAttrName, String tgtAttrName, int no)
		throws DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception {
        // The three tables must stay in step: _hTable maps source name to {target, seq}, _hTable1
        // maps source name to seq, and _hTable2 maps seq to {seq, source, target}. A repeated
        // source name is refused with 3949. Sequence numbers must be unique within the key,
        // because _hTable2 is keyed by them. srcAttrName must not be null, since Hashtable rejects
        // null keys.
        String[] s2 = (String[])_hTable.get(srcAttrName);
        if (s2 == null) {
            String[] s1 = new String[2];
            s1[0] = tgtAttrName;
            // Example: no = 2 is stored as "2". listForeignKeyAttrInfo parses it back to 2 and
            // looks up Integer.toString(2) = "2", so both string forms must match.
            s1[1] = String.valueOf(no);
            _hTable.put(srcAttrName, s1);
            _hTable1.put(srcAttrName, s1[1]);

            // This hashtable keeps the relationship among key-sequence-number, srcAttrName and tgtAttrName
            String[] s3 = new String[3];
            s3[0] = s1[1];
            s3[1] = srcAttrName;
            s3[2] = tgtAttrName;
           
            _hTable2.put(s1[1], s3);
        } else {
            throw new DKAlreadyExistException(
				DKMessageICM.getMessage(
					3949),
				3949);
        }
		return;
	}

    /**
     * Deletes a foreign key attribute from the foreign key defined.
     * 
     * @param srcAttrName
     *            the foreign key attribute to be deleted from the foreign key
     *            defined.
     * @exception DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     */
	public void removeSourceAttrName(String srcAttrName)
		throws DKNotExistException, com.ibm.mm.sdk.common.DKException {
        String[] s2 = (String[])_hTable.get(srcAttrName);
        if (s2 == null) {
            throw new DKNotExistException(
				DKMessageICM.getMessage(
					3951),
				3951);
        }
        // All three entries for the name are removed; the seq read from _hTable1 locates the
        // _hTable2 entry.
        _hTable.remove(srcAttrName);
        String sq = (String) _hTable1.get(srcAttrName);
        _hTable1.remove(srcAttrName);

        _hTable2.remove(sq);
	}

	/**
	 * Returns a list of source attribute names of the foreign key defined.
	 * 
	 * @return a list of source attribute names of the foreign key defined.
	 */
	public String[] listSourceAttrNames()
		throws com.ibm.mm.sdk.common.DKException {
		// The order follows Hashtable enumeration, not key sequence; listForeignKeyAttrInfo gives
		// the sequence order.
		String[] s1 = new String[_hTable.size()];
        Enumeration enum1 = _hTable.keys();
        int i = 0;
        while (enum1.hasMoreElements()) {
            s1[i] = (String) enum1.nextElement();
			i++;
		}
		return s1;
	}

	/**
	 * Returns a list of target attribute names of the foreign key defined.
	 * 
	 * @return a list of target attribute names of the foreign key defined.
	 */
	public String[] listTargetAttrNames()
		throws com.ibm.mm.sdk.common.DKException {
		// The order is unspecified here too, not key sequence order.
		String[] s1 = new String[_hTable.size()];
        Enumeration enum1 = _hTable.elements();
        int i = 0;
        while (enum1.hasMoreElements()) {
            s1[i] = ((String[])enum1.nextElement())[0];
			i++;
		}
		return s1;
	}

	/**
	 * Returns a list of foreign key attribute names in order of key-sequencing
	 * of the foreign key defined. It is the data stored in _hTable2.
	 * 
	 * @return a list of foreign key attribute names in order of key-sequencing
	 *         of the foreign key defined.
	 */
	public Vector listForeignKeyAttrInfo() {
		Vector retVector = new Vector();
		
		// Construct a int array so we can sort all key-sequencing number
		int[] tmpArray = new int[_hTable1.size()];
        // Sequence numbers are parsed back to int so they sort numerically; compared as strings,
        // "10" would sort before "2".
        Enumeration enum1 = _hTable1.elements();
        int i = 0;
        while(enum1.hasMoreElements()) {
        	tmpArray[i] = Integer.parseInt((String)enum1.nextElement());
			i++;
        }
        int k = 0;
        int num_to_swap;
        // This is an ascending exchange sort. Example: seqs 3, 1, 2 become 1, 2, 3, and the
        // triples for "1", "2", "3" are returned, each {seq, source, target}.
        for (i = 0; i < tmpArray.length; i++) {
        	for(int j = i+1; j < tmpArray.length; j++) {
        		if (tmpArray[i] > tmpArray[j]) {
        			num_to_swap = tmpArray[i];
        			tmpArray[i] = tmpArray[j];
        			tmpArray[j] = num_to_swap;
        		}
        	}
        }
        
        for (i = 0; i < tmpArray.length; i++) {
        	retVector.addElement((String[])_hTable2.get(Integer.toString(tmpArray[i])));
        }

		return retVector;
	}
	
	public Hashtable getSrcAndTgtAttrNames() {
		// This returns the live table; changes made through it do not reach _hTable1 or _hTable2.
		return _hTable;
	}

	dkDatastore _ds = null;

	String _srcCompTypeName = "";

	String _tgtCompTypeName = "";

	int _srcCompTypeID = -1;

	int _tgtCompTypeID = -1;

	Hashtable _hTable = new Hashtable();

	Hashtable _hTable1 = new Hashtable();

	Hashtable _hTable2 = new Hashtable();

	String _tgtSchemaName = "";

	String _tgtTableName = "";

	short _deleteRule = 0;

	short _updateRule = 0;

	String _constraintName = "";
}
