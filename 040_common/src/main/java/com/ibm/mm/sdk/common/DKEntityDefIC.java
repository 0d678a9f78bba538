/*
 * Holds the attribute definitions of one object type, built from the rows of a metadata query.
 * buildEntityDef reads each cursor row and maps its datatype, length, options and sequence onto a
 * DKAttrDefIC. It then installs the finished list through setAttrs, and lookups and name listings
 * walk that list. All add and del variants throw a usage error, so the definition cannot be
 * changed through this class.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKEntityDefIC extends dkAbstractEntityDef implements DKConstantIC,
        DKMessageIdIC, Serializable
{
    public DKEntityDefIC()
    {
    }
    /**
     * Holds DKAttrDefIC entries; setAttrs replaces it as a whole, and this class never changes it
     * element by element.
     */
    private DKSequentialCollection attrList = new DKSequentialCollection();
    public DKEntityDefIC(dkDatastore ds)
    {
        super(ds);
        attrList = new DKSequentialCollection();
    }
    public dkAttrDef createAttr() throws DKException, Exception
    {
        return new DKAttrDefIC(_ds);
    }
    public dkAttrDef getAttr(String name) throws DKException, Exception
    {
        dkAttrDef ret = null;
        // Linear search by exact, case-sensitive name, where the first match wins.
        for (dkIterator iter = listAttrs().createIterator(); iter.more();)
        {
            ret = (dkAttrDef) iter.next();
            if (name.equals(ret.getName()))
                return ret;
        }
        // Reached only when no attribute matches, including when the list is empty; message 303 is
        // raised instead of returning null.
        throw new DKUsageError(DKMessage
                .getMessage(303),
                303);
    }
    public dkCollection listAttrs() throws DKException, Exception
    {
        // Callers receive a new collection object built from attrList rather than the field
        // itself.
        return new DKSequentialCollection(attrList);
    }
    public String[] listAttrNames() throws DKException, Exception
    {
        String[] arRet;
        // The array is sized from the list before the loop, and every element is cast to
        // DKAttrDefIC, the only type buildEntityDef adds.
        arRet = new String[attrList.cardinality()];
        int i = 0;
        DKAttrDefIC atd = null;
        for (dkIterator iter = attrList.createIterator(); iter.more(); i++)
        {
            atd = (DKAttrDefIC) iter.next();
            arRet[i] = atd.getName();
        }
        return arRet;
    }
    public void add() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".add ", 341);
    }
    public void del() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".del ", 341);
    }
    public void add(dkAttrDef ad) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".add ", 341);
    }
    public void del(dkAttrDef ad) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)
                + this.getClass().getName() + ".del ", 341);
    }
    protected void finalize()
    {
        _ds = null;
    }
    /**
     * Used by buildEntityDef to install the finished list in one step.
     */
    private void setAttrs(DKSequentialCollection b)
    {
        attrList = b;
    }
    public static DKEntityDefIC buildEntityDef(dkDatastore ds, String entName, dkResultSetCursor cursor) throws DKException, Exception
    {
        // A missing cursor, as when the property query could not run, or a null name gives null
        // rather than an empty definition.
        if (cursor == null || entName == null)
            return null;
        DKSequentialCollection cAttrs = new DKSequentialCollection();
        dkAbstractAttrDef cAttrDef = null;
        while (cursor.isValid())
        {
            DKDDOBase objectTypeAttrDDO = (DKDDOBase) cursor.fetchNext();
            if (objectTypeAttrDDO != null)
            {
                cAttrDef = new DKAttrDefIC(ds);
                // Columns follow the PROPERTY query order: 1 PROPNAME, 2 DATATYPE, 3 LENGTH, 4
                // OPTIONS, 5 PROPSEQ.
                String attrName = (String) objectTypeAttrDDO.getData((short) 1);
                attrName = attrName.trim();
                cAttrDef.setName(attrName);
                String attrType = (String) objectTypeAttrDDO.getData((short) 2);
                attrType = attrType.trim();
                // Only three datatypes map to type codes: CHAR to 2, VARCHAR to 1 and TIMESTAMP to
                // 9.
                if (attrType.equals("CHAR"))
                {
                    cAttrDef.setType((short) 2);
                }
                else if (attrType.equals("VARCHAR"))
                {
                    cAttrDef.setType((short) 1);
                }
                else if (attrType.equals("TIMESTAMP"))
                {
                    cAttrDef.setType((short) 9);
                }
                else
                {
                    // other types, such as LONG VARCHAR, are skipped
                    continue;
                }
                cAttrDef.setSize(((Integer) objectTypeAttrDDO.getData((short) 3))
                        .intValue());
                String attrOption = (String) objectTypeAttrDDO.getData((short) 4);
                attrOption = attrOption.trim();
                // Option "O" marks the attribute nullable, and any other option makes it
                // non-nullable.
                cAttrDef.setNullable(attrOption.equals("O") ? true : false);
                // Every attribute is marked not updatable, matching the unsupported add and del.
                cAttrDef.setUpdatable(false);
                // The PROPSEQ value is narrowed to a short to become the attribute id.
                cAttrDef.setId((short) ((Integer) objectTypeAttrDDO.getData((short) 5))
                        .intValue());
                cAttrs.addElement(cAttrDef);
                cAttrDef = null;
            }
        }
        // The entity is built even when no row produced an attribute, giving a named definition
        // with an empty list.
        DKEntityDefIC tableType = new DKEntityDefIC(ds);
        tableType.setName(entName);
        tableType.setAttrs(cAttrs);
        return tableType;
    }
}
