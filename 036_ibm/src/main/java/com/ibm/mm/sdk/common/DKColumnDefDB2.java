package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * DKColumnDefDB2 extends the abstract schema definition class to store 
 * the newly defined entity data item.
 * It defines the constants needed by the repository extension implementation
 * for the DB2 repository services.
 */
public class DKColumnDefDB2 extends dkAbstractAttrDef 
  implements DKConstantDB2, DKMessageIdDB2, Serializable

{
  private static final String copyright =
  "\n" +
  "\n" +
  "Licensed Materials - Property of Example Corp" + "\n" +
  "Example Document Suite Enterprise Edition V8  (program number 5724-B19)" + "\n" +
  "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
  "\n";

  /**
   * Constructs a new <code>DKColumnDefDB2</code> instance.
   */
  public DKColumnDefDB2()
  {
	super();
  }

  /**
   * Constructs a new <code>DKColumnDefDB2</code> instance
   * with the specified datastore.
   * 
   */
  public DKColumnDefDB2(dkDatastore ds)
  {
	super(ds);
  }

  /**
   * Adds a schema definition
   * @exception DKException If this method is not supported for this object.
   * @exception Exception Default exception.
   */
  public void add() throws DKException, Exception
  {
   // Schema entries cannot be added through this class. The call always raises 341, with the class
   // and method name appended to the message.
   throw new DKUsageError(DKMessage.getMessage(341) +
    getClass().getName() + ".add() ", 341);
  }

  /**
   * Deletes a schema definition entry
   * @exception DKException If this method is not supported for this object.
   * @exception Exception Default exception.
   */
  public void del() throws DKException, Exception
  {
   throw new DKUsageError(DKMessage.getMessage(341) +
    getClass().getName() + ".del() ", 341);
  }

  /**
   * Defines whether this attribute is a primary key column in the table
   * 
   * @return True or False based on whether the attribute column is defined
   * as a primary key.
   * @exception DKException does not apply
   * @exception Exception Default exception.
   */
  public boolean isPrimaryKey() throws DKException, Exception
  {
	// This points the owning table at this attribute's datastore and then reads its primary key
	// names. It returns false when there is no owning table or no key list; names must match
	// exactly, case included.
	boolean found = false;
	Object ob = null;
	String nm = this.getName();
	int i = 0, j = 0;
	DKTableDefDB2 te = (DKTableDefDB2)this.getEntity();
	if (te != null) {
		// This changes the datastore of the table definition the attribute belongs to, not a copy.
		te.setDatastore(_ds);
		String[] pks = te.listPrimaryKeyNames();
		if ( pks != null) {
			for (i = 0; i < pks.length; i++) {
				if (nm.equals(pks[i]))
				found = true;
			}
		}
	}
	return found;
  }

  /**
   * Defines whether this attribute is a foreign key column in the table
   * 
   * @return True or False based on whether the attribute column is defined
   * as a foreign key.
   * @exception DKException does not apply
   * @exception Exception Default exception.
   */
  public boolean isForeignKey() throws DKException, Exception
  {
	// The same rules as isPrimaryKey apply, using the foreign key names.
	boolean found = false;
	Object ob = null;
	String nm = this.getName();
	int i = 0, j = 0;
	DKTableDefDB2 te = (DKTableDefDB2)this.getEntity();
	if (te != null) {
		te.setDatastore(_ds);
		String[] fks = te.listForeignKeyNames();
		if ( fks != null) {
			for (i = 0; i < fks.length; i++) {
				if (nm.equals(fks[i]))
				found = true;
			}
		}
	}
	return found;
  }
}
