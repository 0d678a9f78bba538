package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PParseTokenString;

/** 
 Implementation for Information Catalog of interface dkResultSetCursor.
 It wraps a DB2 MetaStore cursor and converts the DDOs it returns into
 Information Catalog DDOs.  Adding, deleting and updating objects is not
 supported.

 Instances of this class represent a handle to a result set cursor.
 A result set cursor is a sequence of objects in a result set.
*/
public class DKResultSetCursorIC extends dkAbstractResultSetCursor 
    implements DKConstantIC, DKMessageIdIC {

    private dkResultSetCursor rsDB2 = null;
    private DKDatastoreIC datastore = null;
    private DKQExpr queryExpr = null;
    private String entityName = null;
    private DKNVPair[] params = null;

    /**
     * Constructs a dkResultSetCursor for a DB2 MetaStore.  The wrapped DB2
     * cursor is converted to the Information Catalog cursor on fetch.
     * @param datastore
     * @param entityName entity name
     * @param rsDB2 - a dkResultSetCursor representing the DB2 MetaStore cursor
     * @param params an array of name-value pairs representing query options
     *
     */
    public DKResultSetCursorIC(DKDatastoreIC datastore, String entityName, 
            dkResultSetCursor rsDB2, DKNVPair[] params)
        throws DKException, Exception
    {
        this.rsDB2 = rsDB2;
        this.entityName = entityName;
        this.datastore = datastore;
        this.params = params;
    }

    /**
     * Constructs a dkResultSetCursor for a DB2 MetaStore.  The wrapped DB2
     * cursor is converted to the Information Catalog cursor on fetch.
     * @param datastore
     * @param entityName entity name
     * @param rsDB2 - a dkResultSetCursor representing the DB2 MetaStore cursor
     * @param queryExpr
     * @param params an array of name-value pairs representing query options
     *
     */
    public DKResultSetCursorIC(DKDatastoreIC datastore, String entityName, 
            dkResultSetCursor rsDB2, DKQExpr queryExpr, DKNVPair[] params)
        throws DKException, Exception
    {
        this(datastore, entityName, rsDB2, params);
        // Set after delegating, so a cursor built with the four-argument constructor passes a null
        // query expression to every conversion.
        this.queryExpr = queryExpr;
    }


    /** Returns true if this cursor is scrollable, otherwise returns false.
        This cursor is never scrollable.
    */
    public boolean isScrollable() throws DKException, Exception
    {
        return false;
    }

    /**
       Returns true if this cursor is updatable, otherwise returns false.
     @return true is the cursor is updatable; otherwise, false
     @exception DKException
     @exception Exception
    */
    public boolean isUpdatable() throws DKException, Exception
    {
        return false;
    }

    /** Returns true if this cursor is valid, otherwise returns false.

        @see #setPosition(int,Object) setPosition
    */
    public boolean isValid() throws DKException, Exception
    {
        // With no wrapped cursor this reports invalid, and the three position tests below then
        // answer false without touching it.
        return rsDB2 != null ? rsDB2.isValid() : false;
    }

    /**
       Determines whether the cursor is currently positioned prior to the first DDO in the collection.
     @return true if the cursor is currently positioned prior to the first DDO in the collection; otherwise, false.
       @exception DKException
       @exception Exception
    */
    public boolean isBegin() throws DKException, Exception
    {
        return isValid() ? rsDB2.isBegin() : false;
    }

    /**
       Determines whether the cursor is currently positioned after the last DDO in the collection.
       @return true if the cursor is currently positioned after the last DDO in the collection; otherwise, false.
       @exception DKException
       @exception Exception
    */
    public boolean isEnd() throws DKException, Exception
    {
        return isValid() ? rsDB2.isEnd() : false;
    }

    /**
       Determines whether the cursor is currently positioned between the beginning and the end of the collection.
       @return true if the wrapped cursor reports an in-between position; otherwise, false.
       @exception DKException
       @exception Exception
    */
    public boolean isInBetween() throws DKException, Exception
    {
        return isValid() ? rsDB2.isInBetween() : false;
    }

    /**
       Returns the current position of the cursor.
     @exception DKException
     @exception Exception
     @return the position of the cursor.
    */
    public int getPosition() throws DKException, Exception
    {
        // Needs a non-null wrapped cursor. The same holds for cardinality, setPosition, setToNext,
        // the fetch methods, open, isOpen, destroy and handle.
        return rsDB2.getPosition();
    }

    /**
       Returns the number of DDOs in the collection over which the cursor is traversing.
     @exception DKException
     @exception Exception
     @return the number of DDOs in the collection over which the cursor is traversing.
    */
    public int cardinality() throws DKException, Exception
    {
        return rsDB2.cardinality();
    }

    /**
       Sets the current position of the cursor. The fetchObject and fetchNextN methods can modify the value of the current position.
     @param newPosition the new position of the cursor
     @param relOffset the offset
     @exception DKException
     @see com.ibm.mm.sdk.common.dkResultSetCursor
     @exception Exception
    */
    public void setPosition(int newPosition, Object relOffset) 
        throws DKException, Exception
    {
        rsDB2.setPosition(newPosition, relOffset);
    }

    /**
       Sets the current position of the cursor to the next position after the current position.
       @exception DKException
       @exception Exception
    */
    public void setToNext() throws DKException, Exception
    {
        rsDB2.setToNext();
    }

    /**
       Retrieves the DDO at the current position of the cursor. The position does not change.
     @return the DDO at the current position of the cursor.
       @exception DKException
       @exception Exception
    */
    public DKDDO fetchObject() throws DKException, Exception
    {
        // Position handling belongs entirely to the wrapped cursor; only the returned DDO is
        // converted.
        return createICDDO(rsDB2.fetchObject());
    }

    /**
       Sets the position of the cursor to the next position and retrieves the DDO at the new position.
     @return the DDO at the next position of the cursor.
     @exception DKException
     @exception Exception
    */
    public DKDDO fetchNext() throws DKException, Exception
    {
        return createICDDO(rsDB2.fetchNext());
    }

    /**
       Retrieves a range of numberOfDDOs from current position to end of cursor and returns true if successful.
     @param num the number (n) of DDOs to retrieve.
     @param ddoCollection the collection to receive the DDOs.
     @exception DKException
     @exception Exception
     @return true if successful; otherwise, false.
    */
    public boolean fetchNextN(int num, dkCollection ddoCollection)
        throws DKException, Exception
    {
        // DDOs are fetched into a temporary collection first, so each one can be converted before
        // it reaches the caller's collection. The return value is the wrapped cursor's result, and
        // conversion does not change it.
        DKSequentialCollection lcoll = new DKResults(datastore);
        boolean retval = rsDB2.fetchNextN(num, lcoll);
        dkIterator it = lcoll.createIterator();
        while (it.more()) {
            // Null elements stay null, since createICDDO returns a null input as is.
            ddoCollection.addElement(createICDDO((DKDDO)it.next()));
        }
        return retval;
    }

    /**
     Retrieves the DDO at the position specified by pos when this cursor is traversing a sequential collection.

     @param pos the position to retrieve a DDO from.
     @param searchTemplate the SQL92 WHERE clause to retrieve the DDO
     @exception DKException
     @exception Exception
     @return the DDO at position pos.
    */
    public DKDDO findObject(int pos, String searchTemplate) 
        throws DKException, Exception
    {
        // Only when an entity name is known is the template's attribute name mapped to its DB2
        // name. The template is then rebuilt as name, operator and value joined with no spaces.
        // For example, a parsed name N, operator "=" and value "'x'" become the DB2 name of N
        // followed by "='x'".
        if (entityName != null) {
            // translate the attribute name of the template to its DB2 name
            PParseTokenString pts = new PParseTokenString();
            pts.setString(searchTemplate);
            String name = pts.name();
            String op = pts.op();
            String value = pts.value();

            String newName = datastore.icAttrToDB2(entityName, name);
            searchTemplate = newName + op + value;
        }
        return createICDDO(rsDB2.findObject(pos, searchTemplate));
    }

    /**
       Adds the DDO to the cursor. Can be used only with an updatable cursor.
     @param ddo the DDO to add.
     @exception DKException
     @exception Exception
    */
    public void addObject(DKDDO ddo) throws DKException, Exception
    {
        // Adding, deleting and updating all throw the same usage error, 340, which matches
        // isUpdatable always returning false.
        throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    /**
     * Converts one wrapped-cursor DDO into an Information Catalog DDO. A null input is returned as
     * null, which is how an exhausted or empty fetch passes through unchanged. The params are
     * scanned in order, and scanning stops at the first pair named "End". Only a "LINKS" pair
     * whose value is exactly "YES" adds the six link collections; any other value leaves the DDO
     * as converted.
     */
    private DKDDO createICDDO(DKDDO db2DDO) 
        throws DKException, Exception
    {
        if (db2DDO == null) {
            return db2DDO;
        }
        DKDDO icDDO = datastore.db2ToICDDO(db2DDO, queryExpr);
        if (params == null) {
            return icDDO;
        }

        for (int i = 0; i < params.length; i++) {
            String paramName = params[i].getName();
            if (paramName.equals("End")) {
                break;
            }

            if (paramName.equals("LINKS")) {
                String linkYes = (String)params[i].getValue();
                if ("YES".equals(linkYes)) {
                    // The converted DDO must carry an FLGID attribute with non-null data, because
                    // its string form keys both link queries below.
                    String flgID = icDDO.getData(icDDO.dataId("FLGID")).toString();
                    DKSequentialCollection parentIDs = new DKSequentialCollection();
                    DKSequentialCollection childIDs = new DKSequentialCollection();
                    DKSequentialCollection commentIDs = new DKSequentialCollection();
                    DKSequentialCollection linkedIDs = new DKSequentialCollection();
                    DKSequentialCollection attachIDs = new DKSequentialCollection();
                    DKSequentialCollection contactIDs = new DKSequentialCollection();

                    // UNION merges outgoing relations from both tables into one result. By SQL
                    // rules it also drops duplicate TARGET and RELTYPE rows. The id goes in
                    // through DKDatastoreDefIC.literal rather than raw concatenation.
                    String sqlLinks = "SELECT TARGET, RELTYPE FROM FLG.RELINST"+ 
                            " WHERE SOURCE = " + DKDatastoreDefIC.literal(flgID) +
                            " UNION " +
                            "SELECT TARGET, RELTYPE FROM FLG.ATCHREL" +
                            " WHERE SOURCE = " + DKDatastoreDefIC.literal(flgID);

                    dkResultSetCursor resultSet = datastore.executeDB2(sqlLinks,
                            (short)4, null);
                    // The loop runs while the cursor stays valid. A null fetch is skipped rather
                    // than ending the loop.
                    while ((resultSet != null) && resultSet.isValid()) {
                        DKDDOBase resultDDO = resultSet.fetchNext();
                        if (resultDDO != null) {
                            // Columns are 1-based in select order, so 1 is TARGET and 2 is
                            // RELTYPE.
                            String linkID = resultDDO.getData((short)1).toString();
                            // The type is upper-cased so lower-case codes map to the same
                            // collections as upper-case ones.
                            String linkType = resultDDO.getData((short)2).toString().toUpperCase();

                            if (linkType.equals("C")) {
                                childIDs.addElement(linkID);
                            }
                            else if (linkType.equals("T")) {
                                contactIDs.addElement(linkID);
                            }
                            else if (linkType.equals("A")) {
                                attachIDs.addElement(linkID);
                            }
                            else if (linkType.equals("L")) {
                                linkedIDs.addElement(linkID);
                            }
                            else if (linkType.equals("M")) {
                                commentIDs.addElement(linkID);
                            }
                            else {
                                // Relation types outside C, T, A, L and M are reported on stderr
                                // and kept in no collection.
                                System.err.println("What to do with '"+linkType+"'");
                            }
                        }
                    }
                    resultSet.destroy();

                    // Parents are the reverse of children: the sources of 'C' relations whose
                    // target is this object.
                    sqlLinks = "SELECT SOURCE FROM FLG.RELINST" +
                            " WHERE TARGET = " + DKDatastoreDefIC.literal(flgID) +
                            " AND RELTYPE = 'C'";
                    resultSet = datastore.executeDB2(sqlLinks, (short)4, null);
                    while ((resultSet != null) && resultSet.isValid()) {
                        DKDDOBase resultDDO = resultSet.fetchNext();
                        if (resultDDO != null) {
                            parentIDs.addElement(resultDDO.getData((short)1).toString());
                        }
                    }
                    resultSet.destroy();

                    // All six attributes are always added once links are requested, even when a
                    // collection is empty. The names are new data ids on the converted DDO.
                    icDDO.setData(icDDO.addData("ParentLinks"), parentIDs);
                    icDDO.setData(icDDO.addData("ChildLinks"), childIDs);
                    icDDO.setData(icDDO.addData("CommentsLinks"), commentIDs);
                    icDDO.setData(icDDO.addData("LinkedLinks"), linkedIDs);
                    icDDO.setData(icDDO.addData("AttachmentLinks"), attachIDs);
                    icDDO.setData(icDDO.addData("ContactLinks"), contactIDs);
                }
            }
        }
        return icDDO;
    }

    /**
       Deletes the DDO to which the cursor currently points. Can be used only with an updatable cursor.
     @exception DKException
     @exception Exception
    */
    public void deleteObject() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    /**
       Updates the DDO pointed to by this cursor. Can be used only with an updatable cursor.
     @param ddo the DDO to update.
     @exception DKException
     @exception Exception
    */
    public void updateObject(DKDDO ddo) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    /**
       Creates a new DDO.
     @return a new empty DDO.
     @exception DKException
     @exception Exception
    */
    public DKDDO newObject() throws DKException, Exception
    {
        // The new DDO carries this datastore's type and name, but an empty object type and id. It
        // is not added to the cursor.
        DKPid pid = new DKPid();
        pid.setDatastoreType(datastoreType());
        pid.setDatastoreName(datastoreName());
        pid.setObjectType("");
        pid.setId("");
        DKDDO nullDDO = new DKDDO(datastore, pid);
        nullDDO.setObjectType("");
        return nullDDO;
    }

    public void open() throws DKException, Exception
    {
        rsDB2.open();
    }

    public void close() throws DKException, Exception
    {
        // Close is the one lifecycle call that tolerates a missing wrapped cursor.
        if (rsDB2 != null) {
            rsDB2.close();
        }
    }

    public boolean isOpen() throws DKException, Exception
    {
        return rsDB2.isOpen();
    }

    public void destroy() throws DKException, Exception
    {
        rsDB2.destroy();
    }

    public java.lang.String datastoreName() throws Exception
    {
        return datastore.datastoreName();
    }

    public java.lang.String datastoreType() throws Exception
    {
        return datastore.datastoreType();
    }

    public DKHandle handle(String clientId) throws Exception
    {
        return rsDB2.handle(clientId);
    }

}
