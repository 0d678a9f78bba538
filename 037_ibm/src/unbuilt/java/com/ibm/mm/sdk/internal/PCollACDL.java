package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessControlListDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.io.Serializable;

/**
 * This class is a collection holder. It adds its access control
 * data to the collection it refers to.
 */
public class PCollACDL implements DKMessageIdDL, Serializable
{
  /**
   * Class constructor. Sets the data, refers to the datastore connection.
   * @param ds <code>datastore</code>
   * @param c <code>DKSequentialCollection</code>
   * @param d <code>PListACDL</code> data
   */
	public PCollACDL(dkDatastore ds, DKSequentialCollection c, PListACDL d)
  {
    _ds = ds;
    // The RC starts at 0 and changes only through setRC.
    _rc = 0;
    _col = c;
    _data = d;
  }

  /**
   * @return dk collection
   */
	public dkCollection getColl()
  {
    return _col;
  }

  /**
   * @return returns its own RC.
   */
	public int getRC()
  {
    return _rc;
  }

  /**
   * Sets the RC in itself.
   * @param rc <code>int</code>
   */
	public void setRC(int rc)
  {
    _rc = rc;
  }

  /**
   * Called to add its data to its collection.
   */
	public void addData() throws DKException
  {
    // Create the AC and set data
    DKAccessControlListDL ac = new DKAccessControlListDL();     
		// Each call builds a new ACL object from _data, so two calls append two equal entries.
		// _data must not be null.
		ac.setDatastore(_ds);
    ac.setName(_data.getName());
    ac.setDescription(_data.getDescription());
    ac.setAccessData(_data.getAccessData());


    // The ACL is appended only after all of its fields are set. The RC is left unchanged.
    _col.addElement(ac);
  }

  // --- private attributes ---
  private dkDatastore _ds;
  private int _rc;
  private DKSequentialCollection _col;
  private PListACDL _data;
}
