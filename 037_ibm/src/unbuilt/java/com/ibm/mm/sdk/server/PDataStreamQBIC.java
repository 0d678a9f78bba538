/*
 * Collects result entries as DKDDO objects. A caller sets the item id, part number, representation
 * type and rank through the setters, then calls newDDO, which builds a DDO with a DKPidQBIC and
 * four typed data items from those fields and appends it to the collection. The setters must run
 * first, because newDDO reads the fields and not its argument. Count, return code and entry-struct
 * values are held separately for the caller and are not tied to the collection.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidQBIC;

import java.util.Vector;

public class PDataStreamQBIC implements DKConstantDL,
        DKMessageIdDL {

    private String _itemID;
    private String _partNo;
    private String _repType;
    private int _rank;
    private Vector _collection;
    /**
     * Set and read only through its accessors; it is not updated when entries are added to the
     * collection.
     */
    private int _count;
    private DKDatastoreQBIC _ds;
    private DKDDO _ddo;
    private int _rc = 0;
    private int _apiEntryStruct;

    public PDataStreamQBIC(DKDatastoreQBIC ds) {
        _ds = ds;
        _ddo = null;
        _apiEntryStruct = 0;
        _collection = new Vector();
    }

    public Vector collection() {
        return	_collection;
    }

    public void newDDO(int partNo) throws DKException,Exception {
        DKDDO ddo		= null;
        String strPid		= null;
        int strLen		= 0;
        // The part number comes from the field set by setPartNo, not from the partNo argument, and
        // must parse as a base-10 integer or NumberFormatException is thrown before anything is
        // added.
        int intpart		= Integer.parseInt(_partNo, 10);

        ddo	= new DKDDO(_ds, "");

        DKPidQBIC pid = new DKPidQBIC();
        pid.setDatastoreType(_ds.datastoreType());
        pid.setDatastoreName(_ds.datastoreName());
        pid.setItemId(_itemID);
        pid.setPartId(intpart);
        pid.setRepType(_repType);

        ddo.setPid(pid);

	// Items set to strings get type 1 and items set to Integer values get type 4.
	Short type = new Short((short) 1);
	short idx = ddo.addData("DKDLItemId");
        ddo.addDataProperty(idx,"type",type);
        ddo.setData(idx,_itemID);

	type = new Short((short) 4);
	idx = ddo.addData("DKPartNo");
        ddo.addDataProperty(idx,"type",type);
        ddo.setData(idx,new Integer(_partNo));

	type = new Short((short) 1);
	idx = ddo.addData("DKRepType");
        ddo.addDataProperty(idx,"type",type);
        ddo.setData(idx,_repType);

	type = new Short((short) 4);
	idx = ddo.addData("DKRank");
        ddo.addDataProperty(idx,"type",type);
        ddo.setData(idx,new Integer(_rank));

	_collection.addElement((DKDDO) ddo);
    }

    public void setItemID(String itemID) {
	_itemID = itemID;
    }

    public void setPartNo(String partNo) {
	_partNo	 = partNo;
    }

    public void setRepType(String repType) {
	_repType = repType;
    }

    public void setRank(int rank) {
	_rank = rank;
    }

    public void setCount(int count) {
	_count = count;
    }

    public int getCount() {
	return _count;
    }

    public void setRC(int rc) {
	_rc = rc;
    }

    public int getRC() {
	return _rc;
    }

    public int getApiEntryStruct() {
	return _apiEntryStruct;
    }

    public void setApiEntryStruct(int apiEntryStruct) {
	_apiEntryStruct = apiEntryStruct;
    }

    /**
     * After this, collection() returns null and a later newDDO throws NullPointerException when it
     * appends.
     */
    public void destroy() {
        _ds = null;
        _collection = null;
        _ddo = null;
    }
}
