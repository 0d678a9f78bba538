/*
 * Reads schema metadata for a datastore by running SQL against the FLG.OBJTYREG and FLG.PROPERTY
 * tables and turning the rows into entity definitions. Each lookup checks the connection first. It
 * runs its query through executeDB2 only when the datastore is a dkDatastoreIntIC, then hands the
 * property rows to DKEntityDefIC.buildEntityDef. The attribute listings reuse getEntity, so they
 * cost the same two queries. The static literal and addQuotes helpers build the quoted SQL values
 * used in the WHERE clauses.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

public class DKDatastoreDefIC extends dkAbstractDatastoreDef implements
        DKConstantIC, DKMessageIdIC, Serializable
{
    public DKDatastoreDefIC(dkDatastore ds)
    {
        super(ds);
    }
    public dkEntityDef createEntity() throws DKException, Exception
    {
        return new DKEntityDefIC(_ds);
    }
    public dkEntityDef getEntity(String entName) throws DKException,
            Exception
    {
        // A disconnected datastore yields null rather than an error; listEntityAttrs and
        // listEntityAttrNames turn that null into an empty result.
        if (!_ds.isConnected())
            return null;
        dkResultSetCursor curObjType = null;
        String query = "SELECT OBJTYPID ";
        query += " FROM FLG.OBJTYREG";
        query += " WHERE NAME = " + literal(entName);
        // Only a dkDatastoreIntIC can run the query; any other datastore leaves the cursor null,
        // so the method returns null.
        if (_ds instanceof dkDatastoreIntIC)
        {
            curObjType = ((dkDatastoreIntIC) _ds).executeDB2(query,
                    (short) 4, null);
        }
        if (curObjType == null)
            return null;
        DKEntityDefIC tableType = null;
        if (curObjType.isValid())
        {
            // Only the first matching registry row is used, and the cursor is destroyed before the
            // variable is reused for the second query.
            DKDDOBase objectTypeTuple = (DKDDOBase) curObjType.fetchNext();
            if (objectTypeTuple != null)
            {
                // Column 1 is OBJTYPID, trimmed before it is quoted into the property query.
                String objTypeID = (String) objectTypeTuple.getData((short) 1);
                objTypeID = objTypeID.trim();
                curObjType.destroy();
                query = "SELECT PROPNAME, DATATYPE, LENGTH, OPTIONS, PROPSEQ ";
                query += " FROM FLG.PROPERTY";
                query += " WHERE OBJTYPID = " + literal(objTypeID);
                if (_ds instanceof dkDatastoreIntIC)
                {
                    curObjType = ((dkDatastoreIntIC) _ds)
                            .executeDB2(query, (short) 4, null);
                }
                if (curObjType == null)
                    return null;
                // Each PROPERTY row becomes an attribute; buildEntityDef reads the cursor to its
                // end, and the cursor is destroyed afterwards.
                tableType = DKEntityDefIC.buildEntityDef(_ds, entName,
                        curObjType);
                curObjType.destroy();
            }
            else
                curObjType.destroy();
        }
        else
            curObjType.destroy();
        // Still null when no registry row matched the name.
        return tableType;
    }
    /**
     * Returns an empty collection, not null, when disconnected or when the query could not be run.
     */
    public dkCollection listEntities() throws DKException, Exception
    {
        DKSequentialCollection collTableTypes = new DKSequentialCollection();
        if (!_ds.isConnected())
            return collTableTypes;
        dkResultSetCursor curObjType = null;
        String query = "SELECT OBJTYPID, NAME ";
        query += " FROM FLG.OBJTYREG";
        // Rows whose creator is FLG are excluded, so only object types from other creators are
        // listed; listEntityNames uses the same filter.
        query += " WHERE CREATOR != 'FLG'";
        if (_ds instanceof dkDatastoreIntIC)
        {
            curObjType = ((dkDatastoreIntIC) _ds).executeDB2(query,
                    (short) 4, null);
        }
        if (curObjType == null)
            return collTableTypes;
        DKEntityDefIC tableType = null;
        dkResultSetCursor curObjTypeAttr = null;
        while (curObjType.isValid())
        {
            DKDDOBase objectTypeTuple = (DKDDOBase) curObjType.fetchNext();
            if (objectTypeTuple != null)
            {
                String objTypeID = (String) objectTypeTuple.getData((short) 1);
                objTypeID = objTypeID.trim();
                String entName = (String) objectTypeTuple.getData((short) 2);
                entName = entName.trim();
                query = "SELECT PROPNAME, DATATYPE, LENGTH, OPTIONS, PROPSEQ ";
                query += " FROM FLG.PROPERTY";
                query += " WHERE OBJTYPID = " + literal(objTypeID);
                // A second query runs for each object type while the outer cursor is still open,
                // so n object types cost n+1 queries.
                if (_ds instanceof dkDatastoreIntIC)
                {
                    curObjTypeAttr = ((dkDatastoreIntIC) _ds).executeDB2(
                            query, (short) 4, null);
                }
                tableType = DKEntityDefIC.buildEntityDef(_ds, entName,
                        curObjTypeAttr);
                collTableTypes.addElement(tableType);
                // Each attribute cursor is released before the next row is fetched, so at most one
                // is open at a time.
                curObjTypeAttr.destroy();
                curObjTypeAttr = null;
                tableType = null;
            }
        }
        // The outer cursor is destroyed only after isValid turns false, once all rows have been
        // read.
        curObjType.destroy();
        return collTableTypes;
    }
    public String[] listEntityNames() throws DKException, Exception
    {
        Vector vecTableTypeNames = new Vector();
        if (!_ds.isConnected())
            return new String[] {};
        dkResultSetCursor curObjType = null;
        String query = "SELECT NAME ";
        query += " FROM FLG.OBJTYREG";
        query += " WHERE CREATOR != 'FLG'";
        if (_ds instanceof dkDatastoreIntIC)
        {
            curObjType = ((dkDatastoreIntIC) _ds).executeDB2(query,
                    (short) 4, null);
        }
        if (curObjType == null)
            return new String[] {};
        while (curObjType.isValid())
        {
            DKDDOBase objectTypeTuple = (DKDDOBase) curObjType.fetchNext();
            if (objectTypeTuple != null)
            {
                vecTableTypeNames.addElement(objectTypeTuple.getData((short) 1));
            }
        }
        curObjType.destroy();
        // Names are trimmed while they are copied into the array; a stored name "Invoice  " comes
        // back as "Invoice".
        String[] entNames = new String[vecTableTypeNames.size()];
        for (int i = 0; i < entNames.length; ++i)
            entNames[i] = ((String) vecTableTypeNames.elementAt(i)).trim();
        return entNames;
    }
    public dkCollection listEntityAttrs(String entName)
            throws DKException, Exception
    {
        // Each call looks the entity up again through getEntity, so it runs that method's two
        // queries every time.
        dkEntityDef tableType = getEntity(entName);
        if (tableType == null)
            return new DKSequentialCollection();
        return tableType.listAttrs();
    }
    public String[] listEntityAttrNames(String entName)
            throws DKException, Exception
    {
        dkEntityDef tableType = getEntity(entName);
        if (tableType == null)
            return new String[] {};
        return tableType.listAttrNames();
    }
    public void add(dkEntityDef dkEntity) throws DKException, Exception
    {
        // Definitions here are read-only: add and del always throw a usage error with message 341
        // that names this class and method.
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".add ", 341);
    }
    public void del(dkEntityDef dkEntity) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".del ", 341);
    }
    protected void finalize()
    {
        _dsAdmin = null;
        _ds = null;
    }
    /**
     * Trims the value by default.
     */
    public static String literal(String sValue)
    {
        return literal(sValue, false);
    }
    public static String literal(String sValue, boolean noTrim)
    {
        String sRet;
        if (noTrim == true)
        {
            sRet = sValue;
        }
        else
        {
            sRet = sValue.trim();
        }
        // A null value (possible only with noTrim) or an empty or all-blank value becomes the
        // unquoted SQL keyword NULL; for example, literal("  ") gives NULL and literal(" O'Hara ")
        // gives 'O''Hara'.
        if (null == sRet || sRet.equals(""))
        {
            sRet = "NULL";
        }
        else
        {
            sRet = "'" + addQuotes(sRet) + "'";
        }
        return sRet;
    }
    // doubles every single quote so the value can be used inside an SQL literal
    public static String addQuotes(String sValue)
    {
        String sBuf = sValue;
        // The search resumes two characters past each match so the inserted quote is not found
        // again; for "a'b" the quote at 1 gives "a''b", and the next search starts at 3 and finds
        // none.
        for (int loc = sBuf.indexOf('\'', 0); loc >= 0; loc = sBuf.indexOf('\'', loc + 2))
            sBuf = sBuf.substring(0, loc + 1) + sBuf.substring(loc);
        return sBuf;
    }
}
